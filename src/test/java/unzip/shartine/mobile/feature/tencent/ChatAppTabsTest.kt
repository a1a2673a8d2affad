/*
 * Hosts the app-file tab fragments inside a QqFileActivity and checks what each one lists. show
 * writes six QQ files, one per kind, plus a WeChat file and a file outside both apps' folders. It
 * then starts the host, adds the given tabs over android.R.id.content with source 1, and waits
 * until each tab shows at least one QQ file. shown then picks out the QQ names a tab displays. The
 * second test uses the host's shared filterStore and appEvents, first to narrow one tab by keyword
 * and then to delete a selected archive from the zip tab.
 */
package unzip.shartine.mobile.feature.tencent

import org.junit.After
import unzip.shartine.mobile.testing.settleCompose
import android.os.Environment
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unzip.shartine.mobile.core.filescan.internal.sourceCache
import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppApk
import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppDoc
import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppImage
import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppVideo
import unzip.shartine.mobile.feature.tencent.fragment.FragmentAppZip
import unzip.shartine.mobile.feature.tencent.shared.TencentEvent
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.composeTexts

/** The chat-app tabs, hosted in the QQ screen through the real App and graph, list, each, the files of their kind that the source app saved under its folders. */
@RunWith(RobolectricTestRunner::class)
class ChatAppTabsTest {
    @After
    fun settle() = settleCompose()

    private val root = Environment.getExternalStorageDirectory()
    /**
     * One file per kind, in the same order as the tabs the first test creates, so each tab expects
     * exactly one name.
     */
    private val qqFiles = listOf("report.pdf", "photos.zip", "cat.jpg", "clip.mp4", "tool.apk", "song.mp3")

    @Before
    fun clearSourceCache() = sourceCache.clear()

    private fun texts(view: View): List<String> = composeTexts(view)

    /**
     * Set by show; the second test reaches the host's filterStore and appEvents through it.
     */
    private lateinit var host: QqFileActivity

    /** Shows [tabs] (QQ's tabs) in the QQ screen once its files are written; waits until each lists something. */
    private fun show(vararg tabs: Fragment): List<Fragment> {
        (qqFiles.map { "Tencent/QQfile_recv/$it" } + "Download/Weixin/plan.docx" + "Download/other.pdf").forEach {
            File(root, it).apply { parentFile!!.mkdirs(); writeText(it) }
        }
        host = Robolectric.buildActivity(QqFileActivity::class.java).setup().get()
        val transaction = host.supportFragmentManager.beginTransaction()
        // Every tab gets source 1 as its argument and goes into the same container; each tab is
        // later read through its own view.
        tabs.forEach { transaction.add(android.R.id.content, it.apply { arguments = bundleOf("source" to 1) }) }
        // commitNow adds the fragments at once, so requireView works in the wait below.
        transaction.commitNow()
        // The first scan gets 30 s; the wait ends once every tab shows at least one QQ file name.
        waitFor(30_000) { tabs.all { tab -> texts(tab.requireView()).any { it in qqFiles } } }
        return tabs.toList()
    }

    /**
     * Only names in qqFiles count, so backup.zip, written only in the second test, never appears
     * in the result.
     */
    private fun shown(tab: Fragment) = qqFiles.filter { it in texts(tab.requireView()) }

    @Test
    fun eachTabListsItsKindOfTheAppsFiles() {
        val tabs = show(FragmentAppDoc(), FragmentAppZip(), FragmentAppImage(), FragmentAppVideo(), FragmentAppApk(),
            unzip.shartine.mobile.feature.tencent.fragment.FragmentAppAudio())
        assertEquals(listOf(listOf("report.pdf"), listOf("photos.zip"), listOf("cat.jpg"), listOf("clip.mp4"), listOf("tool.apk"),
            listOf("song.mp3")), tabs.map { shown(it) })
        // The WeChat file and the file outside both folders appear in no QQ tab.
        assertFalse(tabs.any { tab -> texts(tab.requireView()).any { it == "plan.docx" || it == "other.pdf" } })
    }

    @Test
    fun storeKeywordNarrowsATabAndTheArchiveTabDeletesItsSelection() {
        // backup.zip is written before show, so the zip tab lists two archives.
        File(root, "Tencent/QQfile_recv/backup.zip").apply { parentFile!!.mkdirs(); writeText("b") }
        val (image, zip) = show(FragmentAppImage(), FragmentAppZip())
        // "dog" matches no file name, so the image tab becomes empty.
        host.filterStore.setKeyword("dog")
        waitFor { shown(image).isEmpty() }
        assertEquals(emptyList<String>(), shown(image))

        // Checking that backup.zip is listed before the delete lets the later check tell a removed
        // item from a list that has not loaded.
        waitFor { "backup.zip" in texts(zip.requireView()) }
        // The tab's private adapter field is read by reflection to find the photos.zip item to
        // select.
        val archive = (zip.javaClass.getDeclaredField("adapter").apply { isAccessible = true }.get(zip) as common.TencentFileAdapter)
            .items.first { it.imgPath.endsWith("photos.zip") }
        // The selection is sent before the delete, so DeleteFile has an item to act on.
        host.appEvents.events.tryEmit(TencentEvent.SelectFile(archive))
        host.appEvents.events.tryEmit(TencentEvent.DeleteFile)
        waitFor { "photos.zip" !in texts(zip.requireView()) }
        assertFalse(File(root, "Tencent/QQfile_recv/photos.zip").exists())
        // Only photos.zip goes; backup.zip is still listed.
        assertEquals(listOf(false, true), listOf("photos.zip", "backup.zip").map { it in texts(zip.requireView()) })
    }
}
