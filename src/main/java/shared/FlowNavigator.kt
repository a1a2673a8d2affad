/*
 * The account flow's navigator: where a screen sends the user to become a VIP. The graph builds it
 * with a variant number (1 for the account screens and the slim flow, 2 for the format folder).
 */
package shared

import android.content.Context
import android.content.Intent
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import unzip.shartine.mobile.feature.webview.PrivacyActivity

class FlowNavigator(val variant: Int) {
    /** Opens the VIP purchase screen. */
    fun openVip(context: Context) {
        context.startActivity(Intent().setClassName(context, "unzip.shartine.mobile.feature.account.ComboActivity"))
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
