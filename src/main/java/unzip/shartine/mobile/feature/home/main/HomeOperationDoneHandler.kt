/*
 * Reacts to a finished file operation only while edit mode is on.
 */
package unzip.shartine.mobile.feature.home.main

import o.FileOpsEffect
import o.UI0

/** Updates the edit state once a file operation is done. */
private class HomeOperationDoneHandler(
  private val viewModel: HomeViewModel,
) : (FileOpsEffect.Done) -> Unit {
  override fun invoke(
      op: FileOpsEffect.Done,
  ) {
    if (viewModel.isEditMode()) {
      // If every item is done, edit mode ends; otherwise the selection becomes UI0.C of the
      // current selected ids and op.ids.
      if (op.allDone) viewModel.exitEdit()
      else viewModel.selection.value = UI0.C(viewModel.selectedIds(), op.ids)
    }
  }
}
