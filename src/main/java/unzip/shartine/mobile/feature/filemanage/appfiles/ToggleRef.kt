/*
 * Callable bound to the view model that forwards a tapped file to toggle; the arity argument 1
 * matches invoke's single IndexedFile parameter.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import unzip.shartine.mobile.core.filescan.index.IndexedFile

/** 单项勾选 `toggle(file)` 的引用。 */
private class ToggleRef(viewModel: AppFilesViewModel) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        viewModel,
        AppFilesViewModel::class.java,
        "toggle",
        "toggle(Lunzip/shartine/mobile/core/filescan/index/IndexedFile;)V",
        0,
    ),
    (IndexedFile) -> Any? {

    public override fun invoke(p0: IndexedFile) {
        (receiver as AppFilesViewModel).toggle(p0)
    }
}
