package unzip.shartine.mobile.feature.filemanage

import org.junit.After
import unzip.shartine.mobile.testing.settleCompose
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unzip.shartine.mobile.feature.filemanage.category.CategoryActivity
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.homeEntryIntent

/**
 * Through the real App and graph from the home's entries: the APK category imports picked APKs only;
 * a return to a stale screen syncs the index each time, not once per screen.
 */
@RunWith(RobolectricTestRunner::class)
// The category classes read the fake clock, so the test can let the screen go stale. Wide enough that the home's
// row of kinds shows the APK tile.
@Config(qualifiers = "w800dp-h2000dp", instrumentedPackages = ["unzip.shartine.mobile.feature.filemanage.category"])
class CategoryScreenTest {
    @After
    fun settle() = settleCompose()

    private val dir = File(Environment.getExternalStorageDirectory(), "Download/cat").apply { mkdirs() }

    /** The category screen as the home's kind entry [label] starts it. */
    private fun open(label: String): ActivityController<CategoryActivity> =
        Robolectric.buildActivity(CategoryActivity::class.java, homeEntryIntent(label)).setup()

    @Test
    fun apkImportKeepsOnlyApks() {
        val apk = File(dir, "tool.apk").apply { writeText("apk") }
        val text = File(dir, "readme.txt").apply { writeText("txt") }
        val activity = open("安装包").get()
        clickText(activity, "下拉或点此导入 APK")
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        val clip = ClipData.newRawUri("", Uri.fromFile(apk)).apply { addItem(ClipData.Item(Uri.fromFile(text))) }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().apply { clipData = clip })
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已导入 1 个 APK，并同步到导入文件；1 个不是 APK，已略过", ShadowToast.getTextOfLatestToast())
        assertEquals("apk", File(Environment.getExternalStorageDirectory(), "导入文件/tool.apk").readText())
        assertFalse(File(Environment.getExternalStorageDirectory(), "导入文件/readme.txt").exists())
    }

    @Test
    fun everyReturnToAStaleScreenSyncs() {
        File(dir, "a.zip").writeText("a")
        val screen = open("压缩包")
        val activity = screen.get()
        val vm = activity.categoryViewModel
        val names = { vm.files.value.map { it.name } }
        // Each step waits until no sync runs: a resume while one runs, or while the first scan is busy, starts none.
        waitFor { "a.zip" in names() && !vm.busy.value && !vm.isSyncing }
        for (name in listOf("b.zip", "c.zip")) {
            File(dir, name).writeText(name)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            screen.pause().resume()
            waitFor { name in names() && !vm.isSyncing }
            assertTrue(name in names())
        }
    }
}
