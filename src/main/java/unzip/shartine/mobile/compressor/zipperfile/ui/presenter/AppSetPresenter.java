/*
 * Runs the logout and account-deletion requests for the settings activity. Each action first
 * checks connectivity, then shows a non-cancellable dialog and sends the cached token. On success
 * it clears the cached token and login flag and then calls the view. Any error closes the dialog
 * and shows a retry toast, and the cached session is left unchanged.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.presenter;

import com.blankj.utilcode.util.ToastUtils;

import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenterImpl;
import unzip.shartine.mobile.compressor.zipperfile.http.BizObservable;
import unzip.shartine.mobile.compressor.zipperfile.http.RxUtils;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.BaseResponse;
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.AppSetContract;
import unzip.shartine.mobile.compressor.zipperfile.ui.vip.AppSetActivity;
import unzip.shartine.mobile.compressor.zipperfile.util.NetWorkUtils;

public class AppSetPresenter extends BasePresenterImpl<AppSetContract.AppSetView> implements AppSetContract.AppSetPresenter {
    /**
     * Set once in the constructor; every dialog call and result callback below goes to this
     * activity.
     */
    private final AppSetActivity mView;

    @Override
    public void logout() {
        // The request goes ahead if either Wi-Fi or any network is connected. Only when both
        // checks fail does it toast and return without sending anything.
        if (!NetWorkUtils.isWifiConnected(com.blankj.utilcode.util.Utils.getApp()) && !NetWorkUtils.isNetConnected(com.blankj.utilcode.util.Utils.getApp())) {
            ToastUtils.showLong("网络连接不可用，请检查连网是否正常");
            return;
        }
        this.mView.showNotCancelQMUITipDialog();
        addDisposable(BizObservable.logout(MMKVCache.Companion.getToken()).compose(RxUtils.getTtObservableTransformer()).subscribe(response -> logoutLogic((BaseResponse) response), throwable -> error((Throwable) throwable)));
    }

    /**
     * Empties the token and clears the login flag before notifying the view, so the cache is
     * already logged out when logoutView runs.
     */
    public void logoutLogic(BaseResponse baseResponse) throws Exception {
        this.mView.dismissNotCancelQMUITipDialog();
        MMKVCache.Companion.get().setToken("");
        MMKVCache.Companion.get().setLogin(false);
        this.mView.logoutView();
    }

    /**
     * Shared failure handler for both requests; it only closes the dialog and toasts, leaving the
     * token and login flag as they were.
     */
    public void error(Throwable th) throws Exception {
        this.mView.dismissNotCancelQMUITipDialog();
        ToastUtils.showLong("操作出错，请重试");
    }

    public AppSetPresenter(AppSetActivity appSetActivity) {
        this.mView = appSetActivity;
    }

    @Override
    public void deleteUser() {
        if (!NetWorkUtils.isWifiConnected(com.blankj.utilcode.util.Utils.getApp()) && !NetWorkUtils.isNetConnected(com.blankj.utilcode.util.Utils.getApp())) {
            ToastUtils.showLong("网络连接不可用，请检查连网是否正常");
            return;
        }
        this.mView.showNotCancelQMUITipDialog();
        addDisposable(BizObservable.userDelete(MMKVCache.Companion.getToken()).compose(RxUtils.getTtObservableTransformer()).subscribe(response -> deleteUserLogic((BaseResponse) response), throwable -> error((Throwable) throwable)));
    }

    /**
     * Performs the same cleanup as logoutLogic, but ends with deleteUserView.
     */
    public void deleteUserLogic(BaseResponse baseResponse) {
        this.mView.dismissNotCancelQMUITipDialog();
        MMKVCache.Companion.get().setToken("");
        MMKVCache.Companion.get().setLogin(false);
        this.mView.deleteUserView();
    }
}
