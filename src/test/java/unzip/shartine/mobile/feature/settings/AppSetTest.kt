/*
 * Runs AppSetActivity against standInServer, which is closed in tearDown, and reads the screen's
 * text through composeTexts. Logging in with accounts().login before opening decides whether the
 * logout and account deletion rows appear. Both of these rows open a dialog whose "确定" button
 * confirm clicks. The deletion test stops the server first to check the error toast and that the
 * local session still ends. The permission test changes the all-files-access app op between pause
 * and resume to check that the screen reads it again on return.
 */
package unzip.shartine.mobile.feature.settings

import unzip.shartine.mobile.testing.settleCompose
import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unzip.shartine.mobile.feature.account.accounts
import unzip.shartine.mobile.testing.clickComposeText
import unzip.shartine.mobile.testing.composeTexts
import unzip.shartine.mobile.testing.standInServer
import unzip.shartine.mobile.testing.close
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.deviceStorage

/** The settings screen shows the storage permission state and, with a session, logout and account deletion. */
@RunWith(RobolectricTestRunner::class)
class AppSetTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test, so every test gets its own server.
     */
    private val server = standInServer()

    @After
    fun tearDown() {
        settleCompose()
        server.close()
    }

    private fun open(): ActivityController<AppSetActivity> {
        // The storage-permission check reads the shared storage volume and asks which package holds this uid.
        deviceStorage()
        val controller = Robolectric.buildActivity(AppSetActivity::class.java).setup()
        // Waiting for the "设置" title ensures the screen has composed before any row is read.
        waitFor { "设置" in composeTexts(controller.get().window.decorView) }
        return controller
    }

    /**
     * Sets MANAGE_EXTERNAL_STORAGE for this app's uid and package in the shadowed AppOpsManager,
     * which the storage row reflects.
     */
    private fun allFilesAccess(mode: Int) = (app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)

    private fun texts(screen: AppSetActivity) = composeTexts(screen.window.decorView)

    /** Confirms the dialog the row [action] opens. */
    private fun confirm(screen: AppSetActivity, action: String) {
        clickText(screen, action)
        // The dialog is its own window, so its text is read from its decor view rather than from
        // the activity's.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // Waits until the dialog's button has been composed before clicking it.
        waitFor { "确定" in composeTexts(dialog) }
        clickComposeText(dialog, "确定")
    }

    @Test
    fun logoutEndsTheSessionAndClosesTheScreen() {
        // login suspends, so runBlocking completes it before the screen opens and reads the
        // session.
        runBlocking { accounts().login("li", "pw") }
        val screen = open().get()
        assertTrue(texts(screen).containsAll(listOf("退出登录", "注销账号")))
        confirm(screen, "退出登录")
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        // The session ends along with the screen.
        assertFalse(accounts().isLoggedIn())
    }

    @Test
    fun aDeletionTheServerNeverGotIsToldAndStillEndsTheLocalSession() {
        runBlocking { accounts().login("li", "pw") }
        val screen = open().get()
        // Stopping the server before confirming means the deletion request cannot reach it.
        server.stop()
        confirm(screen, "注销账号")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("操作出错，请重试", ShadowToast.getTextOfLatestToast())
        // Unlike logout, the failed deletion leaves the screen open.
        assertFalse(screen.isFinishing)
        // The repository drops the token whatever the server answered, so the account rows go.
        waitFor { "注销账号" !in texts(screen) }
        assertFalse("退出登录" in texts(screen))
    }

    @Test
    fun withoutASessionOnlyThePermissionRowsAndAGrantShowsOnReturn() {
        // MODE_IGNORED counts as not granted, so the row offers "去开启".
        allFilesAccess(AppOpsManager.MODE_IGNORED)
        val controller = open()
        val screen = controller.get()
        assertTrue(texts(screen).containsAll(listOf("存储权限", "去开启", "系统权限")))
        assertFalse("退出登录" in texts(screen))

        clickText(screen, "存储权限")
        // Tapping the storage row starts the system page for granting all-files access.
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(screen).nextStartedActivity.action)
        // Pausing, granting and resuming stands in for a trip to the settings page and back; "已开启"
        // must appear after the resume.
        controller.pause()
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        controller.resume()
        waitFor { "已开启" in texts(screen) }
        assertTrue("已开启" in texts(screen))
    }
}
