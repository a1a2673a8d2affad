/*
 * Adapts the controller's openFolder call into a one-argument function that takes the folder name.
 */
package unzip.shartine.mobile.core.fileops.ui

internal class OpenFolderReference(
    private val controller: FileActionsController,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        controller.openFolder(p1)
    }
}
