/*
 * The splash screen's answer to the agreement dialog: accepted loads the config and opens the
 * main screen; declined closes the app's launch screen.
 */
package unzip.shartine.mobile.feature.splash

import unzip.shartine.mobile.dialog.AgreementDialog

internal class SplashDialogCallback(private val activity: SplashScreenActivity) : AgreementDialog.Callback {
    override fun onAgree() = activity.loadConfigThenStartMain()

    override fun onDisagree() = activity.finish()
}
