/*
 * VIP plan purchase screen. Plans come from the "key" intent extra, or from presenter.loadVipInfo
 * when that list is empty. Tapping pay needs a login, a network connection and a selected plan;
 * presenter.saveOrder then answers through saveOrderWechatView or saveOrderAlipayView. The WeChat
 * path sends a PayReq and queries the order when payEventView fires. The Alipay path runs PayTask
 * on a worker thread and, on success, queries the order from mHandler. saveOrderResponse carries
 * the order number from order creation to these queries. queryOrderView broadcasts a LoginEvent
 * and finishes every activity in ActivityCollector's login-and-combo set, this one included.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.vip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unzip.shartine.mobile.R;
import unzip.shartine.mobile.compressor.zipperfile.adapter.ComboItemAdapter;
import unzip.shartine.mobile.compressor.zipperfile.base.ActivityCollector;
import unzip.shartine.mobile.compressor.zipperfile.base.App;
import unzip.shartine.mobile.compressor.zipperfile.base.BaseActivity;
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus;
import unzip.shartine.mobile.compressor.zipperfile.bean.ComboItemBean;
import unzip.shartine.mobile.compressor.zipperfile.bean.LoginEvent;
import unzip.shartine.mobile.compressor.zipperfile.bean.PayEvent;
import unzip.shartine.mobile.compressor.zipperfile.bean.UpdateUserInfoEvent;
import unzip.shartine.mobile.compressor.zipperfile.bean.WechatPayRespMapBean;
import unzip.shartine.mobile.compressor.zipperfile.dialog.StayDialog;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.SaveOrderResponse;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.StrategyListBaseResponse;
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.BuyComboContract;
import unzip.shartine.mobile.compressor.zipperfile.ui.fragment.MyVipFragment;
import unzip.shartine.mobile.compressor.zipperfile.ui.presenter.BuyComboPresenter;
import unzip.shartine.mobile.compressor.zipperfile.util.MapToBeanUtil;
import unzip.shartine.mobile.compressor.zipperfile.util.NetWorkUtils;
import unzip.shartine.mobile.compressor.zipperfile.util.StatusBarUtil;

/**
 * vip 详情
 */
public class ComboActivity extends BaseActivity<BuyComboPresenter> implements BuyComboContract.BuyComboView, ComboItemAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private ComboItemAdapter comboItemAdapter;
    public LinearLayout llContainerPay;
    private CheckBox btnAlipay;
    public RelativeLayout alipayContainer;

    /**
     * Every assignment in this class sets "alipay"; the value is passed as the channel to
     * presenter.saveOrder.
     */
    private String payChannel = "alipay";//默认支付宝

    /**
     * Replaced by the intent list in getBundle; setData builds the adapter from this reference, so
     * getBundle has to run first.
     */
    private List<ComboItemBean> comboItemBeanList = new ArrayList<>();

    /*wx*/
    private IWXAPI api;//wx
    /*al*/
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Null until presenter.saveOrder answers; payEventView and mHandler read its out-trade number
     * to query the order.
     */
    private SaveOrderResponse saveOrderResponse;

    @Override
    public int getView() {
        return unzip.shartine.mobile.compressor.zipperfile.R.layout.activity_my_vip_combo;
    }

    @Override
    public void setPresenter() {
        if (presenter == null) {
            presenter = new BuyComboPresenter(this);
        }
    }

    @Override
    public void init() {
        initQMUITipDialogVip();
        // Registering here lets queryOrderView finish this screen together with the login screen.
        ActivityCollector.Companion.get().addLoginAndCombo(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        recyclerView = findViewById(unzip.shartine.mobile.compressor.zipperfile.R.id.recyclerView);
        llContainerPay = findViewById(unzip.shartine.mobile.compressor.zipperfile.R.id.ll_container_pay);
        llContainerPay.setOnClickListener(this);
        btnAlipay = findViewById(unzip.shartine.mobile.compressor.zipperfile.R.id.check_box_select_zhifubao);
        alipayContainer = findViewById(unzip.shartine.mobile.compressor.zipperfile.R.id.re_alipay);
        // Unchecking the box leaves payChannel unchanged; only a check writes it.
        btnAlipay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                payChannel = "alipay";
            }
        });
        findViewById(unzip.shartine.mobile.compressor.zipperfile.R.id.tv11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 用户信息（无法直接为您展现给客服人员，需要您保存到服务器）
                 * 商户自身与用户互动的信息，例如：VIP等级、商户端用户ID、商户后台地址等。为方便用户信息查看，对于移动互联网用户，需要通过以下接口（商软定制）为用户绑定ID、电话、邮箱等信息
                 */
                ConsultSource source = new ConsultSource("demo_user", MyVipFragment.Companion.getUserKefuInfo(), "custom information string");
                // Opens the customer-service chat, passing the user's kefu info in the
                // ConsultSource.
                Unicorn.openServiceActivity(ComboActivity.this, "聊天窗口", source);
            }
        });
        /*支付宝关闭时隐藏支付宝，微信支付关闭时默认选中支付宝*/
        if (MMKVCache.Companion.isChieldAlipay().equals("false")) {
            // The switches are strings compared with "false". If Alipay is disabled its row is
            // hidden and unchecked; if WeChat Pay is disabled the Alipay box is checked. When both
            // are "false", the Alipay box ends up checked while its row is hidden.
            alipayContainer.setVisibility(View.GONE);
            btnAlipay.setChecked(false);
        }
        if (MMKVCache.Companion.isChieldWechatPay().equals("false")) {
            btnAlipay.setChecked(true);
        }

    }

    @Override
    public void setData() {
        StatusBarUtil.setActivityWindow(this, getWindow(), unzip.shartine.mobile.compressor.zipperfile.R.color.bg_app, unzip.shartine.mobile.compressor.zipperfile.R.color.bg_app);
        // Must run before the adapter is built so the adapter receives the intent list and not the
        // default empty one.
        getBundle();

        /*wx*/
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registration happens here, before saveOrderWechatView can call sendReq.
        api.registerApp("YOUR_WECHAT_APP_ID");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Plans scroll horizontally.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        comboItemAdapter = new ComboItemAdapter(comboItemBeanList);
        comboItemAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(comboItemAdapter);
        // Fetches plans from the server only when no plans, or an empty list, came with the
        // intent.
        addData();

    }


    @Override
    public void onClick(View v) {
        if (!isAgainClick()) {
            return;
        }
        int id = v.getId();
        // Unqualified R here is the imported unzip.shartine.mobile.R; the other ids use the fully
        // qualified zipperfile R.
        if (id == R.id.iv_navigation_bar_left) {
            showStayDialog();
        } else if (id == unzip.shartine.mobile.compressor.zipperfile.R.id.ll_container_pay) {
            // Checks run in order: login (otherwise open LoginActivity), network, then a selected
            // plan. With no plan selected, the tap does nothing.
            if (MMKVCache.Companion.isLogin()){
                if (!(NetWorkUtils.isWifiConnected(App.instance) || NetWorkUtils.isNetConnected(App.instance))) {
                    ToastUtils.showLong("网络连接不可用，请检查连网是否正常");
                } else {
                    ComboItemBean selectedData = comboItemAdapter.getSelectedData();
                    if (selectedData!=null){
                        presenter.saveOrder(payChannel, selectedData.getId());
                    }
                }
            }else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on key-down so the stay dialog replaces the normal exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showStayDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showStayDialog() {
        // A new dialog is built on every back attempt.
        StayDialog stayDialog = new StayDialog(this);
        stayDialog.setCancelable(true);
        stayDialog.setCanceledOnTouchOutside(false);
        stayDialog.setOnDialogClickListener(new StayDialog.StayDialogOnClick() {
            @Override
            public void close() {
                // Both close and cancel finish the screen; only agree dismisses the dialog and
                // keeps the user here.
                finish();
            }

            @Override
            public void cancel() {
                finish();
            }

            @Override
            public void agree() {
                stayDialog.dismiss();
            }
        });
        stayDialog.showDialog();
    }

    private void getBundle() {
        // An absent extra returns null, which keeps the default empty list.
        List<ComboItemBean> serializable = (List<ComboItemBean>) getIntent().getSerializableExtra("key");
        if (serializable != null) {
            comboItemBeanList = serializable;
        }
    }

    private void addData() {
        // Only an empty, non-null list triggers the server load; its result arrives in
        // strategyList.
        if (comboItemBeanList != null && comboItemBeanList.size() == 0) {
            presenter.loadVipInfo();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void loginEventView(LoginEvent loginEvent) {

    }

    @Override
    public void updateUserInfoEventView(UpdateUserInfoEvent updateUserInfoEvent) {

    }

    @Override
    public void onItemClick(View view, ComboItemBean homeDto, int position) {
        if (comboItemAdapter != null) {
            //将集合中的值改为false
            for (ComboItemBean vo : comboItemAdapter.getDatas()) {
                vo.setFollower(false);
            }
            //将点击的对象赋值为true
            comboItemAdapter.getDatas().get(position).setFollower(true);
            comboItemAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void strategyList(StrategyListBaseResponse<ComboItemBean> strategyListResponseVo) {
        // The server result replaces the adapter's data; the new items are what getSelectedData
        // picks from.
        comboItemAdapter.setDatas(strategyListResponseVo.getResult());
    }

    @Override
    public void payEventView(PayEvent payEvent) {
        // Queries the WeChat order by the out-trade number saved in saveOrderWechatView.
        presenter.queryOrder(saveOrderResponse.getOutTradeNo(), "wechatPay");
    }

    /*
    wxPay	        调取微信支付的信息
    appid	        微信App唯一标识
    partnerid	    微信支付商户号
    noncestr	    随机字符串
    package	        固定值 Sign=WXPay
    prepayid	    微信交易单号
    timestamp	    订单创建时间
    sign	        签名
    data	        订单支付成功或者订单创建成功
    aliPay	        调取支付宝支付的信息
    outTradeNo	    商户系统交易单号，创建支付中间单号(和微信交易单号有本质区别，不能做混淆主要用来查支付状态)
    payChannel	    支付渠道，目前已支持微信和支付宝
    total	        应支付金额，单位(分)
    */
    @Override
    public void saveOrderWechatView(SaveOrderResponse saveOrderResponse) {
        this.saveOrderResponse = saveOrderResponse;
        try {
            // Converts the wxPay map to a bean. Any exception thrown while building or sending the
            // request is only printed, so no payment starts and the user sees no message.
            WechatPayRespMapBean wechatPayRespMapBean = (WechatPayRespMapBean) MapToBeanUtil.mapToBean(saveOrderResponse.getWxPay(), WechatPayRespMapBean.class);
            LogUtils.w("TAG", "wechatPayRespMapBean = " + wechatPayRespMapBean);

//                    去调起微信支付
            PayReq payReq = new PayReq();
            payReq.appId = wechatPayRespMapBean.getAppid();
            payReq.partnerId = wechatPayRespMapBean.getPartnerid();
            payReq.prepayId = wechatPayRespMapBean.getPrepayid();
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = wechatPayRespMapBean.getNoncestr();
            payReq.timeStamp = wechatPayRespMapBean.getTimestamp();
            payReq.sign = wechatPayRespMapBean.getSign();
            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
            api.sendReq(payReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveOrderAlipayView(SaveOrderResponse saveOrderResponse) {
        // Stored so mHandler can query the order once Alipay returns.
        this.saveOrderResponse = saveOrderResponse;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ComboActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on payThread.
                Map<String, String> result = alipay.payV2(saveOrderResponse.getBody(), true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Passes the result map to mHandler so it is handled on the handler's thread.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void queryOrderView(String result) {
//      支付成功或者支付失败，都要发送全局事件
        RxBus.getInstance().post(new LoginEvent());
        // 关闭登录和套餐页面

        runOnUiThread(new Runnable() {
            public void run() {
                // Finishes every registered login and combo activity, including this one, whether
                // the payment succeeded or failed.
                Set<Activity> activityarray = ActivityCollector.Companion.get().getLoginAndCombo();
                if (activityarray != null) {
                    for (Activity loginActivity : activityarray) {
                        loginActivity.finish();
                    }
                }

            }
        });

    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(App.instance, "支付成功", Toast.LENGTH_SHORT).show();
                        LogUtils.w(payResult);
//                      支付成功
                        presenter.queryOrder(saveOrderResponse.getOutTradeNo(), "alipay");

                    } else {
                        Toast.makeText(App.instance, "支付失败", Toast.LENGTH_SHORT).show();
                        LogUtils.w(payResult);

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
