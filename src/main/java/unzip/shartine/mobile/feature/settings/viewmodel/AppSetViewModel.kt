/*
 * Runs account logout and deletion off the UI thread and reports the outcome through callbacks.
 * Both public calls go through request, which waits for the repository call, dismisses the
 * caller's UI, then either broadcasts a logged-out event and runs the success callback or shows an
 * error message.
 */
package unzip.shartine.mobile.feature.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import o.AccountRepository
import o.ApiResult
import shared.ApiSuccess
import o.AppEvents
import o.LoggedOut

class AppSetViewModel(
    private val accountRepository: AccountRepository,
    private val appEvents: AppEvents,
    private val messenger: Messenger
) : ViewModel() {

    fun logout(onDismiss: Runnable, onSuccess: Runnable) =
        request({ accountRepository.logout() }, onDismiss, onSuccess)

    fun deleteUser(onDismiss: Runnable, onSuccess: Runnable) =
        request({ accountRepository.deleteUser() }, onDismiss, onSuccess)

    private fun request(
        action: suspend () -> ApiResult,
        onDismiss: Runnable,
        onSuccess: Runnable
    ) {
        viewModelScope.launch {
            val result = action()
            // onDismiss runs after the action returns, whatever the result, so dismissal always
            // comes before success or error handling.
            onDismiss.run()
            when (result) {
                is ApiSuccess -> {
                    appEvents.auth.tryEmit(LoggedOut)
                    onSuccess.run()
                }

                else -> messenger.show("操作出错，请重试")
            }
        }
    }
}
