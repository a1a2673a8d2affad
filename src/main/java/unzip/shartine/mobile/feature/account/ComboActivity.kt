/*
 * Shows a grid of membership packages, lets the user pick a payment channel and accept the
 * agreement, then creates an order and runs the payment. onCreate wires the views, reads an
 * optional preloaded package list from the intent, and fetches packages only when none came in.
 * Three collectors started by observeViewModel fill the grid, start payment when payState reaches
 * NeedPay, and reload packages on a VIP update event. A pay tap passes the guards in onPayClick
 * before viewModel.createOrder runs, and launchPay calls the Payer, logs analytics and asks the
 * view model to confirm the order. selectedItems, selectedChannelTag and the adapter's isFollower
 * flags are the shared state.
 */
package unzip.shartine.mobile.feature.account

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.activity.ComponentDialog
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager

import com.google.common.collect.ImmutableMap
import com.tencent.mmkv.MMKV

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable
import javax.inject.Inject

import kotlinx.coroutines.launch

import o.AccountNavigator
import o.AccountRepository
import o.Analytics
import o.AppEvent
import o.AppEvents
import o.CancelDialog
import o.ComboBinding
import o.ComboDialog
import o.ComboItemAdapter
import o.DialogHolder
import o.Effect
import o.LoginLauncher
import o.LoginRequest
import o.NetworkMonitor
import o.PayOrder
import o.PayState
import o.Payer
import o.StorageLocator
import o.ViewStyles
import o.trackEvent

import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.data.internal.UserRepositoryImpl
import unzip.shartine.mobile.core.network.response.ComboItem
import unzip.shartine.mobile.core.pay.PayChannel
import unzip.shartine.mobile.core.pay.internal.PayResult
import unzip.shartine.mobile.feature.account.viewmodel.ComboViewModel

@AndroidEntryPoint
class ComboActivity : Hilt_ComboActivity(), View.OnClickListener {

    @Inject
    lateinit var flowNavigator: AccountNavigator

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var appEvents: AppEvents

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var payers: ImmutableMap<PayChannel, Payer>

    private val viewModel: ComboViewModel by viewModels()

    /**
     * Channel sent to createOrder; starts as Alipay and is rewritten by the checkbox listeners and
     * the MMKV visibility switches in initView.
     */
    private var selectedChannelTag: String = PayChannel.Alipay.tag

    /**
     * Filled from the intent extra in initView or replaced by each Effect.Success; an empty list
     * at the end of onCreate triggers loadCombos.
     */
    private var selectedItems: List<ComboItem> = mutableListOf()
    private lateinit var binding: ComboBinding
    var dialog: DialogHolder? = null
    var confirmDialog: DialogHolder? = null
    lateinit var comboItemAdapter: ComboItemAdapter
    /**
     * Timestamp of the last accepted click, used by onClick to drop taps that come within 300 ms
     * of it.
     */
    var lastClickTime = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ComboBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The collectors only start once the activity reaches STARTED, so comboItemAdapter,
        // created a few lines later, is always set before Effect.Success touches it.
        viewModel.payers = payers
        observeViewModel()
        // initView must run before the adapter is built because it is what copies the intent's
        // package list into selectedItems.
        initView()
        val layoutManager = GridLayoutManager(this, 3)
        comboItemAdapter = ComboItemAdapter().apply {
            items = selectedItems
            // The first package starts as the selected one; onPayClick pays for the item whose
            // isFollower is true.
            if (items.isNotEmpty()) items[0].isFollower = true
            this.listener = this@ComboActivity
        }
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = comboItemAdapter
        }

        // A list passed in the intent skips the network load entirely.
        if (selectedItems.isEmpty()) {
            viewModel.loadCombos()
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so a StateFlow-backed source
            // re-delivers its current value on each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.combosFlow.collect { state ->
                        when (state) {
                            is Effect.Idle -> {
                            }

                            is Effect.Success -> {
                                val items = state.data
                                // The adapter gets the same list object, so setting isFollower on
                                // its first element also marks it in what the adapter draws.
                                selectedItems = items.toMutableList()
                                comboItemAdapter.items = items
                                if (items.isNotEmpty()) {
                                    comboItemAdapter.items[0].isFollower = true
                                }
                                comboItemAdapter.listener = this@ComboActivity
                                comboItemAdapter.notifyDataSetChanged()
                            }

                            is Effect.Error -> {
                                // Load errors only show a toast; the grid keeps whatever items it
                                // already had.
                                showToast("加载会员套餐失败")
                            }

                            is Effect.Loading -> {
                            }
                        }
                    }
                }
                launch {
                    viewModel.payState.collect { state ->
                        when (state) {
                            is PayState.Idle -> {
                                // 无待处理事件
                            }

                            is PayState.Paying -> {
                                // 支付中 Loading
                            }

                            is PayState.CreateOrderFailed -> {
                                showToast("创建订单失败，请重试")
                            }

                            is PayState.NeedPay -> {
                                // The Payer and the channel tag arrive with the state, so payment
                                // uses the channel chosen when the order was created, not the
                                // current checkbox.
                                launchPay(state.payer, state.order, state.channelTag)
                            }
                        }
                    }
                }
                // A VIP update re-fetches packages, which resets the selection to the first item
                // through the Success branch.
                launch {
                    appEvents.events.collect { event ->
                        when (event) {
                            is AppEvent.UserUpdated -> {
                            }

                            is AppEvent.VipUpdated ->
                                viewModel.loadCombos()
                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        // Both views route to onClick, which debounces before acting.
        binding.llContainerPay.setOnClickListener(this)
        binding.ivNavigationBarLeft.setOnClickListener(this)
        binding.apply {
            val originalText = "已阅读并同意《会员服务协议》"
            val spannableString = SpannableStringBuilder(originalText)
            val clickedText = "《会员服务协议》"
            // With this literal the bracketed title starts at index 6 and is 8 characters long, so
            // the span covers 6 to 14.
            val startIndex = originalText.indexOf(clickedText)
            val clickStart = startIndex
            val clickEnd = startIndex + clickedText.length
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    flowNavigator.toMemberAgreement(this@ComboActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }

            spannableString.setSpan(
                clickableSpan,
                clickStart,
                clickEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // LinkMovementMethod is required for ClickableSpan.onClick to receive taps inside the
            // TextView.
            tvNumberService.movementMethod = LinkMovementMethod.getInstance()
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@ComboActivity, R.color.p036_brand)),
                clickStart,
                clickEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            tvNumberService.text = spannableString

            // 在线客服：富文本中"在线客服"使用品牌色 + 可点击
            val serviceText = tv11.text
            val supportStr = "在线客服"
            val spannable = SpannableStringBuilder(serviceText)
            // The span is added only when the layout text contains the phrase; otherwise tv11
            // keeps its text and gets no movement method.
            val supportIndex = spannable.indexOf(supportStr)
            if (supportIndex >= 0) {
                val linkColor = ContextCompat.getColor(this@ComboActivity, R.color.p036_brand)
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            flowNavigator.toOnlineSupport(this@ComboActivity)
                        }

                        // Color is applied in updateDrawState, so no separate ForegroundColorSpan
                        // is needed for this link.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = linkColor
                            ds.isUnderlineText = false
                        }
                    },
                    supportIndex,
                    supportIndex + supportStr.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                tv11.text = spannable
                tv11.movementMethod = LinkMovementMethod.getInstance()
                // 去除点击时的高亮背景
                tv11.setHighlightColor(Color.TRANSPARENT)
            }
            ViewStyles.applyRounded(
                llBenefits,
                40,
                11f,
                Color.parseColor("#FF555C6A"),
            )
            reAlipay.setOnClickListener {
                checkBoxSelectZhifubao.isChecked = true
            }
            reWechat.setOnClickListener {
                checkBoxSelectWechat.isChecked = true
            }
            // Checking one box unchecks the other; unchecking a box does not change
            // selectedChannelTag.
            checkBoxSelectZhifubao.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    checkBoxSelectWechat.isChecked = false
                    selectedChannelTag = PayChannel.Alipay.tag
                }
            }
            checkBoxSelectWechat.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    checkBoxSelectZhifubao.isChecked = false
                    selectedChannelTag = PayChannel.Wechat.tag
                }
            }
            // 配置值为 "false" 时隐藏对应的支付方式
            val isChieldAlipay =
                MMKV.defaultMMKV().decodeString("is_chield_alipay", "true") == "false"
            // Both MMKV keys default to "true", so a channel is hidden only when the stored value
            // is exactly "false".
            if (isChieldAlipay) {
                reAlipay.setVisibility(View.GONE)
                vPayDivider.setVisibility(View.GONE)
                checkBoxSelectZhifubao.isChecked = false
                checkBoxSelectWechat.isChecked = true
                selectedChannelTag = PayChannel.Wechat.tag
            }

            val isChieldWechat =
                MMKV.defaultMMKV().decodeString("is_chield_wechatPay", "true") == "false"
            // This block runs after the Alipay one, so if both keys are "false" both rows are
            // hidden and Alipay ends up checked and selected.
            if (isChieldWechat) {
                reWechat.setVisibility(View.GONE)
                vPayDivider.setVisibility(View.GONE)
                checkBoxSelectZhifubao.isChecked = true
                checkBoxSelectWechat.isChecked = false
                selectedChannelTag = PayChannel.Alipay.tag
            }
        }
        window.statusBarColor = ContextCompat.getColor(this, R.color.p036_surface)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.p036_page)


        // API 33 and up use the typed overload; older levels fall back to the untyped call.
        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("key", Serializable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("key")
        }
        // as? yields null for a missing or non-List extra, leaving selectedItems empty; the
        // element type is not checked.
        @Suppress("UNCHECKED_CAST")
        val list = serializable as? List<ComboItem>
        if (list != null) {
            selectedItems = list
        }
    }

    /**
     * Null holders and dialogs that are not showing are ignored, so repeated calls do nothing.
     */
    fun dismissDialog(holder: DialogHolder?) {
        if (holder != null) {
            val dialog = holder.dialog
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Back presses are consumed and open the cancel dialog instead of closing; other keys and
     * key-up events go to the default handler.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    showCancelDialog()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Clicks within 300 ms of the previous accepted one are dropped, which keeps a double tap
        // from creating two orders.
        if (now - lastClickTime < 300) return
        lastClickTime = now
        when (v.id) {
            R.id.iv_navigation_bar_left -> {
                showCancelDialog()
            }

            R.id.ll_container_pay -> {
                onPayClick()
            }
        }
    }

    private fun showCancelDialog() {
        // Showing a dialog on a finishing or destroyed activity would fail, so the call is skipped
        // then.
        if (isFinishing || isDestroyed) return
        val cancelDialog = CancelDialog(this)
        val dialog = cancelDialog.dialog
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        // Confirming closes the activity; cancelling the dialog just returns to the page.
        cancelDialog.onConfirm = {
            cancelDialog.dialog.dismiss()
            finish()
        }
        dialog.show()
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            val attributes = dialogWindow.attributes
            val displayMetrics = cancelDialog.binding.root.resources.displayMetrics
            // 宽度为屏幕宽度减去左右共 48dp
            attributes.width = displayMetrics.widthPixels - (48 * displayMetrics.density).toInt()
            dialogWindow.attributes = attributes
        }
    }

    private fun onPayClick() {
        // The cast requires the injected AccountRepository to be a UserRepositoryImpl; when logged
        // out the login screen opens and no order is made.
        if (!(accountRepository as UserRepositoryImpl).isLoggedIn()) {
            LoginLauncher.launch(this, LoginRequest(false))
            return
        }
        if (!StorageLocator.isConnected(networkMonitor.context)) {
            showToast("网络连接不可用，请检查连网是否正常")
            return
        }
        // Without the agreement box checked a Compose dialog asks for consent instead of ordering.
        if (!binding.checkBoxSelectNumberService.isChecked) {
            val comboDialog = ComboDialog()
            comboDialog.onAgreementClick = {
                flowNavigator.toMemberAgreement(this@ComboActivity)
            }
            val dialog = ComponentDialog(this, 0)
            val composeView = ComposeView(this)
            composeView.setContent {
                comboDialog.Content(dialog)
            }
            dialog.setContentView(composeView)
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialogWindow.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            dialog.setCanceledOnTouchOutside(true)
            dialog.setOnCancelListener {
                comboDialog.onCancelled()
            }
            comboDialog.dialog = dialog
            // Confirming checks the box and calls onPayClick again, so the login and network
            // checks repeat before the order is created.
            comboDialog.onConfirm = {
                comboDialog.dialog.dismiss()
                binding.checkBoxSelectNumberService.isChecked = true
                onPayClick()
            }
            comboDialog.dialog.show()
            return
        }
        // 优先取已选中的套餐，否则取第一个
        val follower = comboItemAdapter.items.firstOrNull { it.isFollower }
            ?: comboItemAdapter.items.firstOrNull()
        // Reached only when the adapter has no items at all.
        if (follower == null) {
            showToast("请先选择套餐")
            return
        }
        // No result comes back here; the payState collector handles CreateOrderFailed and NeedPay.
        viewModel.createOrder(selectedChannelTag, follower.id)
    }

    /**
     * Runs the payment in lifecycleScope, so it is cancelled with the activity.
     */
    private fun launchPay(payer: Payer, order: PayOrder, channelTag: String) {
        lifecycleScope.launch {
            // Any throwable from the payment SDK call is logged with the channel tag, shown in a
            // toast, and ends the coroutine without confirming.
            val result = try {
                payer.pay(this@ComboActivity, order)
            } catch (throwable: Throwable) {
                analytics.logException(
                    "pay_fail",
                    throwable,
                    mapOf(
                        "channel" to channelTag,
                        "err_msg" to "pay SDK threw: ${throwable.message.orEmpty()}",
                    ),
                )
                showToast("支付异常：${throwable.message.orEmpty()}")
                return@launch
            }
            when (result) {
                // Pending is handled the same as Success: it is logged as pay_success and still
                // triggers order confirmation.
                PayResult.Success, PayResult.Pending -> {
                    val eventParams = mapOf(
                        "channel" to channelTag,
                    )
                    analytics.logEvent("pay_success", eventParams)
                    val message = if (result == PayResult.Pending) {
                        "支付处理中，正在确认…"
                    } else {
                        "支付成功，正在确认会员…"
                    }
                    Toast.makeText(this@ComboActivity, message, Toast.LENGTH_SHORT).show()
                    // Confirmation uses viewModel.currentOrder rather than the order argument, and
                    // is skipped when that order is null or its id is blank.
                    when (order.channel) {
                        PayChannel.Alipay -> {
                            viewModel.currentOrder?.let {
                                if (it.orderId.isNotBlank()) viewModel.confirmOrder(it.orderId, PayChannel.Alipay)
                            }
                        }

                        PayChannel.Wechat -> {
                            viewModel.currentOrder?.let {
                                if (it.orderId.isNotBlank()) viewModel.confirmOrder(it.orderId, PayChannel.Wechat)
                            }
                        }
                    }
                }

                PayResult.Cancelled -> {
                    val eventParams = mapOf(
                        "channel" to channelTag,
                    )
                    analytics.logEvent("pay_cancel", eventParams)
                    Toast.makeText(this@ComboActivity, "支付已取消", Toast.LENGTH_SHORT).show()
                }

                is PayResult.Failed -> {
                    val eventParams = mapOf(
                        "channel" to channelTag,

                        "err_code" to result.code,

                        "err_msg" to result.message,
                    )
                    // Failures are sent through the trackEvent extension with the code and message
                    // from PayResult.Failed.
                    analytics.trackEvent("pay_fail", eventParams)
                    showToast("支付失败：${result.message}")
                }
            }
        }
    }
    /**
     * Uses LENGTH_LONG, unlike the short toasts shown for success, pending and cancel.
     */
    fun showToast(msg:String){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }
}
