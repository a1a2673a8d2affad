/*
 * Binds a CategoryViewModel as a no-argument function whose invoke clears the scan result by
 * setting scanResult's value to null.
 */
package unzip.shartine.mobile.feature.filemanage.category


internal class DismissScanResultReference(private val receiver: CategoryViewModel) : () -> Unit {
    override fun invoke() {
        receiver.scanResult.value = null
    }
}
