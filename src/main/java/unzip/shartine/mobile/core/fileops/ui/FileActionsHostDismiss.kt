/*
 * Wraps the controller's dismiss method as a no-argument function value.
 */
package unzip.shartine.mobile.core.fileops.ui

internal class FileActionsHostDismiss(private val receiver: FileActionsController) : () -> Unit {
    override fun invoke() = receiver.dismiss()
}
