/*
 * Reloads files by launching loadFiles in the view model's coroutine scope, so the load is
 * cancelled along with the view model.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** 在协程内触发刷新的引用 `refresh()`（正在刷新或正在编辑时不刷新）。 */
private class RefreshRef(viewModel: AppFilesViewModel) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        0,
        viewModel,
        AppFilesViewModel::class.java,
        "refresh",
        "refresh()V",
        0,
    ),
    () -> Any? {

    public override fun invoke() {
        val viewModel = receiver as AppFilesViewModel
        // Skipped while already refreshing or editing; otherwise loadFiles runs asynchronously and
        // invoke returns at once.
        if (!viewModel.refreshing.value && !viewModel.isEditing()) {
            viewModel.viewModelScope.launch { viewModel.loadFiles() }
        }
    }
}
