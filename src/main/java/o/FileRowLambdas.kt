/*
 * The home list row's tap handlers: a tap opens the file, or in edit mode toggles its selection;
 * the check mark always toggles it.
 */
package o

import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.feature.home.main.HomeViewModel

class FileOpenLambda(
    private val viewModel: HomeViewModel,
    private val kind: Int,
    private val item: IndexedFile,
    private val onOpen: (IndexedFile) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (viewModel.isEditMode()) viewModel.toggle(item) else onOpen(item)
    }
}

class FileSelectLambda(
    private val viewModel: HomeViewModel,
    private val kind: Int,
    private val item: IndexedFile,
) : () -> Unit {
    override fun invoke() = viewModel.toggle(item)
}
