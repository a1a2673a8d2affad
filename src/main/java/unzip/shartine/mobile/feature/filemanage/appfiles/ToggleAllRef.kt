/*
 * Bound callable for the select-all control that gathers the ids of the files currently listed and
 * lets SelectionSets.toggled compute the new selection.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import o.SelectionSets

/** 全选切换引用：按当前列表全部文件的 id 更新选中集合。 */
internal class ToggleAllRef(viewModel: AppFilesViewModel) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        0,
        viewModel,
        AppFilesViewModel::class.java,
        "toggleAll",
        "toggleAll()V",
        0,
    ),
    () -> Any? {

    public override fun invoke() {
        val viewModel = receiver as AppFilesViewModel
        val selected = viewModel.selectedIds()
        val ids = viewModel.files.value.map { it.id }
        // The previous selection is read before this write, and the result replaces the whole set.
        viewModel.selection.value = SelectionSets.toggled(selected, ids)
    }
}
