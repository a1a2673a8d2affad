/*
 * Passes each file it receives to viewModel.toggle, so it can be handed around as an (IndexedFile)
 * -> Unit callback.
 */
package unzip.shartine.mobile.feature.home.main

import unzip.shartine.mobile.core.filescan.index.IndexedFile

/** Toggles the file's selection. */
private class HomeToggleFileHandler(
  private val viewModel: HomeViewModel,
) : (IndexedFile) -> Unit {
  override fun invoke(file: IndexedFile) { viewModel.toggle(file) }
}
