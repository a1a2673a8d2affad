/*
 * Bound no-argument callable that switches to the selected-items view by calling
 * showSelected(true), the reverse of BackFromSelectedRef.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

/** `viewSelected()` 引用：进入已选列表视图。 */
private class ViewSelectedRef(viewModel: AppFilesViewModel) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        0,
        viewModel,
        AppFilesViewModel::class.java,
        "viewSelected",
        "viewSelected()V",
        0,
    ),
    () -> Any? {

    public override fun invoke() {
        (receiver as AppFilesViewModel).showSelected(true)
    }
}
