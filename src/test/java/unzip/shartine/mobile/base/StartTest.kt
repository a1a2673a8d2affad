/*
 * Walks the launcher three times in one test against a server from standInServer, so the three
 * launches share the app's stored state and must run in this order. Declining the agreement
 * finishes the splash without starting anything, and accepting it starts MainActivity, which stays
 * open. The third launch shows no dialog and goes straight to MainActivity.
 */
package unzip.shartine.mobile.base

import android.widget.Button
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.home.MainActivity
import unzip.shartine.mobile.feature.splash.SplashScreenActivity
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.close
import unzip.shartine.mobile.testing.standInServer

/** From the launcher through the real App and graph; the agreement is asked on the first run only. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * One server per test instance, closed again in tearDown.
     */
    private val server = standInServer()

    @After
    fun tearDown() {
        server.close()
    }

    private fun launch(): SplashScreenActivity {
        // Clearing the recorded dialogs makes getLatestDialog reflect this launch only; without it
        // the dialog of the previous launch would still be returned.
        ShadowDialog.reset()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Ends as soon as the agreement dialog appears or the splash finishes on its own, and
        // gives up after 3_000.
        waitFor(3_000) { ShadowDialog.getLatestDialog() != null || splash.isFinishing }
        return splash
    }

    @Test
    fun agreementOnFirstRunThenMain() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        ShadowEnvironment.addExternalDir("sdcard") // a device always has one; Environment.isExternalStorageManager reads it
        var splash = launch()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.agreement_disagree)!!.performClick()
        // A declined agreement must start no activity at all.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)

        splash = launch()
        // Declining stored nothing, so the second launch asks again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.agreement_agree)!!.performClick()
        waitFor { splash.isFinishing }
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // MainActivity must survive its own setup and not finish straight away.
        assertFalse(Robolectric.buildActivity(MainActivity::class.java, main).setup().get().isFinishing)

        splash = launch()
        // After the agreement was accepted once, no dialog is shown and the splash goes on to
        // MainActivity by itself.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
