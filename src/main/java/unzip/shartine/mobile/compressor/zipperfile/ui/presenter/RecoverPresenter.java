/*
 * Refreshes the logged-in user's account data and reports the VIP outcome through a
 * RecoverInfoMonitor. It follows the same path as MyPagePresenter.getUserInfo, but it decides the
 * VIP flag and calls the monitor before it caches the end time, VIP type and nickname. Unlike
 * MyPagePresenter, it subscribes to no bus events.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.presenter;

import com.blankj.utilcode.util.ToastUtils;

import unzip.shartine.mobile.compressor.zipperfile.base.BaseObserver;
import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenterImpl;
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus;
import unzip.shartine.mobile.compressor.zipperfile.bean.LoginEvent;
import unzip.shartine.mobile.compressor.zipperfile.callback.RecoverInfoMonitor;
import unzip.shartine.mobile.compressor.zipperfile.http.BizObservable;
import unzip.shartine.mobile.compressor.zipperfile.http.RxUtils;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.UserVipInfoResponseVo;
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.RecoverContract;
import unzip.shartine.mobile.compressor.zipperfile.util.DateUtil;
import unzip.shartine.mobile.compressor.zipperfile.util.NetWorkUtils;

public class RecoverPresenter extends BasePresenterImpl<RecoverContract.RecoverView> implements RecoverContract.RecoverPresenter {

    @Override
    public void getUserInfo(RecoverInfoMonitor monitor) {
        // For a logged-out user, nothing happens and the monitor receives no callback.
        if (MMKVCache.Companion.isLogin()) {
            // With no connection, the monitor gets false immediately, alongside a toast about the
            // unavailable network.
            if (!NetWorkUtils.isWifiConnected(com.blankj.utilcode.util.Utils.getApp()) && !NetWorkUtils.isNetConnected(com.blankj.utilcode.util.Utils.getApp())) {
                monitor.onResult(false);
                ToastUtils.showLong("网络连接不可用，请检查连网是否正常");
                return;
            }
            addDisposable(BizObservable.userInfo(MMKVCache.Companion.getToken())
                    .compose(RxUtils.getNewThreadTransformer())
                    .compose(RxUtils.getBaseResponseTObservableTransformer())
                    .subscribeWith(new BaseObserver<UserVipInfoResponseVo>(mView) {
                        @Override
                        public void onNext(UserVipInfoResponseVo it) {
                            MMKVCache.Companion.get().setLogin(true);
                            MMKVCache.Companion.get().setIsThirdLogin(false);
                            // Both a non-null end time and compareNowTime passing are required;
                            // otherwise VIP is cached and reported as false, whatever getVip
                            // returns.
                            if ((it.getVipEndTime() != null) && (DateUtil.compareNowTime(it.getVipEndTime()))) {
                                MMKVCache.Companion.get().isVip(it.getVip());
                                // The monitor runs before the end time, type and nickname below
                                // are cached, so code in the callback that reads them from
                                // MMKVCache still sees the old values.
                                monitor.onResult(it.getVip());
                            } else {
                                MMKVCache.Companion.get().isVip(false);
                                monitor.onResult(false);
                            }

                            if (it.getVipEndTime() != null) {
                                MMKVCache.Companion.get().setVipEndTime(DateUtil.formatToStr(it.getVipEndTime()));
                            }
                            MMKVCache.Companion.get().setVipType(it.getVipType().byteValue());
                            MMKVCache.Companion.get().setNickname(it.getName());

                            // Posted last, once every field has been cached, so LoginEvent
                            // subscribers see the complete update.
                            RxBus.getInstance().post(new LoginEvent());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Failures leave the cache as it was and report false once
                            // BaseObserver has handled the error.
                            monitor.onResult(false);
                        }
                    }));
        }
    }
}
