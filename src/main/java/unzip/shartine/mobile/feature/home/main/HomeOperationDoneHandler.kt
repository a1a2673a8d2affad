/*
 * Reacts to a finished file operation only while edit mode is on.
 */
package unzip.shartine.mobile.feature.home.main

import unzip.shartine.mobile.core.fileops.ui.FileOpsEffect

/** Updates the edit state once a file operation is done. */
private class HomeOperationDoneHandler(
  private val viewModel: HomeViewModel,
) : (FileOpsEffect.Done) -> Unit {
  override fun invoke(
      op: FileOpsEffect.Done,
  ) {
    if (viewModel.isEditMode()) {
      // If every item is done, edit mode ends; otherwise the selection becomes the
      // current selected ids without op.ids.
      if (op.allDone) viewModel.exitEdit()
      else viewModel.selection.value = viewModel.selectedIds() - op.ids
    }
  }
}
