/*
 * Runs UnZipRecordActivity and FileDirActivity on small files written under mounted emulated
 * storage. rows drains the main looper and lays out rv_list at 1080x1920, since RecyclerView
 * creates child views only on layout, then returns each row's name view. tap clicks a row's
 * fl_pic, and rename goes through edit mode, the row's iv_select, the replace button and the
 * rename dialog. names sorts its result, so no test depends on list order.
 */
package unzip.shartine.mobile.compressor.zipperfile

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.dir.FileDirActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.unzip.UnZipRecordActivity
import unzip.shartine.mobile.feature.viewer.photo.PhotoFileDisplayActivity

/** The old folder browser and extract-record screen list a folder, step into subfolders, open and rename files. */
@RunWith(RobolectricTestRunner::class)
class OldFolderScreensTest {
    private val storage = Environment.getExternalStorageDirectory()

    /**
     * Storage is marked mounted before each test because both screens list files from it.
     */
    @Before
    fun mount() = ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)

    private fun write(path: String) = File(storage, path).apply { parentFile!!.mkdirs(); writeText("x") }

    private fun rows(activity: Activity): List<TextView> {
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Only rows laid out within the 1920 px height are returned, so a long folder could be cut
        // short; the tests use a handful of files.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.tv_file_name) }
    }

    private fun names(activity: Activity) = rows(activity).map { it.text.toString() }.sorted()

    /**
     * Finds the row by its name text and clicks fl_pic in that text's parent; it throws if no
     * laid-out row has the name.
     */
    private fun tap(activity: Activity, name: String) =
        (rows(activity).first { it.text == name }.parent as android.view.View).findViewById<android.view.View>(R.id.fl_pic).performClick()

    @Test
    fun extractRecordOpensTheSingleTopFolderStepsInAndBackAndOpensAPicture() {
        // photos holds the single folder inner, so opening photos must show inner's content
        // directly: cat.jpg and sub.
        write("7unzip/photos/inner/cat.jpg")
        write("7unzip/photos/inner/sub/deep.txt")
        val intent = Intent(RuntimeEnvironment.getApplication(), UnZipRecordActivity::class.java)
            .putExtra("key_path", File(storage, "7unzip/photos").path)
        val activity = Robolectric.buildActivity(UnZipRecordActivity::class.java, intent).setup().get()
        assertEquals(listOf("cat.jpg", "sub"), names(activity))

        tap(activity, "sub")
        assertEquals(listOf("deep.txt"), names(activity))
        // The first back returns from sub to inner's list; the second, at the top, finishes the
        // activity.
        activity.findViewById<ImageView>(R.id.iv_back).performClick()
        assertEquals(listOf("cat.jpg", "sub"), names(activity))
        activity.findViewById<ImageView>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)

        // Tapping the picture opens PhotoFileDisplayActivity with cat.jpg's full path under inner
        // in key_path.
        tap(activity, "cat.jpg")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoFileDisplayActivity::class.java.name, started.component!!.className)
        assertEquals(File(storage, "7unzip/photos/inner/cat.jpg").path, started.getStringExtra("key_path"))
    }

    @Test
    fun folderBrowserStartsAtStorageRootAndStepsIntoAFolder() {
        write("Download/report.pdf")
        write("Music/song.mp3")
        val activity = Robolectric.buildActivity(FileDirActivity::class.java).setup().get()
        // containsAll, because the storage root can hold more folders than the two written here.
        assertTrue(names(activity).containsAll(listOf("Download", "Music")))

        tap(activity, "Download")
        assertEquals(listOf("report.pdf"), names(activity))
        // After stepping in, the title shows the folder's name.
        assertEquals("Download", activity.findViewById<TextView>(R.id.tv_recovered).text.toString())
    }

    /** Ticks [from] in edit mode and renames it to [to] through the rename dialog, which shows the old name. */
    private fun rename(activity: Activity, from: String, to: String) {
        // Edit mode has to be on before iv_select can tick the row that the replace button then
        // acts on.
        activity.findViewById<TextView>(R.id.tv_edit).performClick()
        (rows(activity).first { it.text == from }.parent as View).findViewById<View>(R.id.iv_select).performClick()
        activity.findViewById<View>(R.id.replace).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.et_input)
        // The dialog must open filled in with the old name.
        assertEquals(from, input.text.toString())
        input.setText(to)
        dialog.findViewById<View>(R.id.sure).performClick()
    }

    @Test
    fun bothScreensRenameAFileBesideTheOldOne() {
        val a = write("7unzip/out/a.txt").also { write("7unzip/out/b.txt") }
        val record = Robolectric.buildActivity(UnZipRecordActivity::class.java, Intent(RuntimeEnvironment.getApplication(), UnZipRecordActivity::class.java)
            .putExtra("key_path", a.parent)).setup().get()
        rename(record, "a.txt", "c.txt")
        // The new name is created beside the old file, in the same folder, and the old name no
        // longer exists.
        assertTrue(File(a.parentFile, "c.txt").isFile)
        assertFalse(a.exists())

        val report = write("Download/report.pdf")
        val browser = Robolectric.buildActivity(FileDirActivity::class.java).setup().get()
        tap(browser, "Download")
        rename(browser, "report.pdf", "plan.pdf")
        assertTrue(File(report.parentFile, "plan.pdf").isFile)
        assertFalse(report.exists())
    }
}
