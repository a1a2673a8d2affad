/*
 * Shows a splash screen, asks the user to accept an agreement if they have not yet, then opens the
 * main destination and closes itself. onCreate sets up edge-to-edge drawing, tells the view model
 * if the agreement was already accepted, and mounts the SplashScreen composable. SplashScreen
 * calls onSplashAnimationEnd after its delay, which either shows the agreement dialog or navigates
 * on. The navigated flag limits navigation to a single pass.
 */
package unzip.shartine.mobile.feature.splash

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import android.graphics.Color
import androidx.core.view.WindowCompat
import o.AppConfigProvider
import o.DialogUtils
import o.MainDestination
import o.NavigationHelper
import o.NavigatorType
import o.SplashHelper
import shared.SystemBarUtils
import unzip.shartine.mobile.dialog.AgreementDialog
import unzip.shartine.mobile.dialog.AgreementDialogListener
import unzip.shartine.mobile.feature.splash.viewmodel.WelcomeViewModel

@AndroidEntryPoint
class SplashScreenActivity : Hilt_SplashScreenActivity() {

    private val viewModel: WelcomeViewModel by viewModels()

    @Inject
    lateinit var navigator: NavigatorType

    @Inject
    lateinit var appConfig: AppConfigProvider

    /**
     * Set on the first navigation so later calls to navigateToMainAndFinish return early, neither
     * starting the main destination again nor finishing a second time.
     */
    private var navigated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        SystemBarUtils.setup(this, Color.TRANSPARENT, Color.TRANSPARENT, true, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        navigator.getSplashConfig().also {
            if (it.isAccepted())ifAgreed()
        }

        setContent { SplashScreen(onSplashAnimationEnd = ::onSplashAnimationEnd) }
    }

    private fun navigateToMainAndFinish() {
        if(navigated)return

        navigated = true

        SplashHelper.prepare()

        NavigationHelper.start(
            context = this,
            destination = MainDestination(0, null)
        )

        finish()
    }

    /**
     * Navigation waits for viewModel.loadConfig to complete, and running in lifecycleScope cancels
     * both if the activity is destroyed first.
     */
    fun loadConfigThenStartMain() {
        lifecycleScope.launch {
            viewModel.loadConfig()
            navigateToMainAndFinish()
        }
    }

    private fun ifAgreed() {
        viewModel.onAgreementAccepted()
    }

    fun onSplashAnimationEnd(){
        val config = navigator.getSplashConfig()

        when {
            !config.isAccepted() -> {
                // Agreement not accepted yet: show a modal dialog asking for it
                val callback = SplashDialogCallback(this)
                val dismiss = Runnable { ifAgreed() }
                val agreementDialog = AgreementDialog(this)
                val dialog = agreementDialog.dialog
                // The dialog cannot be closed by tapping outside or pressing back, so the user has
                // to respond through its listener; it is shown at a width ratio of 0.8.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                agreementDialog.listener = AgreementDialogListener(agreementDialog, callback, dismiss)
                DialogUtils.showWithWidthRatio(dialog, 0.8)
            }

            else -> navigateToMainAndFinish()
        }
    }
}
