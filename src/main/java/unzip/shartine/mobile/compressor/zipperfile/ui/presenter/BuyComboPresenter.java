/*
 * Drives the plan-purchase activity: it loads the plan list, creates an order, and after payment
 * confirms the order and refreshes the cached user and VIP state. The constructor subscribes to
 * login, payment and user-info events on RxBus and relays each one to the activity on the main
 * thread. Each request shows a dialog on the activity and dismisses it on both success and error.
 * Every subscription is registered through addDisposable.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import unzip.shartine.mobile.compressor.zipperfile.base.BaseObserver;
import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenterImpl;
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus;
import unzip.shartine.mobile.compressor.zipperfile.bean.LoginEvent;
import unzip.shartine.mobile.compressor.zipperfile.bean.PayEvent;
import unzip.shartine.mobile.compressor.zipperfile.bean.UpdateUserInfoEvent;
import unzip.shartine.mobile.compressor.zipperfile.http.BizObservable;
import unzip.shartine.mobile.compressor.zipperfile.http.RxUtils;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.BaseResponse;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.OrderRequest;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.QueryOrderRequest;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.SaveOrderResponse;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.StrategyRequest;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.UserVipInfoResponseVo;
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.BuyComboContract;
import unzip.shartine.mobile.compressor.zipperfile.ui.vip.ComboActivity;
import unzip.shartine.mobile.compressor.zipperfile.util.DateUtil;
import unzip.shartine.mobile.compressor.zipperfile.util.NetWorkUtils;

public class BuyComboPresenter extends BasePresenterImpl<BuyComboContract.BuyComboView> implements BuyComboContract.BuyComboPresenter {
    private ComboActivity mView;

    @Override
    public void loadVipInfo() {
        // Skips the request with a toast only when neither Wi-Fi nor any other network is
        // connected.
        if (!NetWorkUtils.isWifiConnected(com.blankj.utilcode.util.Utils.getApp()) && !NetWorkUtils.isNetConnected(com.blankj.utilcode.util.Utils.getApp())) {
            ToastUtils.showLong("网络连接不可用，请检查连网是否正常");
            return;
        }
        this.mView.showNotCancelQMUITipDialog();
        // Requests the plan list with fixed package and channel strings. On success the view
        // receives the response before the dialog closes. On error, strategyList is not called;
        // the error is only logged and the dialog is dismissed.
        addDisposable(BizObservable.strategyList(new StrategyRequest("unzip.shartine.mobile", "yingyongbao")).compose(RxUtils.getTtObservableTransformer()).subscribe(strategyListBaseResponse -> {
            LogUtils.w("TAG", "strategyListResponseVo = " + strategyListBaseResponse);
            this.mView.strategyList(strategyListBaseResponse);
            this.mView.dismissNotCancelQMUITipDialog();
        }, th -> {
            LogUtils.w("TAG", "strategyList onError: " + th.getMessage());
            this.mView.dismissNotCancelQMUITipDialog();
        }));
    }

    /**
     * Adds one relay per event type, with observeOn moving delivery to the main thread. It is
     * called from the constructor, and each extra call would subscribe a second set of relays.
     */
    public void initData() {
        addDisposable(RxBus.getInstance().toFlowable(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::notifyLoginEvent));
        addDisposable(RxBus.getInstance().toFlowable(PayEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::notifyPayEvent));
        addDisposable(RxBus.getInstance().toFlowable(UpdateUserInfoEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::notifyUpdateUserInfoEvent));
    }

    /**
     * Unlike loadVipInfo, this method makes no connectivity check, so a failed request goes to
     * onError. onError runs BaseObserver's handling first and then closes the dialog.
     */
    @Override
    public void saveOrder(final String payChannel, Long vipStrategyId) {
        this.mView.showNotCancelQMUITipDialog();
        // The response passes through getTtObservableTransformer and then
        // getBaseResponseTObservableTransformer, so onNext receives the unwrapped
        // SaveOrderResponse.
        addDisposable(BizObservable.saveOrder(MMKVCache.Companion.getToken(), new OrderRequest(payChannel, vipStrategyId)).compose(RxUtils.getTtObservableTransformer()).compose(RxUtils.getBaseResponseTObservableTransformer()).subscribeWith(new BaseObserver<SaveOrderResponse>(this.mView) {
            @Override
            public void onNext(SaveOrderResponse saveOrderResponse) {
                LogUtils.w("TAG", "saveOrderResponse = " + saveOrderResponse);
                // payChannel is dereferenced here, so it must be non-null. The exact value
                // "alipay" goes to saveOrderAlipayView, and any other value goes to
                // saveOrderWechatView.
                if (payChannel.equals("alipay")) {
                    BuyComboPresenter.this.mView.saveOrderAlipayView(saveOrderResponse);
                } else {
                    BuyComboPresenter.this.mView.saveOrderWechatView(saveOrderResponse);
                }
                BuyComboPresenter.this.mView.dismissNotCancelQMUITipDialog();
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                BuyComboPresenter.this.mView.dismissNotCancelQMUITipDialog();
                LogUtils.w("TAG", "onError: " + th.getMessage());
            }
        }));
    }

    /**
     * Confirms an order after payment and then reloads user info. flatMap starts the user-info
     * request only after the order response unwraps successfully; a failed order check skips
     * straight to onError.
     */
    @Override
    public void queryOrder(final String orderNo, final String payChannel) {
        LogUtils.w("devuser", "queryOrder orderNo = " + orderNo);
        this.mView.showWheelProgressDialog(0, "devuser");
        // getBaseResponseTObservableTransformer is applied twice: first to unwrap the order
        // response into a String, then after flatMap to unwrap the user-info response into
        // UserVipInfoResponseVo.
        addDisposable(BizObservable.queryOrder(MMKVCache.Companion.getToken(), new QueryOrderRequest(orderNo, payChannel)).compose(RxUtils.getBaseResponseTObservableTransformer()).flatMap(result -> getUserDetailBean((String) result)).compose(RxUtils.getNewThreadTransformer()).compose(RxUtils.getBaseResponseTObservableTransformer()).subscribeWith(new BaseObserver<UserVipInfoResponseVo>(this.mView) {
            @Override
            public void onNext(UserVipInfoResponseVo userVipInfoResponseVo) {
                LogUtils.w("devuser", "userVipInfoResponseVo = " + userVipInfoResponseVo);
                BuyComboPresenter.this.mView.dismissWheelProgressDialog();
                MMKVCache.Companion.get().setLogin(true);
                MMKVCache.Companion.get().setIsThirdLogin(false);
                // VIP stays on only when the end time is present and compareNowTime accepts it;
                // otherwise it is forced off. For example, getVip true with a null end time caches
                // false.
                if (userVipInfoResponseVo.getVipEndTime() != null && DateUtil.compareNowTime(userVipInfoResponseVo.getVipEndTime())) {
                    MMKVCache.Companion.get().isVip(userVipInfoResponseVo.getVip());
                } else {
                    MMKVCache.Companion.get().isVip(false);
                }
                // When the response has no end time, the previously cached end time is left as it
                // was.
                if (userVipInfoResponseVo.getVipEndTime() != null) {
                    MMKVCache.Companion.get().setVipEndTime(DateUtil.formatToStr(userVipInfoResponseVo.getVipEndTime()));
                }
                // getVipType must be non-null here, and its value is narrowed to a byte.
                MMKVCache.Companion.get().setVipType(userVipInfoResponseVo.getVipType().byteValue());
                MMKVCache.Companion.get().setNickname(userVipInfoResponseVo.getName());
                BuyComboPresenter.this.mView.queryOrderView("result");
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                LogUtils.w("devuser", "th = " + th.getMessage());
                BuyComboPresenter.this.mView.dismissWheelProgressDialog();
            }
        }));
    }

    public void notifyPayEvent(PayEvent payEvent) {
        this.mView.payEventView(payEvent);
    }

    public void notifyLoginEvent(LoginEvent loginEvent) {
        this.mView.loginEventView(loginEvent);
    }

    public void notifyUpdateUserInfoEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        this.mView.updateUserInfoEventView(updateUserInfoEvent);
    }

    /**
     * Ignores its argument and fetches user info with the token already in the cache, whereas
     * LoginPresenter's version stores a new token first.
     */
    public Observable<BaseResponse<UserVipInfoResponseVo>> getUserDetailBean(String result) {
        return BizObservable.userInfo(MMKVCache.Companion.getToken());
    }

    /**
     * Because initData runs in the constructor, the event relays are live as soon as the presenter
     * exists.
     */
    public BuyComboPresenter(ComboActivity comboActivity) {
        this.mView = comboActivity;
        initData();
    }
}
