/*
 * Checks a content password through the view model: a correct one closes the password dialog, and
 * a wrong one sets the wrong-password flag.
 */
package unzip.shartine.mobile.feature.archive.preview

import androidx.compose.runtime.MutableState

internal suspend fun checkContentPassword(
    viewModel: ArchivePreviewViewModel,
    input: String,
    contentPasswordDialog: MutableState<Boolean>,
    contentPasswordWrong: MutableState<Boolean>,
) {
    if (viewModel.verifyContentPassword(input)) {
        contentPasswordDialog.value = false
        return
    } else {
        contentPasswordWrong.value = true
        return
    }
}
