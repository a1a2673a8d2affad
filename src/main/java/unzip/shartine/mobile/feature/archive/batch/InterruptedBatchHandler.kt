/*
 * Offers an interrupted batch again when the main screen comes up (MainActivity calls
 * resumeInterrupted): restored batches open the batch screen.
 */
package unzip.shartine.mobile.feature.archive.batch

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class InterruptedBatchHandler(val session: BatchExtractSession) {
    fun resumeInterrupted(activity: ComponentActivity) {
        activity.lifecycleScope.launch { showIfAny(activity, this) }
    }
}
