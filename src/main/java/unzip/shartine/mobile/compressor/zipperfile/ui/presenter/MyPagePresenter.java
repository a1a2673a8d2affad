/*
 * Drives the "my page" screen. When a view is attached, it subscribes to login, user-info-update
 * and logout events on the shared RxBus and forwards each one, on the main thread, to the matching
 * view callback. loadVipInfo requests a strategy list of combo items when a network is present and
 * passes the response to the view. getUserInfo runs only for a logged-in user: it fetches account
 * data with the cached token, writes the login state, VIP end time, type, nickname and VIP flag
 * into MMKVCache, and reports the VIP outcome through the monitor. It then posts a LoginEvent,
 * which this presenter's own subscription forwards back to the view. Every subscription is
 * registered through addDisposable.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import unzip.shartine.mobile.compressor.zipperfile.base.BaseObserver;
import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenterImpl;
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus;
import unzip.shartine.mobile.compressor.zipperfile.bean.ComboItemBean;
import unzip.shartine.mobile.compressor.zipperfile.bean.LoginEvent;
import unzip.shartine.mobile.compressor.zipperfile.bean.LogoutEvent;
import unzip.shartine.mobile.compressor.zipperfile.bean.UpdateUserInfoEvent;
import unzip.shartine.mobile.compressor.zipperfile.callback.RecoverInfoMonitor;
import unzip.shartine.mobile.compressor.zipperfile.http.BizObservable;
import unzip.shartine.mobile.compressor.zipperfile.http.RxUtils;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.StrategyListBaseResponse;
import unzip.shartine.mobile.core.network.request.StrategyRequest;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.UserVipInfoResponseVo;
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.MyPageContract;
import unzip.shartine.mobile.compressor.zipperfile.util.DateUtil;
import unzip.shartine.mobile.compressor.zipperfile.util.NetWorkUtils;

public class MyPagePresenter extends BasePresenterImpl<MyPageContract.MyPageView> implements MyPageContract.MyPagePresenter {

    @Override
    public void setView(MyPageContract.MyPageView view) {
        // The base setView runs before initData, so the subscriptions are made only after a view
        // is handed over. Each further setView call adds three more subscriptions, and each event
        // would then reach the view once per call.
        super.setView(view);

        initData();
    }

    private void initData() {
        // observeOn moves delivery to the main thread, so the view callbacks run on it whichever
        // thread posted the event. The event objects carry nothing that the handlers use.
        addDisposable(RxBus.getInstance()
                .toFlowable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loginEvent));

        addDisposable(RxBus.getInstance()
                .toFlowable(UpdateUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updataUserInfoEvent));

        addDisposable(RxBus.getInstance()
                .toFlowable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::logoutEvent));
    }


    /**
     * Forwards the event to the view and drops the payload. The same applies to the two handlers
     * below.
     */
    public void loginEvent(LoginEvent loginEvent) {
        mView.loginEvent();
    }


    public void updataUserInfoEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        mView.updataUserInfoEvent();
    }

    public void logoutEvent(LogoutEvent logoutEvent) {
        mView.logoutEvent();
    }

    @Override
    public void loadVipInfo() {
        // With neither Wi-Fi nor any other connection, the method returns quietly and the view
        // gets no callback at all.
        if (!NetWorkUtils.isWifiConnected(com.blankj.utilcode.util.Utils.getApp()) && !NetWorkUtils.isNetConnected(com.blankj.utilcode.util.Utils.getApp())) {
            return;
        }
        // Uses the same channel string that WelcomePresenter sends with its config requests.
        StrategyRequest vo = new StrategyRequest("unzip.shartine.mobile", "yingyongbao");

        addDisposable(BizObservable.strategyList(vo)
                .compose(RxUtils.getTtObservableTransformer())
                .subscribeWith(new BaseObserver<StrategyListBaseResponse<ComboItemBean>>(mView) {
                    @Override
                    public void onNext(StrategyListBaseResponse<ComboItemBean> strategyListResponseVo) {
                        LogUtils.w("TAG", "strategyListResponseVo = " + strategyListResponseVo);
                        mView.strategyList(strategyListResponseVo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only delegates to BaseObserver, so a failure never reaches
                        // mView.strategyList.
                        super.onError(throwable);
                    }
                }));
    }


    @Override
    public void getUserInfo(RecoverInfoMonitor monitor) {
        // When the user is not logged in, nothing runs and the monitor is never called, so callers
        // cannot rely on receiving a result.
        if (MMKVCache.Companion.isLogin()) {
            // When offline, the monitor is told false at once and a long toast asks the user to
            // check the network connection.
            if (!NetWorkUtils.isWifiConnected(com.blankj.utilcode.util.Utils.getApp()) && !NetWorkUtils.isNetConnected(com.blankj.utilcode.util.Utils.getApp())) {
                monitor.onResult(false);
                ToastUtils.showLong("网络连接不可用，请检查连网是否正常");
                return;
            }
            // The token comes from the cache. The second transformer yields the
            // UserVipInfoResponseVo that the observer is typed for.
            addDisposable(BizObservable.userInfo(MMKVCache.Companion.getToken())
                    .compose(RxUtils.getNewThreadTransformer())
                    .compose(RxUtils.getBaseResponseTObservableTransformer())
                    .subscribeWith(new BaseObserver<UserVipInfoResponseVo>(mView) {
                        @Override
                        public void onNext(UserVipInfoResponseVo it) {
                            MMKVCache.Companion.get().setLogin(true);
                            MMKVCache.Companion.get().setIsThirdLogin(false);
                            // A null end time leaves the previously cached end time in place
                            // instead of clearing it.
                            if (it.getVipEndTime() != null) {
                                MMKVCache.Companion.get().setVipEndTime(DateUtil.formatToStr(it.getVipEndTime()));
                            }
                            MMKVCache.Companion.get().setVipType(it.getVipType().byteValue());
                            MMKVCache.Companion.get().setNickname(it.getName());

                            // The server's vip flag is trusted only when an end time exists and
                            // compareNowTime accepts it. For example, a null end time with getVip
                            // true still caches and reports false.
                            if ((it.getVipEndTime() != null) && (DateUtil.compareNowTime(it.getVipEndTime()))) {
                                MMKVCache.Companion.get().isVip(it.getVip());
                                LogUtils.w("devuser", "onNext = $it1");
                                monitor.onResult(it.getVip());
                            } else {
                                LogUtils.w("devuser", "onNext = $it2");
                                MMKVCache.Companion.get().isVip(false);
                                monitor.onResult(false);
                            }
                            // Posted after every cache write, so listeners, including this
                            // presenter's loginEvent relay, read the refreshed values.
                            RxBus.getInstance().post(new LoginEvent());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The cache is left unchanged on failure, and the monitor still gets a
                            // false result after the base handling.
                            super.onError(e);
                            LogUtils.w("devuser", "onNext = $it3");
                            monitor.onResult(false);
                        }
                    }));
        }
    }
}
