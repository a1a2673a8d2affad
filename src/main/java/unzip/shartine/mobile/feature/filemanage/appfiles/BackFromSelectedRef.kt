/*
 * Bound no-argument callable that leaves the selected-items view by calling showSelected(false);
 * ViewSelectedRef does the reverse with true.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

/** `backFromSelected()` 引用：离开已选列表视图。 */
private class BackFromSelectedRef(viewModel: AppFilesViewModel) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        0,
        viewModel,
        AppFilesViewModel::class.java,
        "backFromSelected",
        "backFromSelected()V",
        0,
    ),
    () -> Any? {

    public override fun invoke() {
        (receiver as AppFilesViewModel).showSelected(false)
    }
}
