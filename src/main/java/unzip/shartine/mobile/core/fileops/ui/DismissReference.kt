/*
 * Wraps the controller's dismiss call as a no-argument function for use as an event callback.
 */
package unzip.shartine.mobile.core.fileops.ui

internal class DismissReference(
    private val controller: FileActionsController,
) : Function0<Unit> {
    override fun invoke() {
        controller.dismiss()
    }
}
