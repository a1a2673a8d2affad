/*
 * One pending request to show the home list under a recent-records filter, e.g. from a notification
 * that opens the main tabs; the home screen applies it and posts null.
 */
package common

import kotlinx.coroutines.flow.MutableStateFlow
import unzip.shartine.mobile.feature.home.main.RecentFilter

object RecentFilterRequests {
    val requested = MutableStateFlow<RecentFilter?>(null)

    val pending get() = requested

    fun post(filter: RecentFilter?) {
        requested.value = filter
    }
}
