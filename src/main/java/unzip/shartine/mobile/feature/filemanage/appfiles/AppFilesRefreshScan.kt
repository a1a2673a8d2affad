/*
 * Calls the view model's scan with refresh true, unlike the initial and access-granted scans,
 * which pass false.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import kotlinx.coroutines.CoroutineScope

/**
 * 點 refresh 時：以 refresh = true 重新掃描。
 */
internal class AppFilesRefreshScan(private val viewModel: AppFilesViewModel) {
    suspend operator fun invoke(init: CoroutineScope) = viewModel.scan(refresh = true)
}
