/*
 * Opens AppFilesActivity through the home entry intent for 微信, after allowing the
 * manage-external-storage app op and writing five files: four in WeiXin or MicroMsg folders and
 * one directly in Download. One test taps a PDF to check the chooser, then taps an APK to check
 * the install prompt and its cancel path. The other filters to images through the view model, then
 * toggles select-all on and off.
 */
package unzip.shartine.mobile.feature.filemanage

import org.junit.After
import unzip.shartine.mobile.testing.settleCompose
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Process
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unzip.shartine.mobile.feature.filemanage.appfiles.AppFilesActivity
import unzip.shartine.mobile.feature.filemanage.appfiles.AppFormat
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.deviceStorage
import unzip.shartine.mobile.testing.homeEntryIntent
import unzip.shartine.mobile.testing.clickComposeText

/**
 * Through the real App and graph from the home's entry: the source-app screen lists that app's files, opens them,
 * and asks before installing an APK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class AppFilesScreenTest {
    @After
    fun settle() = settleCompose()

    private val app = RuntimeEnvironment.getApplication()
    private val root = Environment.getExternalStorageDirectory()

    private fun open(): AppFilesActivity {
        // MANAGE_EXTERNAL_STORAGE is set to allowed for this app before the screen opens.
        deviceStorage()
        (app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Each file's text is its own relative path; x.txt sits outside the WeiXin and MicroMsg
        // folders and must not be listed.
        for (name in listOf("Download/WeiXin/report.pdf", "Download/WeiXin/tool.apk", "tencent/MicroMsg/Download/a.jpg", "Download/WeiXin/b.jpg", "Download/x.txt")) {
            File(root, name).apply { parentFile!!.mkdirs(); writeText(name) }
        }
        return Robolectric.buildActivity(AppFilesActivity::class.java, homeEntryIntent("微信")).setup().get()
    }

    @Test
    fun listsTheSourceFilesOpensThemAndAsksBeforeInstalling() {
        val activity = open()
        // The first listing is given up to 20 seconds.
        waitFor(20_000) { "report.pdf" in screenText(activity) && "b.jpg" in screenText(activity) }
        assertTrue("微信文件" in screenText(activity))
        assertTrue(screenText(activity).containsAll(listOf("report.pdf", "tool.apk", "a.jpg", "b.jpg")))
        assertFalse("x.txt" in screenText(activity))

        clickText(activity, "report.pdf")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The inner intent carries the PDF's MIME type.
        assertEquals("application/pdf", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)

        // Without the "install unknown apps" grant the screen explains it first; cancelling drops the APK.
        clickText(activity, "tool.apk")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The APK path is held while the prompt is open, before any answer.
        assertEquals(File(root, "Download/WeiXin/tool.apk").path, activity.installGateway.pendingApkPath)
        clickInDialog("取消")
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        // Cancelling clears the held path and starts no activity.
        assertEquals(null, activity.installGateway.pendingApkPath)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** Clicks the node showing [text] in the Compose dialog on top. */
    private fun clickInDialog(text: String) = clickComposeText(ShadowDialog.getLatestDialog().window!!.decorView, text)

    @Test
    fun selectAllTakesOnlyTheListedFilesAndTogglesBack() {
        val activity = open()
        waitFor(20_000) { "report.pdf" in screenText(activity) && "b.jpg" in screenText(activity) }
        // Setting the format on the view model leaves a.jpg and b.jpg.
        activity.viewModel.format.value = AppFormat.IMAGE
        waitFor { "report.pdf" !in screenText(activity) }
        clickText(activity, "编辑")
        clickText(activity, "全选")
        // Two images are listed, so select-all chooses 2.
        waitFor { "已选 2 项" in screenText(activity) }
        val images = activity.viewModel.files.value.map { it.id }.toSet()
        // The selection holds exactly the ids of the listed files, not those of report.pdf or
        // tool.apk, which are hidden.
        assertEquals(images, activity.viewModel.selectedIds.value)
        // A second tap with everything listed already chosen clears the selection.
        clickText(activity, "全选")
        waitFor { "已选 0 项" in screenText(activity) }
    }
}
