/*
 * Closes the audio preview by setting the view model's audioPreview state to null.
 */
package unzip.shartine.mobile.feature.filemanage.local

class CloseAudioPreviewAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() { receiver.audioPreview.value = null } }
