/*
 * Bound no-argument reference whose invoke turns select mode off through setSelectMode(false);
 * ViewSelectedReference is the matching true call.
 */
package unzip.shartine.mobile.feature.filemanage.category


internal class BackFromSelectedReference(private val receiver: CategoryViewModel) : () -> Unit {
    override fun invoke() {
        receiver.setSelectMode(false)
    }
}
