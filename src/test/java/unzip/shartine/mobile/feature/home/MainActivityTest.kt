/*
 * Launches MainActivity through Robolectric with the app's real setup, device storage from
 * deviceStorage() and the server that standInServer returns. Tests drive the screen by its visible
 * texts through allTexts and clickText. Records are written into the app-wide appFileIndex, and
 * the current tab is read from the main NavHostFragment's controller. Started intents, dialogs and
 * toasts are read from Robolectric shadows. Every activity started is kept in opened, so close()
 * can tear it down before the next test runs.
 */
package unzip.shartine.mobile.feature.home

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.register
import unzip.shartine.mobile.feature.filemanage.packpick.PackPickActivity
import unzip.shartine.mobile.feature.filemanage.result.ResultFolderActivity
import unzip.shartine.mobile.feature.imagetools.sizer.ChoosePhotoActivity
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.allTexts
import unzip.shartine.mobile.testing.appFileIndex
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.deviceStorage
import unzip.shartine.mobile.testing.settleCompose
import unzip.shartine.mobile.testing.close
import unzip.shartine.mobile.testing.standInServer

/**
 * The main tabs, the home's entries and recent records, the tools tab, through the real App and graph
 * (the library tab is tested on the way into LocalFolderScreenTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class MainActivityTest {
    /**
     * deviceStorage() runs as the application is fetched, ahead of the Download folder below and
     * of any record.
     */
    private val app = RuntimeEnvironment.getApplication().also { deviceStorage() }
    private val server = standInServer()
    private val dir = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }

    /** A record of the app's own, as its jobs write them into the file index. */
    private fun record(name: String, kind: ManagedKind, folder: Boolean = false) = runBlocking {
        // With folder set, a directory is made instead of a file, so a record can point at a
        // folder.
        val file = File(dir, name).apply { if (folder) mkdirs() else writeText(name) }
        appFileIndex.register(file.path, kind, null, null)!!
    }

    /**
     * Sets the all-files storage app-op for this app's uid: MODE_IGNORED denies access,
     * MODE_ALLOWED grants it.
     */
    private fun allowStorage(mode: Int) {
        (app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)
    }

    /**
     * Every controller built by start, destroyed in close().
     */
    private val opened = ArrayList<ActivityController<MainActivity>>()

    /**
     * Points the intent at MainActivity, runs the full setup lifecycle, records the controller,
     * and waits until allTexts finds any text on screen.
     */
    private fun start(intent: Intent = Intent()): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent.setClass(app, MainActivity::class.java)).also { opened += it }.setup().get()
            .also { waitFor { allTexts(it).isNotEmpty() } }

    /**
     * Closes this test's screens, so their home lists stop watching the app-wide filter requests of the next test,
     * and lets Compose's main dispatcher finish its posted frame: Robolectric clears the looper between tests, and a
     * frame dropped there leaves the dispatcher waiting for it, so no later test would recompose.
     */
    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
        settleCompose()
        server.close()
    }

    /**
     * Id of the main nav host's current destination; the !! fails the test if there is none.
     */
    private fun MainActivity.dest() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment).navController.currentDestination!!.id

    /**
     * Sends a back key-down straight to onKeyDown; the Boolean says whether the press was handled.
     */
    private fun back(activity: MainActivity) = activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun bottomBarSwitchesTabsToolsOpenAndBackReturnsHome() {
        val activity = start()
        assertEquals(R.id.fileManageDest, activity.dest())
        // The recent-records header and the bottom tab labels are all on the home tab.
        assertTrue(allTexts(activity).containsAll(listOf("最近记录", "首页", "文件库", "工具", "我的")))
        clickText(activity, "工具")
        assertEquals(R.id.toolsDest, activity.dest())
        assertFalse("最近记录" in allTexts(activity))
        // findViewsWithText collects views by their text; single() fails if the tile is missing or
        // appears twice, and the cast requires a Button.
        val tile = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "图片压缩", View.FIND_VIEWS_WITH_TEXT) }.single() as Button
        tile.performClick()
        assertEquals(ChoosePhotoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The first back from tools is handled and returns to home without finishing; a second
        // back at home finishes the activity.
        assertTrue(back(activity))
        assertEquals(R.id.fileManageDest, activity.dest())
        assertFalse(activity.isFinishing)
        back(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun positionAndRecordCategoryPickTheTabAndTheRecords() {
        record("received.zip", ManagedKind.IMPORT)
        record("packed.7z", ManagedKind.COMPRESS)
        // position 4 opens the tools tab. position 1 opens home, and record_category IMPORT
        // preselects that filter, so packed.7z is hidden.
        assertEquals(R.id.toolsDest, start(Intent().putExtra("position", 4)).dest())

        val activity = start(Intent().putExtra("position", 1).putExtra("record_category", "IMPORT"))
        assertEquals(R.id.fileManageDest, activity.dest())
        waitFor { "received.zip" in allTexts(activity) && "packed.7z" !in allTexts(activity) }
        assertEquals(listOf(true, false), listOf("received.zip", "packed.7z").map { it in allTexts(activity) })
    }

    @Test
    fun recentRecordsShowTheAppsFilesAndTheFilterNarrowsThem() {
        record("received.zip", ManagedKind.IMPORT)
        record("packed.7z", ManagedKind.COMPRESS)
        // holiday.mp4 is on disk but never registered, so it must not be listed.
        File(dir, "holiday.mp4").writeText("video")
        val activity = start()
        waitFor { allTexts(activity).containsAll(listOf("received.zip", "packed.7z")) }
        assertFalse("holiday.mp4" in allTexts(activity))
        clickText(activity, "导入")
        waitFor { "packed.7z" !in allTexts(activity) }
        assertEquals(listOf(true, false), listOf("received.zip", "packed.7z").map { it in allTexts(activity) })
    }

    @Test
    fun entryAsksForAccessFirstThenOpensItsScreenOnceForADoubleTap() {
        allowStorage(AppOpsManager.MODE_IGNORED) // Robolectric grants the manifest's all-files access by default
        val activity = start()
        clickText(activity, "压缩")
        // Without access, tapping the entry shows a dialog and starts no screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)

        ShadowDialog.getLatestDialog().dismiss()
        allowStorage(AppOpsManager.MODE_ALLOWED)
        // After a 350 ms pause and with access granted, two taps in a row start PackPickActivity
        // once; the second nextStartedActivity is null.
        Thread.sleep(350)
        clickText(activity, "压缩")
        clickText(activity, "压缩")
        assertEquals(PackPickActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun editModeHidesTheBottomBarUntilDone() {
        val activity = start()
        // The edit action sets bottom_nav to GONE, and the done action makes it VISIBLE again.
        val bar = activity.findViewById<View>(R.id.bottom_nav)
        clickText(activity, "编辑")
        waitFor { bar.visibility == View.GONE }
        assertEquals(View.GONE, bar.visibility)
        clickText(activity, "完成")
        waitFor { bar.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun openingARecordPicksItsScreenOrSaysItIsGone() {
        // A folder record, a file record and one whose file will be deleted, so that each click
        // leads to a different outcome.
        record("out", ManagedKind.COMPRESS, folder = true)
        record("received.pdf", ManagedKind.IMPORT)
        record("gone.zip", ManagedKind.IMPORT)
        val activity = start()
        waitFor { allTexts(activity).containsAll(listOf("out", "received.pdf", "gone.zip")) }
        clickText(activity, "received.pdf")
        // nextStartedActivity takes the oldest started intent off the queue, so each click is
        // checked before the next. A file record opens a chooser whose inner intent carries the
        // file's MIME type.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("application/pdf", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)

        clickText(activity, "out")
        val folder = shadowOf(activity).nextStartedActivity
        assertEquals(ResultFolderActivity::class.java.name, folder.component!!.className)
        // A folder record opens ResultFolderActivity with its path in result_folder_path.
        assertEquals(File(dir, "out").path, folder.getStringExtra("result_folder_path"))

        // The file is deleted after the list is drawn, so its row is still there to click; the
        // click shows a toast and starts nothing.
        File(dir, "gone.zip").delete()
        clickText(activity, "gone.zip")
        assertEquals("文件已不存在", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun forcedUpdateButtonOpensTheStorePageAndTheDialogStays() {
        // force_update is written to the app_config preferences with commit() before start, so the
        // dialog is up at launch.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("force_update", true).commit()
        val activity = start()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button opens the store's details page for this package, and the dialog
        // stays showing.
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), shadowOf(activity).nextStartedActivity.data)
        assertTrue(dialog.isShowing)
    }
}
