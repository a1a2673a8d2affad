/*
 * Loads the purchase options from the repository into state and clears the loading flag whatever
 * the result.
 */
package unzip.shartine.mobile.feature.account.viewmodel

import kotlinx.coroutines.flow.update
import o.ApiFailure
import shared.ApiSuccess
import timber.log.Timber

internal suspend fun ComboViewModel.loadVipInfo() {
    when (val outcome = vipRepository.execute()) {
        is ApiSuccess -> {
            Timber.tag("combo").w("strategy list = %s", outcome.value)
            state.update {
                it.copy(
                    loading = ComboLoading.None,
                    options = outcome.value,
                )
            }
        }
        is ApiFailure -> {
            // Options are left untouched here, so a failed reload keeps whatever options state
            // already held.
            Timber.tag("combo").w("strategy list failed: %s", outcome.message)
            state.update {
                it.copy(
                    loading = ComboLoading.None,
                    failed = true,
                )
            }
        }
    }
}
