/*
 * Receives the QQ authorization for the login screen: the openid QQ returns goes to the backend's
 * third-party login; a failure or a cancel is told to the user.
 */
package common

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject
import unzip.shartine.mobile.core.network.request.ThirdLoginRequest
import unzip.shartine.mobile.feature.account.LoginActivity

class QqLoginListener(private val activity: LoginActivity) : IUiListener {
    override fun onComplete(response: Any?) {
        val openId = (response as? JSONObject)?.optString("openid").orEmpty()
        if (openId.isEmpty()) {
            activity.showToast("QQ登录失败，请重试")
        } else {
            activity.thirdLoginLogic(ThirdLoginRequest(null, null, openId), "qq")
        }
    }

    override fun onError(error: UiError) {
        activity.showToast("QQ登录失败：${error.errorMessage}")
    }

    override fun onCancel() {
        activity.showToast("已取消QQ登录")
    }
}
