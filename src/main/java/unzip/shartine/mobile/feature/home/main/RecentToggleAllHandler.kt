/*
 * Builds the next selection with SelectionSets.toggled from the currently selected ids and the
 * ids of every listed file, then stores it in selection.
 */
package unzip.shartine.mobile.feature.home.main

import o.SelectionSets

/** Updates the selection against the ids of all listed files. */
private class RecentToggleAllHandler(
  private val viewModel: HomeViewModel,
) : () -> Unit {
  override fun invoke() {
    val selected = viewModel.selectedIds()
    val ids = viewModel.files.value.map { it.id }
    val next = SelectionSets.toggled(selected, ids)
    viewModel.selection.value = next
  }
}
