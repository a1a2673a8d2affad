/*
 * Handles the WeChat SDK's callback intents for login. The SDK routes each incoming intent to
 * onReq or onResp, and a successful SendAuth response carries a one-time code. That code is
 * exchanged for an access token and openid, which are then posted to the userinfo endpoint; both
 * requests run asynchronously through OkHttp. The decoded profile is published as a
 * WechatAuthResult on a shared app-events flow, but only while something is subscribed to it.
 * Network, parse and empty-field failures log a login_fail event and show a Toast, and every
 * response branch ends by finishing the activity.
 */
package unzip.shartine.mobile.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.hilt.android.EntryPointAccessors
import java.io.IOException
import kotlinx.serialization.json.Json
import o.AnalyticsEntryPoint
import o.AnalyticsHelper
import o.AppEventsEntryPoint
import o.AccessTokenResponse
import o.WechatAuthResult
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import unzip.shartine.mobile.feature.account.bean.WXUserInfo

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Assigned in onCreate before the first handleIntent call; onNewIntent depends on that
     * assignment having happened.
     */
    private lateinit var api: IWXAPI

    /**
     * ignoreUnknownKeys lets response fields absent from the target classes pass without failing
     * decoding, and isLenient relaxes JSON syntax checks.
     */
    private val wxJson = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Resolves the analytics object through the Hilt entry point on each call instead of keeping a
     * reference.
     */
    private fun analytics() =
        EntryPointAccessors.fromApplication(
            applicationContext,
            AnalyticsEntryPoint::class.java,
        ).analytics()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")

        // handleIntent returns false when the intent is not an SDK callback, so there is nothing
        // to wait for and the activity closes.
        val handled = api.handleIntent(intent, this)
        logKey("onCreate handleIntent=$handled")
        if (!handled) {
            finish()
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this newer intent rather
        // than the launch intent.
        setIntent(intent)
        val handled = api.handleIntent(intent, this)
        logKey("onNewIntent handleIntent=$handled")
        if (!handled) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        logKey("onReq: type=${req.type} transaction=${req.transaction}")
    }

    override fun onResp(resp: BaseResp) {
        logKey("onResp: type=${resp.type} errCode=${resp.errCode} errStr=${resp.errStr}")
        when (resp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // The COMMAND_SENDAUTH type is what allows this cast; only the code's length
                    // is logged, never the code itself.
                    val authResp = resp as SendAuth.Resp
                    logKey("授权成功，code 长度=${authResp.code?.length ?: 0}，开始换 access_token")
                    getAccessToken(authResp.code)
                } else {
                    // 用户取消/拒绝/签名与开放平台不符等
                    logKey("授权未完成 errCode=${resp.errCode}（-2 取消 / -4 拒绝 / -6 签名与开放平台不符）")
                    // Only this branch finishes right away; on success the activity stays open
                    // until a network callback finishes it.
                    reportWechatAuthAborted(resp.errCode)
                    finish()
                }
            }

            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> finish()

            else -> finish()
        }
    }

    /**
     * 用 code 换取 access_token，再拉取用户资料。失败分支都会打点并弹 Toast。
     */
    private fun getAccessToken(code: String) {
        // The authorization_code grant trades the one-time code for a token; the reply is decoded
        // into AccessTokenResponse.
        val url =
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=$code&grant_type=authorization_code"

        val request = Request.Builder().url(url).build()
        // enqueue delivers these callbacks on an OkHttp background thread, which is why the error
        // reporter posts its Toast through runOnUiThread.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                logKey("access_token 请求网络失败", e)
                reportWechatLoginError(e, "wx access_token request failed")
                finish()
            }

            override fun onResponse(call: Call, response: Response) {
                val httpCode = response.code
                // A missing body becomes an empty string, which fails decoding and lands in the
                // parse-failure branch below.
                val body = response.body?.string().orEmpty()
                val parsed = runCatching {
                    wxJson.decodeFromString(AccessTokenResponse.serializer(), body)
                }.getOrElse { e ->
                    logKey("access_token 响应解析失败（http $httpCode，长度 ${body.length}）", e)
                    reportWechatLoginError(e, "wx access_token parse failed")
                    finish()
                    // This is a non-local return from onResponse out of the inline getOrElse
                    // lambda, so execution stops after finish().
                    return
                }
                // An error reply that still decodes leaves these fields empty; checking them sends
                // such replies to the failure path and logs the raw body.
                if (parsed.accessToken.isEmpty() || parsed.openid.isEmpty()) {
                    logKey("access_token 为空，微信返回错误（http $httpCode）：$body")
                    reportWechatLoginError(
                        IOException("empty access_token"),
                        "wx access_token empty: $body",
                    )
                    finish()
                    return
                }
                logKey("access_token ok（http $httpCode），开始拉取用户资料")
                getUserInfo(parsed.accessToken, parsed.openid)
            }
        })
    }

    private fun getUserInfo(accessToken: String, openId: String) {
        // userinfo is requested as a form POST that carries the token and openid from the previous
        // step.
        val body =
            FormBody.Builder()
                .add("access_token", accessToken)
                .add("openid", openId)
                .build()

        val request =
            Request.Builder()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .post(body)
                .build()

        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                logKey("userinfo 请求网络失败", e)
                reportWechatLoginError(e, "wx userinfo request failed")
                finish()
            }

            override fun onResponse(call: Call, response: Response) {
                val httpCode = response.code
                val resStr = response.body?.string().orEmpty()
                val userInfo = runCatching {
                    wxJson.decodeFromString(WXUserInfo.serializer(), resStr)
                }.getOrElse { e ->
                    logKey("userinfo 响应解析失败（http $httpCode，长度 ${resStr.length}）", e)
                    reportWechatLoginError(e, "wx userinfo parse failed")
                    finish()
                    return
                }
                // An empty openid means WeChat returned an error object rather than a profile,
                // mirroring the token check above.
                if (userInfo.openid.isEmpty()) {
                    logKey("userinfo openid 为空，微信返回错误（http $httpCode）：$resStr")
                    reportWechatLoginError(
                        IOException("empty openid"),
                        "wx userinfo empty: $resStr",
                    )
                    finish()
                    return
                }

                // 下游没人订阅时 tryEmit 的结果会被丢掉：先查 subscriberCount，没人就明确记录。
                val events = EntryPointAccessors.fromApplication(
                    applicationContext,
                    AppEventsEntryPoint::class.java,
                ).appEvents()
                // A subscriptionCount of 0 means no collector is active, for example when the
                // login screen has already closed, so emitting would lose the result.
                val subscribers = events.wechatAuthResults.subscriptionCount.value
                if (subscribers == 0) {
                    logKey("userinfo ok，openid=${userInfo.openid.take(6)}***，但登录页已不在，授权结果无人接收")
                    reportWechatLoginError(
                        IOException("no subscriber"),
                        "wx auth result has no subscriber",
                    )
                    finish()
                    return
                }

                // tryEmit does not suspend. It returns false when the flow cannot accept the
                // value; that result is only logged, and the activity finishes either way.
                val emitted = events.wechatAuthResults.tryEmit(
                    WechatAuthResult(
                        userInfo.openid,
                        userInfo.nickname,
                        userInfo.headimgurl,
                    ),
                )
                logKey("userinfo ok，openid=${userInfo.openid.take(6)}***，订阅者=$subscribers，emit WechatAuthResult=$emitted（false=订阅者处理不过来、缓冲满被丢弃）")
                finish()
            }
        })
    }

    /**
     * 用户取消（-2）记为 login_cancel，其余错误码记为 login_fail。
     */
    private fun reportWechatAuthAborted(errCode: Int) {
        // Only ERR_USER_CANCEL (-2) counts as a cancel; every other code, such as -4 or -6, is
        // recorded as login_fail with the code attached.
        if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            analytics().logEvent(
                "login_cancel",
                mapOf("method" to "wechat"),
            )
        } else {
            AnalyticsHelper.logFail(
                analytics(),
                "login_fail",
                mapOf(
                    "method" to "wechat",
                    "err_code" to errCode.toString(),
                    "err_msg" to "wechat auth aborted",
                ),
            )
        }
    }

    private fun reportWechatLoginError(throwable: Throwable, message: String) {
        analytics().logError(
            "login_fail",
            throwable,
            mapOf(
                "method" to "wechat",
                "err_msg" to message,
            ),
        )
        // Posted to the UI thread because this method is also called from OkHttp callbacks.
        // applicationContext keeps the Toast valid after finish().
        runOnUiThread {
            Toast.makeText(applicationContext, "微信登录失败，请重试", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Writes each message to both Logcat and Timber under the same tag, with the throwable
     * attached when one is given.
     */
    private fun logKey(message: String, throwable: Throwable? = null) {
        Log.w(TAG, message, throwable)
        Timber.tag(TAG).w(throwable, message)
    }

    companion object {
        private const val TAG = "wx-login"
    }
}
