/*
 * Bound no-argument reference whose invoke casts its receiver to CategoryViewModel and calls
 * exitEdit directly.
 */
package unzip.shartine.mobile.feature.filemanage.category


internal class ExitEditReference(private val receiver: CategoryViewModel) : () -> Unit {
    override fun invoke() {
        receiver.exitEdit()
    }
}
