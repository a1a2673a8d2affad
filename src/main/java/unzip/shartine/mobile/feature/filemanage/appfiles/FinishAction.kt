/*
 * Closes the app files screen when used as the back callback.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

internal class FinishAction(private val receiver: AppFilesActivity) :
    () -> Unit {
    override fun invoke() {
        this.receiver.finish()
    }
}
