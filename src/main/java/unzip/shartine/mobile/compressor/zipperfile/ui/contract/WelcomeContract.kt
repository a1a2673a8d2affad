/*
 * Declares the welcome screen contract: the view adds nothing to BaseView, and the presenter
 * exposes getAdConfig.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.contract

import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenter
import unzip.shartine.mobile.compressor.zipperfile.base.BaseView

interface WelcomeContract {

    interface WelcomeView : BaseView {

    }

    interface WelcomePresenter : BasePresenter<WelcomeView> {

        fun getAdConfig()

    }

}
