/*
 * Binds a CategoryViewModel as a no-argument function whose invoke clears the scan result by
 * setting scanResult's value to null.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.FunctionReferenceImpl

private class DismissScanResultReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(0, receiver, CategoryViewModel::class.java, "dismissScanResult", "dismissScanResult()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as CategoryViewModel).scanResult.value = null
    }
}
