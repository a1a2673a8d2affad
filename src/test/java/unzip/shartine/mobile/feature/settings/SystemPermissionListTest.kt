/*
 * The system permission list: the manifest's permissions are listed, and tapping one opens the app's
 * system details page.
 */
package unzip.shartine.mobile.feature.settings

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.feature.settings.permission.SystemPermissionListActivity
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.clickText

@RunWith(RobolectricTestRunner::class)
class SystemPermissionListTest {

    /**
     * Opens the list with no extras and checks a single row, android.permission.INTERNET, which
     * the test expects the manifest to declare.
     */
    @Test
    fun manifestPermissionsListedAndTapOpensDetails() {
        val activity = Robolectric.buildActivity(SystemPermissionListActivity::class.java).setup().get()
        // The list fills asynchronously, so the test waits for the row before tapping it.
        waitFor { "android.permission.INTERNET" in screenText(activity) }

        // Tapping the row's text starts the system settings intent.
        clickText(activity, "android.permission.INTERNET")
        val started = shadowOf(activity).nextStartedActivity
        // ACTION_APPLICATION_DETAILS_SETTINGS is the app-info page, chosen by a package URI in the
        // intent's data.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        // The data ends with this app's package name, as in a "package:" URI.
        assertTrue(started.data.toString().endsWith(activity.packageName))
    }
}
