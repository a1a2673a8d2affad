/*
 * Opens ExternalImportActivity for the view model's tutorial source, passed as the tutorial_source
 * extra that activity reads; with no source nothing happens.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import android.content.Intent
import unzip.shartine.mobile.feature.filemanage.ExternalImportActivity

internal class OpenImportGuideAction(private val receiver: AppFilesActivity) :
    () -> Unit {

    override fun invoke() {
        val source = receiver.viewModel.tutorial.tutorialSource
        if (source != null) {
            val intent = Intent(receiver, ExternalImportActivity::class.java)
                .putExtra("tutorial_source", source)
            receiver.startActivity(intent)
        }
    }
}
