/*
 * Each of the three login paths launches a coroutine in the view model's scope, calls the matching
 * repository function and passes the result to handleLoginResult, which publishes it on one
 * StateFlow for the UI to observe. The flow starts as null, meaning no attempt has finished yet.
 */
package unzip.shartine.mobile.feature.account.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.AccountRepository
import common.ApiFailure
import common.ApiResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import o.WechatAuthResult
import unzip.shartine.mobile.core.network.request.ThirdLoginRequest

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    private val _loginResult = MutableStateFlow<ApiResult<*>?>(null)
    val loginResult: StateFlow<ApiResult<*>?> = _loginResult.asStateFlow()
    val loginState get() = loginResult

    /** Each failed attempt once, also when it repeats the last one (the state flow keeps only changes). */
    private val _errorState = MutableSharedFlow<ApiFailure>(extraBufferCapacity = 1)
    val errorState = _errorState.asSharedFlow()

    /**
     * 游客登录
     */
    fun guestLogin() {
        viewModelScope.launch {
            handleLoginResult(accountRepository.guestLogin())
        }
    }

    /**
     * 普通登录
     */
    fun login(account: String, password: String) {
        viewModelScope.launch {
            handleLoginResult(accountRepository.login(account, password))
        }
    }

    /**
     * 第三方登录
     */
    fun thirdLogin(request: ThirdLoginRequest, method: String) {
        // The backend tells the platforms apart by source: 1 WeChat, 2 QQ.
        request.source = if (method == "wechat") 1 else 2
        viewModelScope.launch {
            handleLoginResult(accountRepository.thirdLogin(request))
        }
    }

    /** WeChat's sign-in answer (from WXEntryActivity) logs in with that WeChat account. */
    fun onAppEvent(event: WechatAuthResult) {
        thirdLogin(ThirdLoginRequest(event.headimgurl, event.nickname, event.openid), "wechat")
    }

    /**
     * Every login path writes to the same flow, so the newest result replaces the last one, and
     * when two attempts overlap, the one that finishes last is kept. A result equal to the current
     * value does not notify collectors again.
     */
    private fun handleLoginResult(result: ApiResult<*>) {
        _loginResult.value = result
        if (result is ApiFailure) _errorState.tryEmit(result)
    }
}
