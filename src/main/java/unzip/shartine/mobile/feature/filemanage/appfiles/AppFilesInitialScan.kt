/*
 * Runs the view model's scan with refresh set to false when invoked, returning its result.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import kotlinx.coroutines.CoroutineScope

/**
 * 初次進入頁面：trigger an initial scan.
 */
internal class AppFilesInitialScan(private val viewModel: AppFilesViewModel) {
    suspend operator fun invoke(init: CoroutineScope) = viewModel.scan(refresh = false)
}
