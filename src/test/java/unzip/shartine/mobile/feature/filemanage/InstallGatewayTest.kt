/*
 * Builds an InstallGateway on a bare ComponentActivity and checks that, without the unknown-apps
 * grant, an install request stops at a permission dialog. The flow runs installApk, then
 * agreePermission to open the system setting or cancelPermission to drop the pending path.
 * onResume then looks at the grant again. The shadow package manager sets the grant, and the
 * shadow activity's started-intent queue shows what was launched.
 */
package unzip.shartine.mobile.feature.filemanage

import android.os.Environment
import android.provider.Settings
import androidx.activity.ComponentActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.ScreenNavigator
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.fileops.FileOpsPage
import unzip.shartine.mobile.feature.filemanage.category.InstallGateway

/** APK install from a file screen: without the unknown-apps grant it asks first and installs nothing. */
@RunWith(RobolectricTestRunner::class)
class InstallGatewayTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val gateway = InstallGateway(activity, ScreenNavigator(2), Analytics(), FileOpsPage.CATEGORY)
    /**
     * The APK is a real file on disk, so installApk takes the path for an existing file.
     */
    private val apk = File(Environment.getExternalStorageDirectory(), "Download/app.apk").apply { parentFile!!.mkdirs(); writeText("apk") }

    @Test
    fun withoutGrantAsksThenOpensSettingOrForgets() {
        // The shadow package manager reports that this app may not install packages.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(false)
        gateway.installApk(apk.path)
        assertTrue(gateway.showPermissionDialog.value)
        // Only the dialog flag is raised; no installer or settings intent is started yet.
        assertNull(shadowOf(activity).nextStartedActivity)

        gateway.agreePermission()
        // Agreeing opens the system screen for allowing installs from unknown sources.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivity.action)
        // Back without the grant: nothing is installed.
        gateway.onResume()
        // The grant is still false on resume, so nothing is started.
        assertNull(shadowOf(activity).nextStartedActivity)

        gateway.installApk(apk.path)
        // Cancelling clears both the dialog flag and the stored pending path.
        gateway.cancelPermission()
        assertFalse(gateway.showPermissionDialog.value)
        assertNull(gateway.pendingApkPath)
    }

    @Test
    fun missingApkIsReportedNotAsked() {
        // A path to a missing file raises no dialog and starts nothing.
        gateway.installApk(File(apk.parentFile, "gone.apk").path)
        assertFalse(gateway.showPermissionDialog.value)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
