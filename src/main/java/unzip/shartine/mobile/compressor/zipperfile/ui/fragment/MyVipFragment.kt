/*
 * Shows the account page: the user's login state, avatar, VIP status and expiry date, plus entries
 * for app update, customer-service chat, a help page, sharing and settings. onCreateView inflates
 * the layout and initView binds the lateinit views and click handlers, so those views exist before
 * loginView first runs. loginView is the single place that redraws the account area from
 * MMKVCache. It reruns after a login result, after each presenter event, and during
 * pull-to-refresh. The presenter fills strategyItem through strategyList, and both VIP entry
 * points pass that list to ComboActivity.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.io.Serializable
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.base.App
import unzip.shartine.mobile.compressor.zipperfile.base.BaseFragment
import unzip.shartine.mobile.compressor.zipperfile.bean.ComboItemBean
import unzip.shartine.mobile.compressor.zipperfile.http.vo.StrategyListBaseResponse
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.MyPageContract
import unzip.shartine.mobile.compressor.zipperfile.ui.presenter.MyPagePresenter
import unzip.shartine.mobile.compressor.zipperfile.ui.vip.AppSetActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.vip.ComboActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.vip.LoginActivity
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.OtherUtil

/**
 * Acts as the presenter's MyPageView and as the one click listener for every clickable row and
 * button. onClick picks the action by view id.
 */
class MyVipFragment : BaseFragment<MyPagePresenter>(), MyPageContract.MyPageView, OnClickListener {
    override fun getViewId(): Int {
        return R.layout.fragment_my_vip
    }


    private lateinit var tvVersion: TextView
    private lateinit var reCip: RelativeLayout
    private lateinit var ivHeader: QMUIRadiusImageView
    private lateinit var tvLogin: TextView
    private lateinit var tvLoginText: TextView
    private lateinit var btnLogin: Button
    private lateinit var vipIcon: ImageView
    private lateinit var llVipTime: LinearLayout
    private lateinit var vipTime: TextView
    private lateinit var btnVip: Button
    /**
     * Stays an empty list until strategyList is called, so opening ComboActivity earlier passes an
     * empty list.
     */
    private var strategyItem: List<ComboItemBean> = emptyList()

    companion object {
        @JvmStatic
        fun newInstance(): MyVipFragment {
            return MyVipFragment()
        }


        /**
         * 判断 用户是否安装QQ客户端
         */
        fun isQQClientAvailable(context: Context): Boolean {
            // Walks every installed package and returns true as soon as one name equals the fixed
            // package string. It returns false when none match or the list is empty.
            val packageManager = context.packageManager
            val pinfo: List<PackageInfo> = packageManager.getInstalledPackages(0)
            for (i in pinfo.indices) {
                val pn: String = pinfo[i].packageName
                if (pn == "com.tencent.mobileqq") {
                    return true
                }
            }
            return false
        }

        //用户信息
        fun getUserKefuInfo(): String {
            // Builds the one-line text sent to customer service. An absent or empty user id is
            // written as "NULL", and fixed labels give the login and VIP flags, for example "...
            // 用户id：NULL - 未登录 - 普通用户" for a logged-out user.
            val userId: String? = MMKVCache.userId
            val id = if (userId.isNullOrEmpty()) "NULL" else MMKVCache.userId
            val islogin = if (MMKVCache.isLogin()) "已经登录" else "未登录"
            val isvip = if (MMKVCache.isVip()) "vip用户" else "普通用户"

            return "包名：unzip.shartine.mobile  版本号：" + AppUtil.getAppVersionName(
                App.instance
            ) + " 渠道：yingyongbao 用户id：" + id + " - " + islogin + " - " + isvip
        }

    }

    /**
     * Keeps an existing presenter and creates one only when none is set. It also clears the
     * stayMode flag each time it runs.
     */
    override fun setPresenter() {
        if (presenter == null) {
            presenter = MyPagePresenter()
        }
        MMKVCache.get().stayMode = false
    }


    /**
     * Inflates the layout itself and binds views right away, so initView has run before any
     * presenter callback calls loginView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(getViewId(), container, false)
        initView(rootView)
        return rootView
    }

    /**
     * The reply is expected through the MyPageView callbacks below, such as strategyList for the
     * combo list.
     */
    override fun init() {
        presenter?.loadVipInfo()
    }

    fun initView(rootView: View) {
        tvVersion = rootView.findViewById(R.id.tv_my_version)
        tvVersion.text = "版本号: " + AppUtil.getAppVersionName(App.instance)
        rootView.findViewById<View>(R.id.ll_item_bbgx).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_item_kefu).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_item_wenti).setOnClickListener(this)
        rootView.findViewById<View>(R.id.iv_set).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_item_my_set).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_item_user_share).setOnClickListener(this)
        vipIcon = rootView.findViewById(R.id.vip_icon)
        ivHeader = rootView.findViewById(R.id.iv_avatar)
        tvLogin = rootView.findViewById(R.id.tv_login)
        tvLoginText = rootView.findViewById(R.id.tv_login_text)
        btnLogin = rootView.findViewById(R.id.btn_login)
        llVipTime = rootView.findViewById(R.id.ll_vip_time)
        vipTime = rootView.findViewById(R.id.vip_time)
        btnVip = rootView.findViewById(R.id.btn_vip)
        reCip = rootView.findViewById(R.id.re_vip)
        btnVip.setOnClickListener(this)
        btnLogin.setOnClickListener(this)

        // Starts in the logged-out layout, with the expiry row hidden and the login button shown.
        // The loginView call below then corrects this to match the stored state.
        llVipTime.visibility = View.GONE
        btnLogin.visibility = View.VISIBLE
        if (MMKVCache.isLogin()) {
            reCip.visibility = View.VISIBLE
        }
        loginView()

        // Tapping the VIP banner opens ComboActivity with the current combo list and the extra
        // "bool" set to true. The btn_vip route sends the list without that extra.
        reCip.setOnClickListener {
            val it = Intent(requireContext(), ComboActivity::class.java)
            it.putExtra("key", strategyItem as Serializable)
            it.putExtra("bool", true)
            startActivity(it)
        }

        // Pull-down only; load-more is turned off, and a drag rate of 0.5 makes the header move
        // half as far as the finger.
        val refreshLayout = rootView.findViewById<View>(R.id.refreshLayout) as RefreshLayout
        refreshLayout.setPrimaryColorsId(R.color.qmui_config_color_blue, R.color.bg_app)
        refreshLayout.setDragRate(0.5f) //显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setEnableLoadMore(false)
        // Fetches fresh user info and redraws when the callback fires. presenter!! throws if no
        // presenter has been set.
        refreshLayout.setOnRefreshListener {
            presenter!!.getUserInfo {
                LogUtils.w("sampleuser", "setOnRefreshListener = $it")
                loginView()
            }
            // Ends the refresh animation after 2222 ms whether or not the fetch has finished, and
            // redraws again from whatever MMKVCache holds then.
            refreshLayout.layout.postDelayed(
                {
                    refreshLayout.finishRefresh()
                    loginView()},
                2222
            )
        }
    }

    override fun onClick(view: View) {
        // Handles the click only when overtakeClickInterval returns true; otherwise the tap is
        // ignored.
        if (overtakeClickInterval()) {
            when (view.id) {
                R.id.ll_item_bbgx -> //版本更新
                    OtherUtil.toMarket(requireContext())
                R.id.ll_item_kefu -> {//客服联系
                    // The chat session is tagged with the text from getUserKefuInfo, so support
                    // sees the app version, user id, and login and VIP state.
                    val bundle = ConsultSource(
                        "sampleuser",
                        getUserKefuInfo(),
                        "custom information string"
                    )
                    Unicorn.openServiceActivity(context, "聊天窗口", bundle)
                }
                R.id.ll_item_wenti -> {//7zip常见问题
                    OtherUtil.toOtherPage(requireActivity(), "常见问题", "https://cdn.example/7zchangjianwenti.jpg")
                }
                R.id.ll_item_user_share -> { //分享
                    shareFileStr()
                }
                R.id.ll_item_my_set -> {//我的设置
                    startActivity(AppSetActivity::class.java)
                }
                R.id.btn_vip -> {//购买会员
                    // Clears stayMode before the purchase screen opens, matching what setPresenter
                    // does on creation.
                    MMKVCache.get().stayMode = false
                    val it = Intent(requireContext(), ComboActivity::class.java)
                    it.putExtra("key", strategyItem as Serializable)
                    startActivity(it)
                }
                R.id.btn_login -> {//登录
                    val it = Intent(requireContext(), LoginActivity::class.java)
                    it.putExtra("bool", true)
                    // Request code 100 is what onActivityResult checks to redraw after login.
                    startActivityForResult(it, 100)
                }
                else -> {}
            }
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Redraws only for request 100 with result code 0, which is the platform's RESULT_CANCELED
        // value. Other result codes leave the view unchanged here.
        if (requestCode == 100 && resultCode == 0) {
            loginView()
        }
    }

    /**
     * Sets every account view for one of three states: logged out, logged in without VIP, or
     * logged in with VIP. It can be called repeatedly because each branch sets the same group of
     * views.
     */
    private fun loginView() {
        if (MMKVCache.isLogin()) {
            reCip.visibility = View.VISIBLE
            tvLogin.text = MMKVCache.nickname
            tvLoginText.text = "ID:" + MMKVCache.userId
            // Expects MMKVCache.avatar to be non-null while logged in, since !! throws otherwise.
            // An empty avatar skips loading and keeps whatever image is already shown.
            if (MMKVCache.avatar!!.isNotEmpty()) {
                // Glide.with(requireActivity()) throws if the fragment is detached. The catch logs
                // the exception so a late callback does not crash the page.
                try {
                    Glide.with(requireActivity())
                        .load(MMKVCache.avatar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .centerCrop()
                        .error(R.mipmap.avatar_not_login)
                        .placeholder(R.mipmap.avatar_not_login)
                        .into(ivHeader)
                } catch (e: Exception) {
                    LogUtils.w("Exception: " + e.message)
                }
            }
            // A logged-in user never sees the login button. VIP status then decides whether the
            // expiry row and icon appear and whether the button says renew or open.
            btnLogin.visibility = View.GONE
            if (MMKVCache.isVip()) {
                llVipTime.visibility = View.VISIBLE
                vipIcon.visibility = View.VISIBLE
                vipTime.text = MMKVCache.vipEndTime
                btnVip.text = "去续费"
            } else {
                vipIcon.visibility = View.GONE
                llVipTime.visibility = View.GONE
                btnVip.text = "去开通"
            }

        } else { //未登录
            // The logged-out branch resets every field, including the avatar image, so values from
            // an earlier login do not stay on screen.
            reCip.visibility = View.GONE
            ivHeader.setImageResource(R.mipmap.avatar_not_login)
            tvLogin.text = "未登录"
            tvLoginText.text = "登录可同步VIP特权"
            btnVip.text = "去开通"
            vipIcon.visibility = View.GONE
            btnLogin.visibility = View.VISIBLE
            llVipTime.visibility = View.GONE
        }
    }


    /**
     * 主动分享字符串
     */
    private fun shareFileStr() {
        // Sends a fixed plain-text message with a download link through the system share chooser.
        val share_intent = Intent()
        share_intent.action = Intent.ACTION_SEND //设置分享行为
        share_intent.type = "text/plain" //设置分享内容的类型
        // This intent carries only EXTRA_TEXT and no URI.
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //添加权限
        share_intent.putExtra(Intent.EXTRA_TEXT, "我发现一个超好用的软件，你也来试试吧！\nhttp://a.app.qq.com/o/simple.jsp?pkgname=unzip.shartine.mobile")

        //创建分享的Dialog
        val chooser = Intent.createChooser(share_intent, "share")
        startActivity(chooser)
    }

    /**
     * Login, logout and user-info events all redraw from MMKVCache, so the cache must already hold
     * the new state when these are called.
     */
    override fun loginEvent() {
        loginView()
    }

    override fun logoutEvent() {
        loginView()
    }

    override fun updataUserInfoEvent() {
        loginView()
    }

    /**
     * Replaces the combo list that both VIP entry points pass to ComboActivity.
     */
    override fun strategyList(strategyListResponseVo: StrategyListBaseResponse<ComboItemBean>) {
        this.strategyItem = strategyListResponseVo.result
    }

    /**
     * requireContext() throws if the fragment is no longer attached when the presenter reports a
     * message.
     */
    override fun showToast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

}
