/*
 * Animates the shared breadcrumb scroll state to its maximum offset, so the end of the row comes
 * into view.
 */
package unzip.shartine.mobile.core.fileops.ui

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

internal class BreadcrumbScrollEffect(private val scroll: ScrollState) {
    suspend operator fun CoroutineScope.invoke() {
        scroll.animateScrollTo(scroll.maxValue)
    }
}
