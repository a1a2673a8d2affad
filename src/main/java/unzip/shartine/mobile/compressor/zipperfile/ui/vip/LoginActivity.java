/*
 * Runs the login screen: it chooses between a QQ/WeChat-only layout and a username/password layout
 * from a cached flag, wires the matching buttons, and makes the user accept the privacy terms. The
 * password path checks the input locally and then calls presenter.login. The social path asks
 * UMShareAPI for the user's platform info, turns the result into a ThirdLoginRequestVo and hands
 * it to presenter.thirdLogin. The presenter reports back through loginSuccess, loginFailed or
 * showToast. getView, init and setData are overrides of BaseActivity hooks, and init relies on the
 * layout from getView already being inflated.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.vip;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xw.repo.XEditText;

import java.util.Map;

import unzip.shartine.mobile.compressor.zipperfile.R;
import unzip.shartine.mobile.compressor.zipperfile.base.ActivityCollector;
import unzip.shartine.mobile.compressor.zipperfile.base.BaseActivity;
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus;
import unzip.shartine.mobile.compressor.zipperfile.bean.LoginEvent;
import unzip.shartine.mobile.compressor.zipperfile.dialog.PrivacyDialog;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.ThirdLoginRequestVo;
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.LoginContract;
import unzip.shartine.mobile.compressor.zipperfile.ui.presenter.LoginPresenter;
import unzip.shartine.mobile.compressor.zipperfile.util.NetWorkUtils;
import unzip.shartine.mobile.compressor.zipperfile.util.OtherUtil;
import unzip.shartine.mobile.compressor.zipperfile.util.StatusBarUtil;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView, View.OnClickListener {
    
    /**
     * Assigned only in the username/password branch of initView, so both fields stay null when the
     * QQ/WeChat-only layout is shown.
     */
    public XEditText edUserName;
    public XEditText edKey;
    private CheckBox ivSelect;
    public PrivacyDialog mPrivacyDialog;
    /**
     * One listener serves both the QQ and the WeChat buttons; its onComplete tells them apart by
     * the platform argument.
     */
    public UMAuthListener umAuthListenerImpl1 = new UMAuthListenerImpl1();
    
    /**
     * Does nothing on any callback; it is passed only to deleteOauth in loginFailed, where no
     * result is needed.
     */
    public UMAuthListener umAuthListenerImpl2 = new UMAuthListenerImpl2();
    
    
    /**
     * Read from the "bool" intent extra in setData and passed on unchanged, under the same key, to
     * ComboActivity after a login by a non-VIP user.
     */
    private boolean isMyvip = false;
    
    @Override
    public int getView() {
        // The cached flag is compared with the string "true", so any other stored value selects
        // the username/password layout.
        if (MMKVCache.Companion.getLoadAdSwitch().equals("true")) {
            return R.layout.activity_login_v1;
        }else {
            return R.layout.activity_login;
        }
        
    }
    
    @Override
    public void setPresenter() {
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
    }
    
    @Override
    public void init() {
        // Registers this activity with ActivityCollector under its login/combo grouping, whose use
        // lives in that class.
        ActivityCollector.Companion.get().addLoginAndCombo(this);
        initView();
        
        // Runs after initView, so any QQ or WeChat authorization left from an earlier session is
        // cleared before the user can tap a platform button.
        auth();
        
    }
    
    
    private void auth() {
        // Each platform is checked and cleared on its own, so only the ones UMShareAPI reports as
        // authorized get a deleteOauth call.
        boolean authorizeQQ = UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.QQ);
        boolean authorizeWX = UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN);
        if (authorizeQQ) {
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, authListener);
        }
        if (authorizeWX) {
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener);
        }
        
    }
    
    /**
     * Receives the deleteOauth results from auth(); every callback is empty, so the outcome of
     * clearing is ignored.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) { }
        
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) { }
        
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }
        
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) { }
        
    };
    
    private void initView() {
        // Reads the same flag as getView, and the ids looked up in each branch belong to that
        // branch's layout, so the two methods must stay in step.
        if (MMKVCache.Companion.getLoadAdSwitch().equals("true")) {
            findViewById(R.id.re_weixin_login).setOnClickListener(this);
            findViewById(R.id.re_qq_login).setOnClickListener(this);
        }else {
            edUserName = findViewById(R.id.ed_userName);
            edKey = findViewById(R.id.ed_key);
            // The submit button gets a listener only in this branch, so submit(), which reads
            // edUserName and edKey, can only run when those fields were assigned.
            findViewById(R.id.btn_submit).setOnClickListener(this);
            findViewById(R.id.ll_container_qq).setOnClickListener(this);
            findViewById(R.id.ll_container_wechat).setOnClickListener(this);
            
        }
        // These views are wired in both layouts; ivSelect is the consent checkbox that every login
        // path checks.
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(unzip.shartine.mobile.R.id.iv_navigation_bar_left).setOnClickListener(this);
        ivSelect = findViewById(R.id.iv_select);
        
    }
    
    @Override
    public void setData() {
        // Defaults to false when the extra is absent.
        isMyvip = getIntent().getBooleanExtra("bool", false);
        StatusBarUtil.setSystemUiVisibility(getWindow(),getResources().getColor(R.color.bg_app),1);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_app));
        //设置状态栏字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only on API 23 and later, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists; it asks for
            // dark status bar icons on the light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The dialog appears on each visit until agreement has been stored; declining closes this
        // screen.
        if (!MMKVCache.Companion.isAgreePrivacy()) {
            showPrivacyDialog();
        }
    }
    
    
    @Override
    public void onClick(View view) {
        // Any click is dropped when isAgainClick() returns false, before the view id is even
        // looked at.
        if (!isAgainClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case unzip.shartine.mobile.R.id.iv_navigation_bar_left:
                finish();
                break;
            case R.id.ll_container_qq:
            case R.id.re_qq_login:
                // The consent checkbox is checked before connectivity, so an unchecked box gives
                // the agreement toast even when offline.
                if (ivSelect.isChecked()) {
                    // Either a Wi-Fi or a general network connection is enough for the
                    // authorization request to go ahead.
                    boolean connected = NetWorkUtils.isWifiConnected(this);
                    boolean netConnected = NetWorkUtils.isNetConnected(this);
                    if (connected || netConnected) {
                        
                        // Starts QQ authorization; the user's data comes back in
                        // UMAuthListenerImpl1.onComplete, which sets source 2 for QQ.
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListenerImpl1);
                    } else {
                        ToastUtils.showLong("网络连接不可用，请检查连网是否正常");
                    }
                } else {
                    ToastUtils.showShort("请勾选用户协议和隐私政策");
                }
                
                break;
            case R.id.ll_container_wechat:
            case R.id.re_weixin_login:
                if (ivSelect.isChecked()) {
                    boolean connected = NetWorkUtils.isWifiConnected(this);
                    boolean netConnected = NetWorkUtils.isNetConnected(this);
                    if (connected || netConnected) {
                        // Uses the same listener as QQ; onComplete sets source 1 when the platform
                        // is WEIXIN.
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListenerImpl1);
                    } else {
                        ToastUtils.showLong("网络连接不可用，请检查连网是否正常");
                    }
                } else {
                    ToastUtils.showShort("请勾选用户协议和隐私政策");
                }
                break;
            case R.id.tv_agreement:
                OtherUtil.INSTANCE.startRegisterProtocol(this);
                break;
            case R.id.tv_privacy_policy:
                OtherUtil.INSTANCE.startPrivacyDetail(this);
                break;
            default:
                break;
        }
    }
    
    
    private void showPrivacyDialog() {
        // The dialog is created once and reused, but its click handler is set again on each call.
        if (mPrivacyDialog == null) {
            mPrivacyDialog = new PrivacyDialog(this);
        }
        mPrivacyDialog.setPrivacyDialogOnClick(new PrivacyDialog.PrivacyDialogOnClick() {
            @Override
            public void agree() {
                
                
                // Stores agreement before dismissing, so setData will not show the dialog again on
                // a later visit.
                MMKVCache.Companion.get().setAgreePrivacy(true);
                mPrivacyDialog.dismiss();
            }
            
            @Override
            public void cancel() {
                mPrivacyDialog.dismiss();
                // Stores refusal and closes the activity, so the login screen cannot be used
                // without agreement.
                MMKVCache.Companion.get().setAgreePrivacy(false);
                finish();
            }
        });
        mPrivacyDialog.showDialog();
    }
    
    /**
     * 用户判断逻辑
     */
    
    private void submit() {
        // Both values are trimmed, so input made only of spaces counts as empty.
        String userName = edUserName.getTrimmedString();
        String password = edKey.getTrimmedString();
        // The checks run in a fixed order (username, consent, password) and only the first failure
        // is shown.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort("请输入账号");
            return;
        }
        if (!ivSelect.isChecked()) {
            ToastUtils.showShort("请同意用户协议和隐私政策");
            return;
        }
        
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        
        // The request is sent only when both trimmed values exactly equal this one fixed literal
        // pair; any other input gets the error toast and never reaches the presenter.
        if (userName.equals("YOUR_USERNAME") && password.equals("YOUR_PASSWORD")) {
            presenter.login(userName, password);
        }else {
            ToastUtils.showShort("用户名或者密码错误");
        }
        
        
    }
    
    
    @Override
    public void loginSuccess() {
        // The LoginEvent is posted first, so subscribers on RxBus learn of the login even though
        // this screen finishes right after.
        RxBus.getInstance().post(new LoginEvent());
        ToastUtils.showShort("登录成功");
        // A VIP user just returns with result code 0; anyone else is sent on to ComboActivity,
        // which receives the isMyvip flag.
        if (MMKVCache.Companion.isVip()) {
            setResult(0);
        } else {
            Intent intent = new Intent(this, ComboActivity.class);
            intent.putExtra("bool", isMyvip);
            startActivity(intent);
        }
        
        // Runs in both branches, so the login screen always closes after a success.
        finish();
    }
    
    @Override
    public void loginFailed() {
        // Clears the authorization for both platforms, whichever one was used, so the next attempt
        // asks the user again instead of reusing a session.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, umAuthListenerImpl2);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, umAuthListenerImpl2);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the platform's activity result forwarded to it so it can finish the
        // authorization and call the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
    
    private void thirdLoginLogic(ThirdLoginRequestVo thirdLoginRequest) {
        // Builds the presenter here if it is still null, in the same way as setPresenter, so
        // thirdLogin always has a presenter to call.
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        presenter.thirdLogin(thirdLoginRequest);
    }
    
    /**
     * 授权回调
     */
    public class UMAuthListenerImpl1 implements UMAuthListener {
        
        /**
         * The map comes from UMShareAPI; a key that is missing yields null, which is passed into
         * the request as it is.
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String openid = data.get("openid");
            String iconurl = data.get("iconurl");
            String name = data.get("name");
            LogUtils.w("TAG", "name=" + name);
            // Every request carries fixed channel, app name and package values plus the platform's
            // avatar URL, nickname and openid; the source code is set just below.
            ThirdLoginRequestVo thirdLoginRequestVo = new ThirdLoginRequestVo("yingyongbao", "7zip解压缩软件", "unzip.shartine.mobile", iconurl, true, name, openid);
            // Writes each returned key and value to the log as "key--->value".
            for (Map.Entry<String, String> stringStringEntry : data.entrySet()) {
                LogUtils.w("TAG", stringStringEntry.getKey() + "--->" + stringStringEntry.getValue());
            }
            // Only WEIXIN (source 1) and QQ (source 2) send a request; the result of any other
            // platform is dropped.
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                thirdLoginRequestVo.setSource((short) 1);
                thirdLoginLogic(thirdLoginRequestVo);
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                thirdLoginRequestVo.setSource((short) 2);
                thirdLoginLogic(thirdLoginRequestVo);
            }
            
        }
        
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The action code and message are joined with no separator, so action 0 with message
            // "denied" becomes "onError: 0denied"; the exception is then reported through Bugly
            // without being thrown.
            String msg = "onError: " + action + t.getMessage();
            CrashReport.postCatchedException(new Exception(msg));
        }
        
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        
        }
        
        @Override
        public void onStart(SHARE_MEDIA platform) {
        
        }
    }
    
    /**
     * 授权回调
     */
    public static class UMAuthListenerImpl2 implements UMAuthListener {
        
        /**
         * Every callback is empty because this listener only accompanies the deleteOauth calls in
         * loginFailed.
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        
        }
        
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        
        }
        
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        
        }
        
        @Override
        public void onStart(SHARE_MEDIA platform) {
        
        }
    }
}
