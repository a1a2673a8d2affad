/*
 * Refreshes the signed-in user's data and reports a yes/no result to a callback; a successful
 * fetch answers with the repository's current user flag, and any failure answers false.
 */
package unzip.shartine.mobile.feature.archive.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import o.AccountRepository
import o.AppEvents
import o.ApiFailure
import o.ApiSuccess
import o.VipRefreshSignal

@HiltViewModel
class RecoverViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val events: AppEvents
) : ViewModel() {

    fun getUserInfo(onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            when (accountRepository.fetchUser()) {
                is ApiSuccess -> {
                    // Emitted before the callback runs, so the signal always goes out ahead of the
                    // caller's reaction.
                    events.signals.emit(VipRefreshSignal)
                    onResult(accountRepository.currentUser())
                }

                is ApiFailure -> {
                    onResult(false)
                }
            }
        }
    }

    /** 刷新用户后确认会员身份，是会员才继续。 */
    fun checkEntitlement(onGranted: () -> Unit) = getUserInfo { if (it) onGranted() }
}

typealias ArchiveViewModel = RecoverViewModel
