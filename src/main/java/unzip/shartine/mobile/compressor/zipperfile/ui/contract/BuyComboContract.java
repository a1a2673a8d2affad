/*
 * Pairs the plan-purchase view with its presenter. loadVipInfo feeds strategyList, saveOrder feeds
 * one of the two saveOrder callbacks depending on the pay channel, and queryOrder feeds
 * queryOrderView. The three event callbacks relay bus events to the view.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.contract;

import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenter;
import unzip.shartine.mobile.compressor.zipperfile.base.BaseView;
import unzip.shartine.mobile.compressor.zipperfile.bean.ComboItemBean;
import unzip.shartine.mobile.compressor.zipperfile.bean.LoginEvent;
import unzip.shartine.mobile.compressor.zipperfile.bean.PayEvent;
import unzip.shartine.mobile.compressor.zipperfile.bean.UpdateUserInfoEvent;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.SaveOrderResponse;
import unzip.shartine.mobile.compressor.zipperfile.http.vo.StrategyListBaseResponse;

public interface BuyComboContract {

    interface BuyComboView extends BaseView {
        void strategyList(StrategyListBaseResponse<ComboItemBean> strategyListBaseResponse);
        void saveOrderWechatView(SaveOrderResponse saveOrderResponse);
        void saveOrderAlipayView(SaveOrderResponse saveOrderResponse);
        /**
         * BuyComboPresenter passes the fixed text "result" here, after the refreshed user info has
         * been cached.
         */
        void queryOrderView(String result);
        void payEventView(PayEvent payEvent);
        void loginEventView(LoginEvent loginEvent);
        void updateUserInfoEventView(UpdateUserInfoEvent updateUserInfoEvent);
    }

    interface BuyComboPresenter extends BasePresenter<BuyComboView> {
        void loadVipInfo();
        /**
         * vipStrategyId selects the plan. BuyComboPresenter compares payChannel with the literal
         * "alipay" to choose the view callback.
         */
        void saveOrder(String payChannel, Long vipStrategyId);
        void queryOrder(String orderNo, String payChannel);
    }
}
