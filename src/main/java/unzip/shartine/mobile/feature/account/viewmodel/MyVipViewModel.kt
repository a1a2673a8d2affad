/*
 * Keeps the VIP strategy list in a UI state flow and refreshes user info on request. From creation
 * onward, every emission of the app's strategy event flow triggers a reload. A successful fetch
 * copies the list into the state, while a failure is only logged, so the previous list stays
 * visible. A successful user-info refresh changes nothing here and instead emits a signal on the
 * shared refresh flow for other listeners.
 */
package unzip.shartine.mobile.feature.account.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import unzip.shartine.mobile.core.data.internal.VipRepository
import common.AccountRepository
import common.ApiFailure
import shared.ApiSuccess
import common.AppEvents
import common.VipRefreshSignal
import common.VipUiState

class MyVipViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val appEvents: AppEvents,
    private val vipRepository: VipRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(VipUiState())
    val uiState: StateFlow<VipUiState> = _uiState.asStateFlow()

    /**
     * This collection lasts as long as viewModelScope and ends when it is cancelled. Each event
     * starts its own load coroutine, so overlapping loads may finish in any order, and the last
     * one to finish sets the list.
     */
    init {
        // Reload the strategy list whenever an app event arrives
        viewModelScope.launch {
            appEvents.vipStrategyFlow
                .collect {
                    loadVipInfo()
                }
        }
    }

    fun loadVipInfo() {
        viewModelScope.launch {
            when (val result = vipRepository.fetchStrategyList()) {
                is ApiSuccess -> {
                    Timber.tag("vip").w("strategy list = %s", result.data)
                    // update applies copy to the current state, so every other field of VipUiState
                    // is kept and only strategyList is replaced.
                    _uiState.update {
                        it.copy(
                            strategyList = result.data
                        )
                    }
                }
                is ApiFailure -> {
                    Timber.tag("vip").w("strategy list failed: %s", result.message)
                }
            }
        }
    }

    /** The app's event hub; the VIP tab listens on its flow for VipRefreshSignal. */
    val eventHolder get() = appEvents

    /** Refreshes the user; the tab re-reads the account once VipRefreshSignal arrives. */
    fun load() = refreshUserInfo()

    fun refreshUserInfo() {
        viewModelScope.launch {
            when (val result = accountRepository.fetchUserInfo()) {
                is ApiSuccess -> {
                    // tryEmit does not suspend, and its return value is ignored here.
                    appEvents.vipRefreshFlow.tryEmit(VipRefreshSignal)
                }
                is ApiFailure -> {
                    Timber.tag("vip").w("userInfo failed: %s", result.message)
                }
            }
        }
    }
}
