/*
 * Sets the view model's loading value to true on every call, whatever list is passed, so each
 * emitted list marks loading.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import unzip.shartine.mobile.core.filescan.index.FileEntry

/**
 * Raises the loading flag each time a file list is emitted.
 */
internal class AppFilesLoadingFlag(private val viewModel: AppFilesViewModel) {
    suspend operator fun invoke(list: List<FileEntry>) {
        viewModel.loading.value = true
    }
}
