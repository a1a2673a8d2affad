/*
 * The account flow's navigator: where a screen sends the user to become a VIP, the agreement pages,
 * and what the login screen does with a login's outcome. The graph builds it with a variant number
 * (1 for the account screens and the slim flow, 2 for the format folder).
 */
package shared

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import unzip.shartine.mobile.feature.webview.PrivacyActivity

class FlowNavigator(val variant: Int) {
    /** Opens the VIP purchase screen. */
    fun openVip(context: Context) {
        context.startActivity(Intent().setClassName(context, "unzip.shartine.mobile.feature.account.ComboActivity"))
    }

    fun openUserAgreement(context: Context) = openPage(context, "用户协议", "https://cdn.appmaker.example/7zipuser.html")

    fun openPrivacyPolicy(context: Context) = openPage(context, "隐私政策", "http://cdn.appmaker.example/7zipprivacy.html")

    private fun openPage(context: Context, title: String, link: String) {
        context.startActivity(
            Intent().setClassName(context, "unzip.shartine.mobile.feature.webview.PrivacyActivity")
                .putExtra("key_title", title).putExtra("key_link", link),
        )
    }

    /**
     * A login that succeeded is told to the user and closes the login screen; one opened as part
     * of the VIP flow goes on to the purchase screen. Failures are left to handleErrorState.
     */
    fun handleLoginState(activity: Activity, state: ApiResult<*>?, fromAuthFlow: Boolean) {
        if (state !is ApiSuccess) return
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show()
        if (fromAuthFlow) openVip(activity)
        activity.finish()
    }

    /** Shows the server's reason for a failed login; a failure without one (no connection) gets a general message. */
    fun handleErrorState(activity: Activity, error: ApiFailure) {
        Toast.makeText(activity, error.message?.takeIf { error.cause == null } ?: "登录失败，请重试", Toast.LENGTH_SHORT).show()
    }

    /** 会员服务协议页。 */
    fun toMemberAgreement(context: Context) {
        context.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("key_title", "会员服务协议"))
    }

    /** 在线客服会话。 */
    fun toOnlineSupport(context: Context) {
        Unicorn.openServiceActivity(context, "在线客服", ConsultSource("combo", "开通会员", null))
    }
}
