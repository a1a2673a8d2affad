/*
 * Declares the main screen contract: the view adds nothing to BaseView, and the presenter only
 * exposes getUserInfo.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.contract

import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenter
import unzip.shartine.mobile.compressor.zipperfile.base.BaseView

interface MainContract {

    interface MainView : BaseView {
    }

    interface MainPresenter : BasePresenter<MainView> {

        fun getUserInfo()

    }

}
