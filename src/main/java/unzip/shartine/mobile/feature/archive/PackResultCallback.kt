/*
 * Answers the pack task: a pack that wrote its archive closes the options screen with RESULT_OK
 * (so the pack-mode screen closes too); any other end gives back the free use this attempt took.
 */
package unzip.shartine.mobile.feature.archive

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.launch

internal class PackResultCallback(private val activity: ZipFileSetActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, result.data)
            activity.finish()
        } else if (activity.freeQuotaUsed) {
            activity.freeQuotaUsed = false
            activity.scope.launch { activity.refundFreeQuota("pack_not_completed") }
        }
    }
}
