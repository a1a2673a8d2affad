/*
 * Calls the view model's scan with refresh false, the same call the initial scan makes.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import kotlinx.coroutines.CoroutineScope

/**
 * Scans again when access is granted.
 */
internal class AppFilesAccessGrantedScan(private val viewModel: AppFilesViewModel) {
    suspend operator fun invoke(init: CoroutineScope) = viewModel.scan(refresh = false)
}
