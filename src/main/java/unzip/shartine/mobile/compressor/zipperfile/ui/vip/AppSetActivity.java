/*
 * Settings screen that shows the logout and account-deletion entries only when a cached token is
 * present, and opens the privacy and user-agreement pages. Logout and deletion each go through a
 * confirmation PromptDialog before the presenter is called. The presenter reports success through
 * logoutView or deleteUserView, which both broadcast a LogoutEvent on RxBus and close the screen.
 * Logout also revokes the WeChat and QQ authorizations through UMShareAPI.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.vip;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import unzip.shartine.mobile.compressor.zipperfile.R;
import unzip.shartine.mobile.compressor.zipperfile.base.BaseActivity;
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus;
import unzip.shartine.mobile.compressor.zipperfile.bean.LogoutEvent;
import unzip.shartine.mobile.compressor.zipperfile.dialog.PromptDialog;
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.AppSetContract;
import unzip.shartine.mobile.compressor.zipperfile.ui.presenter.AppSetPresenter;
import unzip.shartine.mobile.compressor.zipperfile.util.OtherUtil;
import unzip.shartine.mobile.compressor.zipperfile.util.StatusBarUtil;

/**
 * 我的-设置
 */
public class AppSetActivity extends BaseActivity<AppSetPresenter> implements AppSetContract.AppSetView, View.OnClickListener {

    /**
     * Assigned in initView; setData reads tvNavigationBarCenter, btnLogout and llItemUnsubscribe,
     * so initView must have run before it.
     */
    public LinearLayout llItemUserService, llItemUnsubscribe, llItemYinsi;
    public Button btnLogout;
    public TextView tvNavigationBarCenter;
    /**
     * Each dialog is built on first use and reused afterwards, so its listener is attached only
     * once.
     */
    public PromptDialog promptDialog,deleteUserDialog;

    @Override
    public int getView() {
        return R.layout.activity_my_set;
    }

    @Override
    public void setPresenter() {
        // The null check keeps an existing presenter if setPresenter is called again.
        if (presenter == null) {
            presenter = new AppSetPresenter(this);
        }
    }

    @Override
    public void init() {
        initView();
    }

    private void initView() {
        btnLogout = findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(this);
        tvNavigationBarCenter = findViewById(R.id.lzl_tv_navigation_bar_center);
        llItemUnsubscribe = findViewById(R.id.ll_item_unsubscribe);
        llItemUnsubscribe.setOnClickListener(this);
        llItemYinsi = findViewById(R.id.ll_item_yinsi);
        llItemYinsi.setOnClickListener(this);
        llItemUserService = findViewById(R.id.ll_item_user_service);
        llItemUserService.setOnClickListener(this);
        // The back arrow has no field; onClick recognises it by id and finishes the activity.
        findViewById(R.id.lzl_iv_navigation_bar_left).setOnClickListener(this);
    }

    @Override
    public void setData() {
        StatusBarUtil.setActivityWindow(this, getWindow(), R.color.bg_app, R.color.bg_app);
        tvNavigationBarCenter.setText("设置");
        // A non-empty token counts as logged in. With an empty token both the logout button and
        // the deregistration entry are hidden, so neither dialog can be reached.
        if (MMKVCache.Companion.getToken().length() > 0) {
            btnLogout.setVisibility(View.VISIBLE);
            llItemUnsubscribe.setVisibility(View.VISIBLE);
        }else {
            btnLogout.setVisibility(View.GONE);
            llItemUnsubscribe.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // When isAgainClick returns false the click is dropped before the view id is even read.
        if (!isAgainClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.lzl_iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.btn_logout) {
            logout();
        } else if (id == R.id.ll_item_yinsi) {
            OtherUtil.INSTANCE.startPrivacyDetail(this);
        } else if (id == R.id.ll_item_user_service) {
            OtherUtil.INSTANCE.startRegisterProtocol(this);
        } else if (id == R.id.ll_item_unsubscribe) {
            deleteUser();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }

    private void deleteUser() {
        if (deleteUserDialog == null) {
            deleteUserDialog = new PromptDialog(this, "确定要注销您的账户？\n注销后账户将永久无效无法正常使用", "不了", "是的");
            deleteUserDialog.setOnDialogClickListener(new PromptDialog.OnClickListener() {
                @Override
                public void determine() {
                    deleteUserDialog.dismiss();
                    // Deletion runs only after confirmation; the outcome comes back through
                    // deleteUserView.
                    presenter.deleteUser();
                }

                @Override
                public void cancel() {
                    deleteUserDialog.dismiss();
                }
            });
        }
        // Runs on every tap, whether the dialog was just created or is being reused.
        deleteUserDialog.showView();
    }

    private void logout() {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this, "您确定退出登录吗？", "取消", "是的");
            promptDialog.setOnDialogClickListener(new PromptDialog.OnClickListener() {
                @Override
                public void determine() {
                    promptDialog.dismiss();
                    // Both revocations are fired and not awaited. umAuthListener ignores every
                    // result, so presenter.logout runs whatever the revocations return.
                    UMShareAPI.get(AppSetActivity.this).deleteOauth(AppSetActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                    UMShareAPI.get(AppSetActivity.this).deleteOauth(AppSetActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                    presenter.logout();
                }

                @Override
                public void cancel() {
                    promptDialog.dismiss();
                }
            });
        }
        promptDialog.showView();
    }

    /**
     * Every callback is empty, so the start, success, failure and cancel of a revocation have no
     * effect on this screen.
     */
    public UMAuthListener umAuthListener = new UMAuthListener() {

        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    public void logoutView() {
        // Other RxBus subscribers learn of the logout through this event; the settings screen then
        // closes itself.
        RxBus.getInstance().post(new LogoutEvent());
        finish();
    }

    @Override
    public void deleteUserView() {
        // After deregistration the screen follows the same path as logout.
        RxBus.getInstance().post(new LogoutEvent());
        finish();
    }
}
