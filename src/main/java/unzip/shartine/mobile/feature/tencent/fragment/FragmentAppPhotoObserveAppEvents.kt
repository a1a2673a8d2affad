/*
 * Forwards every AppEvent from the shared event flow to the fragment's observer, suspending while
 * the flow keeps emitting.
 */
package unzip.shartine.mobile.feature.tencent.fragment

import common.AppEvent
import kotlinx.coroutines.flow.filterIsInstance

internal suspend fun FragmentAppPhoto.observeAppEvents() {
    appEvents.events.filterIsInstance<AppEvent>().collect { event ->
        appEventObserver.onAppEvent(event)
    }
}
