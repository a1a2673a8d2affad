/*
 * Loads remote settings at startup and stores them in MMKVCache; nothing is handed back to the
 * view. getAdConfig starts two independent requests, both keyed by the channel name and the app's
 * version name. One fills the ad switch and the per-format load counts. The other reads a named
 * JSON config and fills the update flags, the download URL and the payment-channel switches. The
 * two may finish in either order, and neither depends on the other.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.presenter;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

import unzip.shartine.mobile.compressor.zipperfile.base.BaseObserver;
import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenterImpl;
import unzip.shartine.mobile.compressor.zipperfile.bean.AppConfigDto;
import unzip.shartine.mobile.compressor.zipperfile.http.BizObservable;
import unzip.shartine.mobile.compressor.zipperfile.http.RxUtils;
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.WelcomeContract;
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil;

public class WelcomePresenter extends BasePresenterImpl<WelcomeContract.WelcomeView> implements WelcomeContract.WelcomePresenter {
    /**
     * Log tag built from the class's simple name and used by the config observer below.
     */
    private static final String TAG = WelcomePresenter.class.getSimpleName();

    @Override
    public void getAdConfig() {

        // The same channel string is sent to the strategy request in MyPagePresenter.
        String chAnn = "yingyongbao";//渠道名称

        // Errors reach an empty handler and are ignored, so on failure the previously cached ad
        // settings stay in effect.
        addDisposable(BizObservable.loadAdConfig(chAnn, AppUtil.getAppVersionName(com.blankj.utilcode.util.Utils.getApp()))
                .compose(RxUtils.getTtObservableTransformer())
                .compose(RxUtils.getBaseResponseTObservableTransformer()).subscribe(info -> {
                    LogUtils.w("okhttp ->devuser result=" + info);
                    // Each setter returns the cache, which lets all five ad fields be written in
                    // one chain.
                    MMKVCache.Companion.get().setLoadAdSwitch(info.getLoadAdSwitch())
                            .setLoadSplashNum(info.getLoadSplashNum())
                            .setLoadInsertNum(info.getLoadInsertNum())
                            .setLoadRewarded(info.getLoadRewarded())
                            .setLoadBannerNum(info.getLoadBannerNum());
                }, throwable -> {

                }));


        // The third argument names the configuration file to fetch. The observer has no view and
        // overrides only onNext, so errors fall to BaseObserver's default handling.
        addDisposable(BizObservable.getConfigurationParam(chAnn, AppUtil.getAppVersionName(com.blankj.utilcode.util.Utils.getApp()), "app_config_un7z.json")
                .compose(RxUtils.getTtObservableTransformer())
                .compose(RxUtils.getBaseResponseTObservableTransformer()).subscribeWith(new BaseObserver<AppConfigDto>(null) {
                    @Override
                    public void onNext(AppConfigDto appConfigDto) {
                        Log.w(TAG,"appConfigDto =" +  appConfigDto);

                        // Values are copied straight from the DTO without checks, so whatever the
                        // server sends, including nulls, goes into the cache.
                        MMKVCache.Companion.get().setIsUpdate(appConfigDto.getIsUpdate())
                                .setMandatoryUpdate(appConfigDto.getIsMandatoryUpdate())
                                .setAppDownloadUrl(appConfigDto.getAppDownloadUrl())
                                .setInterfaceReplace(appConfigDto.getIsInterfaceReplace())
                                .setBlockRetrieval(appConfigDto.getIsBlockRetrieval())
                                .setIsChieldWechatPay(appConfigDto.getIsChieldWechatPay())
                                .setIsChieldAlipay(appConfigDto.getIsChieldAlipay());
                    }
                }));
    }
}
