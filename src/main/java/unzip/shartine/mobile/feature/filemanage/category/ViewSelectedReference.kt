/*
 * Bound no-argument reference whose invoke turns select mode on through setSelectMode(true), the
 * counterpart of BackFromSelectedReference.
 */
package unzip.shartine.mobile.feature.filemanage.category


internal class ViewSelectedReference(private val receiver: CategoryViewModel) : () -> Unit {
    override fun invoke() {
        receiver.setSelectMode(true)
    }
}
