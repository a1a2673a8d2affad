/*
 * Runs the login screen, which has two views: a panel of third-party and guest login choices, and
 * an account-and-password panel. setLoginMode switches between them, and the back callback and the
 * top-left button both return to the choices panel. onClick checks that the consent box is ticked
 * and that the network is up before it starts QQ, WeChat or guest login. The view model reports
 * results through loginState and errorState, which are passed to accountNavigator while the screen
 * is at least STARTED. onCreate also sets up the shared WeChat API, registers a WeChat refresh
 * receiver once, and checks whether the agreements have been accepted.
 */
package unzip.shartine.mobile.feature.account

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.tencent.connect.common.Constants
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.xw.repo.XEditText
import common.AccountNavigator
import common.AccountRepository
import common.AgreementStore
import common.Analytics
import common.AppConfigProvider
import common.AppEvents
import common.ConfirmDialog
import common.ConfirmDialogListener
import common.LinkClickSpan
import common.LoginBinding
import common.NetworkMonitor
import common.QqLoginListener
import common.ReceiverCompat
import common.ReceiverCompat33
import common.WeChatHolder
import common.WxRefreshReceiver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import o.DialogHolder
import o.DialogUtils
import o.StorageLocator
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.network.request.ThirdLoginRequest
import unzip.shartine.mobile.feature.account.viewmodel.LoginViewModel

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity(), View.OnClickListener{
    /**
     * Filled by hand in onCreate from views found by id, so it must not be touched before onCreate
     * sets it.
     */
    private lateinit var loginBinding: LoginBinding

    private val viewModel: LoginViewModel by viewModels()
    /**
     * Copy of the consent checkbox kept for onClick; every login branch checks it before doing
     * anything.
     */
    private lateinit var ivSelect: CheckBox
    /**
     * In-flight flag: guest login and thirdLoginLogic set it before calling the view model, and it
     * blocks a second call while it is true.
     */
    private var isClickLogin = false
    /**
     * Read from the launching intent's "bool" extra and passed to handleLoginState with each login
     * state.
     */
    private var fromAuthFlow = false

    /**
     * 页面状态：
     * loginMode = true，为账号密码登录页面；
     * loginMode = false，为第三方/游客登录方式页面。
     */
    private var loginMode = false

    /**
     * Time of the last accepted click in epoch milliseconds, used by the 300 ms debounce in
     * onClick.
     */
    private var lastClickTime: Long = 0

    // 返回键回调
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        // Created disabled, so until setLoginMode(true) runs, back presses go to the default
        // handler; on the password panel a press calls setLoginMode(false), which disables it.
        override fun handleOnBackPressed() {
            setLoginMode(false)
        }
    }

    /**
     * Also called from the account-login icon and from back navigation, so it is the only place
     * where the two panels and their texts change.
     */
    fun setLoginMode(isLoginMode: Boolean) {
        loginMode = isLoginMode
        // The callback is enabled only on the password panel, so back there returns to the choices
        // panel and back on the choices panel goes to the default handler.
        backPressedCallback.isEnabled = loginMode
        with(loginBinding) {
            llAccountLogin.visibility = if (loginMode) View.VISIBLE else View.GONE
            llContainerCheckMode.visibility = if (!loginMode) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the icon's space in the layout while the password
            // panel shows.
            ivAccountLogin.visibility = if (loginMode) View.INVISIBLE else View.VISIBLE
            tvTitle.text = if (loginMode) "账号登录" else "登录"
            tvBrandSub.text = if (loginMode) "使用账号密码登录" else "更专业 · 更高效 · 更安全"
        }
    }

    // 第三方授权登录
    private var tencent: Tencent? = null
    private var bottomSheet: DialogHolder? = null

    // 服务于onActivityResult
    private val qqLoginListener = QqLoginListener(this)


    @Inject
    lateinit var appEvents: AppEvents

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var accountNavigator: AccountNavigator

    @Inject
    lateinit var appConfigProvider: AppConfigProvider

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var analytics: Analytics

    /**
     * 调用后端第三方登录接口；上一次请求未结束时忽略本次调用。
     */
    fun thirdLoginLogic(request: ThirdLoginRequest, method: String) {
        // The flag stays true until something clears it; here that is only the reset at the top of
        // onClick.
        if (isClickLogin) {
            Log.w("wx-login", "thirdLoginLogic 被 isClickLogin 拦截，本次忽略（上次请求未收尾）")
        } else {
            isClickLogin = true
            Log.w("wx-login", "调用后端 thirdLogin 接口，method=$method")
            viewModel.thirdLogin(request, method)
        }
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hands the result to the QQ SDK first so that qqLoginListener gets the authorization
        // outcome, then lets the base class run.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 点击事件，300ms 内的重复点击被忽略。
     */
    override fun onClick(v: View) {
        // Clears the in-flight flag on every click, before the debounce check, so even an ignored
        // click resets it.
        isClickLogin=false
        val currentTime = System.currentTimeMillis()
        // For example, clicks at 1000 ms and 1250 ms differ by 250, which is under 300, so the
        // second returns here and lastClickTime stays 1000.
        if (currentTime - lastClickTime < 300) return
        lastClickTime = currentTime
        when (v.id) {
            R.id.iv_navigation_bar_left -> {
                if (loginMode) setLoginMode(false) else finish()
            }

            R.id.re_qq_login -> {
                // All three login branches use the same order: consent box first, then network,
                // then the SDK or the view model.
                if (ivSelect.isChecked) {
                    if (StorageLocator.isNetworkAvailable(networkMonitor.context)) {
                        Tencent.setIsPermissionGranted(true)
                        // The QQ instance is created lazily on the first QQ click and reused after
                        // that.
                        if (tencent == null) {
                            tencent = accountNavigator.run {
                                Tencent.createInstance(
                                    "YOUR_QQ_APP_ID",
                                    applicationContext,
                                    "${applicationContext.packageName}.provider"
                                )
                            }
                        }
                        val params = HashMap<String, Any>().apply {
                            // Asks the SDK to restore landscape only when the screen is locked to
                            // sensor landscape.
                            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                                this[Constants.KEY_RESTORE_LANDSCAPE] = true
                            }
                            this[Constants.KEY_SCOPE] = "all"
                        }
                        with(tencent!!) {
                            // A session still valid from an earlier login is logged out first, so
                            // every click starts a fresh authorization.
                            if (!isSessionValid) {
                                Log.w("QQLogin", "qqLogin: 拉起 QQ 授权")
                                login(this@LoginActivity, qqLoginListener, params)
                            } else {// 先登出再重新拉起授权
                                Log.w("QQLogin", "qqLogin: 残留有效 session，登出后重新拉起授权")
                                logout(this@LoginActivity)
                                login(this@LoginActivity, qqLoginListener, params)
                            }
                        }
                    }else{
                        showToast("网络连接不可用，请检查连网是否正常")
                    }
                }else{
                    showToast("请先阅读并同意《用户协议》和《隐私政策》")
                }
            }

            R.id.re_guest_login -> {//游客登录
                if (ivSelect.isChecked) {
                    if (StorageLocator.isNetworkAvailable(networkMonitor.context)) {
                        // Together with the reset at the top of onClick, this skips a second guest
                        // request only if no click came in between.
                        if (!isClickLogin) {
                            isClickLogin = true
                            viewModel.guestLogin()
                        }
                    } else {
                        showToast("网络连接不可用，请检查连网是否正常")
                    }
                } else {
                    showToast("请先阅读并同意《用户协议》和《隐私政策》")
                }
            }

            R.id.re_weixin_login -> {
                if (ivSelect.isChecked) {
                    if (StorageLocator.isNetworkAvailable(networkMonitor.context)) {
                        // WeChatHolder.api is set in onCreate, so this branch relies on onCreate
                        // having already run.
                        val wxApi = accountNavigator.run { WeChatHolder.api }
                        // Checks that WeChat is installed before building the request, because
                        // sendReq cannot open a client that is not there.
                        if (!wxApi.isWXAppInstalled()) {
                            showToast("您还未安装微信客户端！")
                        } else {
                            val req = SendAuth.Req()
                            req.scope = "snsapi_userinfo"
                            req.state = "zhang_san"
                            Log.w("wx-login", "sendReq -> " + wxApi.sendReq(req))
                        }
                    }else{
                        showToast("网络连接不可用，请检查连网是否正常")
                    }
                }else{
                    showToast("请先阅读并同意《用户协议》和《隐私政策》")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated with no parent; each child is then found by id instead of through generated
        // bindings.
        val view = layoutInflater.inflate(R.layout.activity_login_v1, null, false)

        // 查找布局中必需的子 View，缺失时抛出异常
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val composeSubmit = requireChild<ComposeView>(R.id.compose_submit)
        val edKey = requireChild<XEditText>(R.id.ed_key)
        val edUserName = requireChild<XEditText>(R.id.ed_userName)
        val ivAccountLogin = requireChild<ImageView>(R.id.iv_account_login)
        val ivAppLogo = requireChild<ImageView>(R.id.iv_app_logo)
        val ivNavigationBarLeft = requireChild<ImageView>(R.id.iv_navigation_bar_left)
        val ivSelect = requireChild<CheckBox>(R.id.iv_select)
        val llAccountLogin = requireChild<LinearLayout>(R.id.ll_account_login)
        val llContainerCheckMode = requireChild<LinearLayout>(R.id.ll_container_check_mode)
        val reGuestLogin = requireChild<LinearLayout>(R.id.re_guest_login)
        val reQqLogin = requireChild<LinearLayout>(R.id.re_qq_login)
        val reWeixinLogin = requireChild<LinearLayout>(R.id.re_weixin_login)
        val tvBrandSub = requireChild<TextView>(R.id.tv_brand_sub)
        val tvConsent = requireChild<TextView>(R.id.tv_consent)
        requireChild<TextView>(R.id.tv_guest_login)
        requireChild<TextView>(R.id.tv_qq_login)
        val tvTitle = requireChild<TextView>(R.id.tv_title)
        requireChild<TextView>(R.id.tv_weixin_login)

        // The cast assumes the layout root is a LinearLayout; otherwise it throws here, before
        // setContentView.
        val root = view as LinearLayout
        loginBinding = LoginBinding(
            root, composeSubmit, edKey, edUserName, ivAccountLogin, ivAppLogo,
            ivNavigationBarLeft, ivSelect, llAccountLogin, llContainerCheckMode,
            reGuestLogin, reQqLogin, reWeixinLogin, tvBrandSub, tvConsent, tvTitle
        )
        setContentView(root)

        reWeixinLogin.setOnClickListener(this@LoginActivity)
        reQqLogin.setOnClickListener(this@LoginActivity)
        reGuestLogin.setOnClickListener(this@LoginActivity)
        // The icon only shows on the choices panel, so this switches to the password panel.
        ivAccountLogin.setOnClickListener { setLoginMode(true) }
        composeSubmit.setContent {
            LoginSubmitButton(loginBinding = loginBinding)
        }
        // Saves the local checkbox into the field that onClick reads; the local variable hides the
        // field inside onCreate.
        this@LoginActivity.ivSelect = ivSelect
        // 把String格式化成span，设置这个span的点击事件，同时把span设置到TextView里面
        val span = SpannableString("我已阅读并同意《用户协议》和《隐私政策》")
        val linkColor = ContextCompat.getColor(this@LoginActivity, R.color.p036_brand)

        // In the 20-character consent text, 《用户协议》 begins at index 7 and is 6 long, so the span
        // covers 7 to 13 (end excluded); 《隐私政策》 begins at 14 and covers 14 to 20.
        span.setSpan(
            LinkClickSpan({ accountNavigator.openUserAgreement(this@LoginActivity) }, linkColor),
            span.indexOf("《用户协议》"), span.indexOf("《用户协议》") + "《用户协议》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            LinkClickSpan({ accountNavigator.openPrivacyPolicy(this@LoginActivity) }, linkColor),
            span.indexOf("《隐私政策》"), span.indexOf("《隐私政策》") + "《隐私政策》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvConsent.text = span
        // Without LinkMovementMethod the TextView does not send taps to the clickable spans.
        tvConsent.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the tapped link from staying colored after the touch.
        tvConsent.highlightColor = android.graphics.Color.TRANSPARENT

        ivNavigationBarLeft.setOnClickListener(this@LoginActivity)
        // The logo is the app's own launcher icon, taken from the package manager.
        val drawable = appConfigProvider.run { packageManager.getApplicationIcon(applicationInfo) }
        ivAppLogo.setImageDrawable(drawable)

        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this@LoginActivity, backPressedCallback)

        // repeatOnLifecycle cancels both collectors when the activity stops and restarts them on
        // the next start, so login results are not handled while it is in the background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.loginState.collect { loginState ->
                        accountNavigator.handleLoginState(this@LoginActivity, loginState, fromAuthFlow)
                    }
                }
                launch {
                    viewModel.errorState.collect { errorState ->
                        accountNavigator.handleErrorState(this@LoginActivity, errorState)
                    }
                }
            }
        }

        // Unlike the state collectors, this one keeps running in the background and stops only
        // when lifecycleScope is cancelled on destroy.
        lifecycleScope.launch {
            appEvents.wechatAuthResults.collect { appEvent ->
                viewModel.onAppEvent(appEvent)
            }
        }

        // 微信SDK初始化
        val wxApi = accountNavigator.run {
            // Created on the application context from StorageLocator.app(), not on the activity.
            WXAPIFactory.createWXAPI(StorageLocator.app(), "YOUR_WECHAT_APP_ID", true)
        }
        // Stored in the shared holder so the WeChat branch of onClick and any other user of
        // WeChatHolder.api read this instance.
        WeChatHolder.api = wxApi
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID")

        // 注册微信刷新广播接收器（只注册一次）
        if (!WeChatHolder.receiverRegistered) {
            // The flag is set before registering, so later onCreate calls in the same process skip
            // this block while it stays true.
            WeChatHolder.receiverRegistered = true
            val receiver = WxRefreshReceiver()
            val filter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
            val app = StorageLocator.app()
            // Picks the registration path by API level, with API 33 and above going through
            // ReceiverCompat33; both calls pass RECEIVER_EXPORTED so the receiver can get the
            // broadcast from the WeChat app.
            if (Build.VERSION.SDK_INT >= 33) {
                ReceiverCompat33.register(
                    app,
                    receiver,
                    filter,
                    null,
                    null,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                ReceiverCompat.register(
                    app,
                    receiver,
                    filter,
                    null,
                    null,
                    Context.RECEIVER_EXPORTED
                )
            }
        }

        // Collection of loginState waits until STARTED, which comes after onCreate, so
        // handleLoginState already sees the value set here.
        fromAuthFlow = intent.getBooleanExtra("bool", false)

        // 状态栏和导航栏颜色
        window.statusBarColor = ContextCompat.getColor(this@LoginActivity, R.color.p036_surface)
        window.navigationBarColor = ContextCompat.getColor(this@LoginActivity, R.color.p036_page)
        // 状态栏使用浅色外观（深色图标）
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // A light status-bar appearance gives dark icons against the surface color set above.
        windowInsetsController.isAppearanceLightStatusBars = true

        // 尚未同意时弹出确认对话框
        val agreed = accountNavigator.run { AgreementStore.isAgreed() }
        // This runs on every onCreate until AgreementStore reports that the agreements have been
        // accepted.
        if (!agreed) {
            accountNavigator.run {
                val dialog = ConfirmDialog(this@LoginActivity)
                // Of the two callbacks, the second finishes this activity and the first does
                // nothing.
                dialog.listener = ConfirmDialogListener(dialog, { }, { finish() })
                // Sets the dialog's width ratio to 0.8.
                DialogUtils.showWithWidthRatio(dialog.dialog, 0.8)
            }
        }
    }
}
