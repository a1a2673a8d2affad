/*
 * Declares the recover screen contract: the presenter fetches user info into a RecoverInfoMonitor
 * supplied by the caller, and the view learns through setUserInfoView whether the user is logged
 * in.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.contract

import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenter
import unzip.shartine.mobile.compressor.zipperfile.base.BaseView
import unzip.shartine.mobile.compressor.zipperfile.callback.RecoverInfoMonitor

interface RecoverContract {

    interface RecoverView : BaseView{

        fun setUserInfoView(login: Boolean)

    }

    interface RecoverPresenter : BasePresenter<RecoverView> {

        fun getUserInfo(recoverInfoMonitor: RecoverInfoMonitor)

    }

}
