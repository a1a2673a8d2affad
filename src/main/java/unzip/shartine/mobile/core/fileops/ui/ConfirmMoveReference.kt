/*
 * Confirms a pending move from a no-argument callback by launching the controller's confirmMove in
 * a coroutine.
 */
package unzip.shartine.mobile.core.fileops.ui



internal class ConfirmMoveReference(
    private val controller: FileActionsController,
) : Function0<Unit> {
    override fun invoke() {
        // Returns early unless the selected target is a MoveRequest, so a null or different target
        // does nothing.
        val move = controller.selectedTarget() as? MoveRequest ?: return
        controller.launch { controller.confirmMove(move) }
    }
}
