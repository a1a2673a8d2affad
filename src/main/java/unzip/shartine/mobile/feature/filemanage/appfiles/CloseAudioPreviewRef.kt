/*
 * Bound no-argument callable that closes the audio preview by setting the view model's
 * audioPreview value to null.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

/** `closeAudioPreview()` 引用：清空音频预览。 */
private class CloseAudioPreviewRef(viewModel: AppFilesViewModel) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        0,
        viewModel,
        AppFilesViewModel::class.java,
        "closeAudioPreview",
        "closeAudioPreview()V",
        0,
    ),
    () -> Any? {

    public override fun invoke() {
        (receiver as AppFilesViewModel).audioPreview.value = null
    }
}
