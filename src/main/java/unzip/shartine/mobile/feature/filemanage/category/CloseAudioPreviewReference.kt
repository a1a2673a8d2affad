/*
 * Binds a CategoryViewModel as a no-argument function whose invoke closes the audio preview by
 * setting audioPreview's value to null.
 */
package unzip.shartine.mobile.feature.filemanage.category


internal class CloseAudioPreviewReference(private val receiver: CategoryViewModel) : () -> Unit {
    override fun invoke() {
        receiver.audioPreview.value = null
    }
}
