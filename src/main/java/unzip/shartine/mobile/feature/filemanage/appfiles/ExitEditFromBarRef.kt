/*
 * Behaves exactly like ExitEditRef: the bound view model's exitEdit is called with no arguments,
 * and nothing else is changed.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

/** `exitEdit()` 引用。 */
private class ExitEditFromBarRef(viewModel: AppFilesViewModel) :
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
