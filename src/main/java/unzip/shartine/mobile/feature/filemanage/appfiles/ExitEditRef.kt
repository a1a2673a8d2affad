/*
 * Bound no-argument callable that delegates straight to the view model's exitEdit, the same call
 * OperationDoneRef makes when clearSelection is set.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

/** `exitEdit()` 引用。 */
private class ExitEditRef(viewModel: AppFilesViewModel) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        0,
        viewModel,
        AppFilesViewModel::class.java,
        "exitEdit",
        "exitEdit()V",
        0,
    ),
    () -> Any? {

    public override fun invoke() {
        (receiver as AppFilesViewModel).exitEdit()
    }
}
