/*
 * Signs the user in, either by account and password or by a third-party request, then loads the
 * user's profile and VIP details and caches them. Both flows follow the same chain. The login
 * response is unwrapped to a LoginBean, getUserDetailBean stores its token and returns the
 * user-info request, and that response is unwrapped for onNext. The activity's non-cancellable
 * dialog covers the whole chain and is closed on success and on failure. The view then hears
 * loginSuccess or loginFailed.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.presenter;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;

import unzip.shartine.mobile.compressor.zipperfile.base.BaseObserver;
import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenterImpl;
import unzip.shartine.mobile.compressor.zipperfile.bean.LoginBean;
import unzip.shartine.mobile.compressor.zipperfile.http.BizObservable;
import unzip.shartine.mobile.compressor.zipperfile.http.RxUtils;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.BaseResponse;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.LoginRequest;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.ThirdLoginRequestVo;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.UserVipInfoResponseVo;
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.LoginContract;
import unzip.shartine.mobile.compressor.zipperfile.ui.vip.LoginActivity;
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil;
import unzip.shartine.mobile.compressor.zipperfile.util.DateUtil;

public class LoginPresenter extends BasePresenterImpl<LoginContract.LoginView> implements LoginContract.LoginPresenter {
    private LoginActivity mView;

    @Override
    public void login(String account, String password) {
        this.mView.showNotCancelQMUITipDialog();
        // The token is saved inside flatMap, so if the user-info step fails the new token stays
        // cached while the view is told loginFailed.
        addDisposable(BizObservable.login(new LoginRequest(account, password)).compose(RxUtils.getBaseResponseTObservableTransformer()).flatMap(loginBean -> getUserDetailBean((LoginBean) loginBean)).compose(RxUtils.getNewThreadTransformer()).compose(RxUtils.getBaseResponseTObservableTransformer()).subscribeWith(new BaseObserver<UserVipInfoResponseVo>(this.mView) {
            @Override
            public void onNext(UserVipInfoResponseVo userVipInfoResponseVo) {
                LogUtils.w("devuser", "userVipInfoResponseVo = " + userVipInfoResponseVo);
                LoginPresenter.this.mView.dismissNotCancelQMUITipDialog();
                // Writes the same cache keys as thirdLogin, in a different order, except that the
                // third-login flag is false here.
                MMKVCache.Companion.get().setLogin(true);
                MMKVCache.Companion.get().setUserId(AppUtil.INSTANCE.backUserId(userVipInfoResponseVo.getId()));
                boolean vipValid = false;
                MMKVCache.Companion.get().setIsThirdLogin(false);
                MMKVCache.Companion.get().setAvatar(userVipInfoResponseVo.getAvatar());
                // vipValid needs both a non-null end time and compareNowTime accepting it; only
                // then is getVip copied, otherwise false is stored. For example, getVip true with
                // a null end time caches false.
                if (userVipInfoResponseVo.getVipEndTime() != null && DateUtil.compareNowTime(userVipInfoResponseVo.getVipEndTime())) {
                    vipValid = true;
                }
                if (vipValid) {
                    MMKVCache.Companion.get().isVip(userVipInfoResponseVo.getVip());
                } else {
                    MMKVCache.Companion.get().isVip(false);
                }
                // A null end time leaves any previously cached end time in place.
                if (userVipInfoResponseVo.getVipEndTime() != null) {
                    MMKVCache.Companion.get().setVipEndTime(DateUtil.formatToStr(userVipInfoResponseVo.getVipEndTime()));
                }
                // getVipType must be non-null, and its value is narrowed to a byte before it is
                // stored.
                MMKVCache.Companion.get().setVipType(userVipInfoResponseVo.getVipType().byteValue());
                MMKVCache.Companion.get().setNickname(userVipInfoResponseVo.getName());
                LoginPresenter.this.mView.loginSuccess();
            }

            // Closes the dialog and reports failure before BaseObserver's own onError runs.
            // thirdLogin does the same steps, but calls super first.
            @Override
            public void onError(Throwable th) {
                LoginPresenter.this.mView.dismissNotCancelQMUITipDialog();
                LoginPresenter.this.mView.loginFailed();
                super.onError(th);
            }
        }));
    }

    @Override
    public void thirdLogin(ThirdLoginRequestVo thirdLoginRequestVo) {
        this.mView.showNotCancelQMUITipDialog();
        addDisposable(BizObservable.thirdLogin(thirdLoginRequestVo).compose(RxUtils.getBaseResponseTObservableTransformer()).flatMap(loginBean -> getUserDetailBean((LoginBean) loginBean)).compose(RxUtils.getNewThreadTransformer()).compose(RxUtils.getBaseResponseTObservableTransformer()).subscribeWith(new BaseObserver<UserVipInfoResponseVo>(this.mView) {
            @Override
            public void onNext(UserVipInfoResponseVo userVipInfoResponseVo) {
                LogUtils.w("devuser", "userVipInfoResponseVo = " + userVipInfoResponseVo);
                LoginPresenter.this.mView.dismissNotCancelQMUITipDialog();
                MMKVCache.Companion.get().setLogin(true);
                // This flag is the only cached value that thirdLogin sets differently from login.
                MMKVCache.Companion.get().setIsThirdLogin(true);
                MMKVCache.Companion.get().setUserId(AppUtil.INSTANCE.backUserId(userVipInfoResponseVo.getId()));
                MMKVCache.Companion.get().setVipType(userVipInfoResponseVo.getVipType().byteValue());
                MMKVCache.Companion.get().setNickname(userVipInfoResponseVo.getName());
                MMKVCache.Companion.get().setAvatar(userVipInfoResponseVo.getAvatar());
                boolean vipValid = false;
                if (userVipInfoResponseVo.getVipEndTime() != null && DateUtil.compareNowTime(userVipInfoResponseVo.getVipEndTime())) {
                    vipValid = true;
                }
                if (vipValid) {
                    MMKVCache.Companion.get().isVip(userVipInfoResponseVo.getVip());
                } else {
                    MMKVCache.Companion.get().isVip(false);
                }
                if (userVipInfoResponseVo.getVipEndTime() != null) {
                    MMKVCache.Companion.get().setVipEndTime(DateUtil.formatToStr(userVipInfoResponseVo.getVipEndTime()));
                }
                LoginPresenter.this.mView.loginSuccess();
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                LoginPresenter.this.mView.dismissNotCancelQMUITipDialog();
                LoginPresenter.this.mView.loginFailed();
            }
        }));
    }

    /**
     * Stores the login response's token in the cache, then requests user info with that same
     * token; loginBean must be non-null.
     */
    public Observable<BaseResponse<UserVipInfoResponseVo>> getUserDetailBean(LoginBean loginBean) {
        MMKVCache.Companion.get().setToken(loginBean.getToken());
        return BizObservable.userInfo(loginBean.getToken());
    }

    /**
     * Keeps the activity that receives every dialog call and every login result.
     */
    public LoginPresenter(LoginActivity loginActivity) {
        this.mView = loginActivity;
    }
}
