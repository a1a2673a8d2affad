/*
 * Checks the first-run agreement flow: an AgreementDialog is shown over a plain ComponentActivity,
 * one of its buttons is pressed, and acceptance is read back through LaunchNavigator's splash
 * config. AgreementDialogListener ties the dialog both to the callback, which records the pressed
 * button in answer, and to WelcomeViewModel.onAgreementAccepted. Whether acceptance took effect is
 * read after MMKV is initialized again, as a new start would. The repository handed to the view
 * model throws if refreshAppConfig is called, since loading config is not part of this flow.
 */
package unzip.shartine.mobile.feature.splash

import android.widget.Button
import androidx.activity.ComponentActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import shared.ApiResult
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.data.internal.AppConfigRepository
import unzip.shartine.mobile.dialog.AgreementDialog
import unzip.shartine.mobile.dialog.AgreementDialogListener
import unzip.shartine.mobile.feature.splash.viewmodel.WelcomeViewModel
import unzip.shartine.mobile.navigator.LaunchNavigator

/** The first-run agreement dialog; declining stores nothing, accepting is remembered for the next start. */
@RunWith(RobolectricTestRunner::class)
class AgreementTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Holds "agree" or "disagree" from the latest callback; empty until a button is pressed.
     */
    private var answer = ""
    private val callback = object : AgreementDialog.Callback {
        override fun onAgree() { answer = "agree" }
        override fun onDisagree() { answer = "disagree" }
    }

    private fun answer(buttonId: Int) {
        // Each answer builds a new view model and dialog, so the second answer starts from no
        // dialog state.
        val viewModel = WelcomeViewModel(activity, object : AppConfigRepository {
            override suspend fun refreshAppConfig(appPackage: String, appChannel: String, appVersion: String): ApiResult<Unit> = error("not loaded here")
        })
        val agreement = AgreementDialog(activity)
        agreement.listener = AgreementDialogListener(agreement, callback) { viewModel.onAgreementAccepted() }
        agreement.dialog.show()
        agreement.dialog.findViewById<Button>(buttonId)!!.performClick()
        // Either button closes the dialog.
        assertFalse(agreement.dialog.isShowing)
    }

    @Test
    fun declineThenAccept() {
        // MMKV must be initialized before LaunchNavigator reads the splash config.
        MMKV.initialize(activity)
        // Nothing is accepted before any answer.
        assertFalse(LaunchNavigator(2).getSplashConfig().isAccepted())
        answer(R.id.agreement_disagree)
        assertEquals("disagree", answer)
        // Declining stores nothing, so acceptance is still false.
        assertFalse(LaunchNavigator(2).getSplashConfig().isAccepted())
        answer(R.id.agreement_agree)
        assertEquals("agree", answer)
        MMKV.initialize(activity) // a new start reads the stored answer
        assertTrue(LaunchNavigator(2).getSplashConfig().isAccepted())
    }
}
