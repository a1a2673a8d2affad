/*
 * Declares the my-page screen contract. The presenter loads VIP info and fetches user info into a
 * RecoverInfoMonitor given on each call. The view receives a strategy list of ComboItemBean items,
 * plus login, logout and user-info update events.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.contract

import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenter
import unzip.shartine.mobile.compressor.zipperfile.base.BaseView
import unzip.shartine.mobile.compressor.zipperfile.bean.ComboItemBean
import unzip.shartine.mobile.compressor.zipperfile.callback.RecoverInfoMonitor
import unzip.shartine.mobile.compressor.zipperfile.http.vo.StrategyListBaseResponse

interface MyPageContract {

    interface MyPageView : BaseView{

        fun strategyList(strategyListResponseVo: StrategyListBaseResponse<ComboItemBean>)

        fun loginEvent()

        fun logoutEvent()

        fun updataUserInfoEvent();

    }

    interface MyPagePresenter : BasePresenter<MyPageView> {

        fun loadVipInfo()

        fun getUserInfo(recoverInfoMonitor: RecoverInfoMonitor)

    }

}
