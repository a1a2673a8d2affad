/*
 * Bound no-argument callable that turns edit mode on by writing true straight to the view model's
 * editing value instead of calling a method.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

/** `startEdit()` 引用：`editing.value = true`。 */
private class StartEditRef(viewModel: AppFilesViewModel) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        0,
        viewModel,
        AppFilesViewModel::class.java,
        "startEdit",
        "startEdit()V",
        0,
    ),
    () -> Any? {

    public override fun invoke() {
        (receiver as AppFilesViewModel).editing.value = true
    }
}
