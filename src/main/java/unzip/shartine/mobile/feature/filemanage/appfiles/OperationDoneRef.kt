/*
 * Turns a finished file-operation effect into selection changes on the bound view model, and acts
 * only while edit mode is on.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import unzip.shartine.mobile.core.fileops.ui.FileOpsEffect

/**
 * 文件操作完成后的处理引用 `onOperationDone(e)`。
 *
 * 仅在编辑中处理：需要时直接退出编辑，否则把已处理的项从选中集合中移除。
 */
private class OperationDoneRef(viewModel: AppFilesViewModel) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        viewModel,
        AppFilesViewModel::class.java,
        "onOperationDone",
        "onOperationDone(Lunzip/shartine/mobile/core/fileops/ui/FileOpsEffect\u0024Done;)V",
        0,
    ),
    (FileOpsEffect.Done) -> Any? {

    public override fun invoke(p0: FileOpsEffect.Done) {
        val viewModel = receiver as AppFilesViewModel
        if (viewModel.isEditing()) {
            if (p0.allDone) {
                viewModel.exitEdit()
            } else {
                // Removes only the processed ids and keeps the rest selected; for example,
                // selected {a, b, c} minus processed {b} leaves {a, c}.
                viewModel.selection.value = viewModel.selectedIds() - p0.ids
            }
        }
    }
}
