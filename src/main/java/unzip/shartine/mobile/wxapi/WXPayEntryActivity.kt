/*
 * WeChat's pay callback screen: WeChat opens it with the pay response, which it hands to the
 * payer waiting on the app's event bus (success, or failure with WeChat's error text; a cancel is
 * a failure too), then it closes; an intent that is no answer closes it too. AppEvents is set by the graph.
 */
package unzip.shartine.mobile.wxapi

import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import o.AppEvents
import unzip.shartine.mobile.core.pay.internal.PayEventFailure
import unzip.shartine.mobile.core.pay.internal.PayEventSuccess

@AndroidEntryPoint
class WXPayEntryActivity : Hilt_WXPayEntryActivity(), IWXAPIEventHandler {

    @Inject
    lateinit var appEvents: AppEvents

    private val api by lazy { WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            appEvents.events.tryEmit(
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) PayEventSuccess
                else PayEventFailure(resp.errStr ?: if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) "支付已取消" else "支付失败"),
            )
        }
        finish()
    }
}
