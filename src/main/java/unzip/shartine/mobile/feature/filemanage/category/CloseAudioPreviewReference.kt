/*
 * Binds a CategoryViewModel as a no-argument function whose invoke closes the audio preview by
 * setting audioPreview's value to null.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.FunctionReferenceImpl

private class CloseAudioPreviewReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(0, receiver, CategoryViewModel::class.java, "closeAudioPreview", "closeAudioPreview()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as CategoryViewModel).audioPreview.value = null
    }
}
