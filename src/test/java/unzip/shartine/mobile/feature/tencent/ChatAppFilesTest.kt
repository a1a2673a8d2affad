/*
 * Lays out files on the emulated external storage in @Before: two under the QQ folder, one under
 * the WeChat folder, one under the Quark folder, and one outside all of them. It then starts
 * QqFileActivity, WechatFileActivity and QuarkFileActivity and reads their on-screen text.
 * sourceCache is cleared first so each test scans the disk instead of reusing a list from an
 * earlier test. The second test closes and reopens the WeChat screen after adding a file, to see
 * the rescan. It then types a keyword and taps the 名称 sort twice to check the filter store's
 * state.
 */
package unzip.shartine.mobile.feature.tencent

import org.junit.After
import unzip.shartine.mobile.testing.settleCompose
import android.os.Environment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import shared.FilterStore
import unzip.shartine.mobile.core.filelist.FileSortField
import unzip.shartine.mobile.core.filescan.internal.sourceCache
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.typeText

/** The chat-app screens, started from their intents through the real App and graph, list the files their app saved under its own folders, by kind. */
@RunWith(RobolectricTestRunner::class)
class ChatAppFilesTest {
    @After
    fun settle() = settleCompose()

    private val root = Environment.getExternalStorageDirectory()

    /**
     * Each file's content is its own path, so none is empty; the parent folders are created first.
     */
    private fun write(path: String) = File(root, path).apply { parentFile!!.mkdirs(); writeText(path) }

    @Before
    fun files() {
        sourceCache.clear()
        write("Tencent/QQfile_recv/report.pdf")
        write("Tencent/QQfile_recv/photos.zip")
        write("Download/Weixin/plan.docx")
        write("Download/Quark/game.apk")
        // This file lies outside every app folder and must never be listed.
        write("Download/other.pdf")
    }

    @Test
    fun eachScreenListsItsAppFoldersByKindWithImportHelpWhereTheAppHasOne() {
        val qq = Robolectric.buildActivity(QqFileActivity::class.java).setup().get()
        // The first scan gets a 30 s limit; later waits use waitFor's default.
        waitFor(30_000) { "report.pdf" in screenText(qq) }
        // The screen text is used as the failure message, so a failed check shows what was listed.
        assertTrue(screenText(qq).toString(), screenText(qq).containsAll(listOf("QQ文件", "report.pdf", "photos.zip")))
        assertFalse("plan.docx" in screenText(qq) || "other.pdf" in screenText(qq))
        // The 压缩包 tab keeps photos.zip and drops report.pdf.
        clickText(qq, "压缩包")
        waitFor { "report.pdf" !in screenText(qq) }
        assertEquals(listOf(true, false), listOf("photos.zip" in screenText(qq), "report.pdf" in screenText(qq)))
        assertFalse("QQ gives no import help", "导入帮助" in screenText(qq))

        val wechat = Robolectric.buildActivity(WechatFileActivity::class.java).setup().get()
        waitFor { "plan.docx" in screenText(wechat) }
        assertTrue(screenText(wechat).containsAll(listOf("微信文件", "plan.docx")))
        clickText(wechat, "导入帮助")
        // The WeChat screen has a 导入帮助 entry, and it opens an AlertDialog with that title.
        assertEquals("导入帮助", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        val quark = Robolectric.buildActivity(QuarkFileActivity::class.java).setup().get()
        waitFor { "game.apk" in screenText(quark) }
        assertTrue(screenText(quark).containsAll(listOf("夸克文件", "game.apk")))
    }

    @Test
    fun reopeningRescansAndKeywordFiltersIntoTheStore() {
        val first = Robolectric.buildActivity(WechatFileActivity::class.java).setup()
        waitFor(30_000) { "plan.docx" in screenText(first.get()) }
        // The first screen is destroyed before the new file is written, so the reopened screen can
        // only show later.xlsx by scanning again.
        first.pause().stop().destroy()
        write("Download/Weixin/later.xlsx")
        val wechat = Robolectric.buildActivity(WechatFileActivity::class.java).setup().get()
        waitFor { "later.xlsx" in screenText(wechat) }
        assertTrue("later.xlsx" in screenText(wechat))

        // Typing "plan" leaves plan.docx listed and drops later.xlsx.
        typeText(wechat, "plan")
        waitFor { "later.xlsx" !in screenText(wechat) }
        assertEquals(listOf(true, false), listOf("plan.docx" in screenText(wechat), "later.xlsx" in screenText(wechat)))
        val store = wechat.filterStore
        // The typed keyword is stored in the screen's filterStore.
        assertEquals("plan", store.changes.value.keyword)
        // After two taps on 名称 the store holds the Name field with its flag true, and the keyword
        // is still "plan".
        clickText(wechat, "名称")
        clickText(wechat, "名称")
        assertEquals(FilterStore.Filter("plan", FileSortField.Name, true), store.changes.value)
    }
}
