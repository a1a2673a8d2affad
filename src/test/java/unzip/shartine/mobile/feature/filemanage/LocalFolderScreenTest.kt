/*
 * Gets the local folder intent by launching MainActivity, opening the library tab and its local
 * folders section, and tapping a folder. It then starts LocalFolderActivity with that intent. The
 * test makes a new folder through the view model's fileOps controller. It then adds a file by
 * answering the PackPickActivity launch with a fake result holding the id of an indexed file.
 * Listing checks read LocalFolderViewModel's entries, fetched with ViewModelProvider so the same
 * instance as the activity's is used.
 */
package unzip.shartine.mobile.feature.filemanage

import android.app.Activity
import android.content.Intent
import android.os.Environment
import androidx.lifecycle.ViewModelProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unzip.shartine.mobile.core.fileops.ui.NewFolderRequest
import unzip.shartine.mobile.core.filescan.index.registerAll
import unzip.shartine.mobile.feature.filemanage.local.LocalFolderActivity
import unzip.shartine.mobile.feature.filemanage.local.LocalFolderViewModel
import unzip.shartine.mobile.feature.filemanage.packpick.PackPickActivity
import unzip.shartine.mobile.feature.home.MainActivity
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.allTexts
import unzip.shartine.mobile.testing.appFileIndex
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.deviceStorage

/**
 * Through the real App and graph: the library tab lists the local folders and opens one; the local folder
 * screen makes a new folder and adds files picked in the pack picker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class LocalFolderScreenTest {
    /**
     * Docs is created at construction so the library tab has a local folder to list.
     */
    private val start = File(Environment.getExternalStorageDirectory(), "Docs").apply { mkdirs() }

    /** The intent the library tab starts for the local folder [name]. */
    private fun libraryFolderIntent(name: String): Intent {
        // The folder list is filled in asynchronously, so the test waits for the name before
        // tapping it.
        deviceStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        clickText(main, "文件库")
        clickText(main, "本地文件夹")
        waitFor { name in allTexts(main) }
        clickText(main, name)
        return shadowOf(main).nextStartedActivity
    }

    /**
     * ViewModelProvider on the activity returns the activity's own view model, not a new one.
     */
    private fun names(activity: LocalFolderActivity) =
        ViewModelProvider(activity)[LocalFolderViewModel::class.java].entries.value.map { it.name }.sorted()

    @Test
    fun makesAFolderAndAddsPickedFiles() {
        File(start, "a.txt").writeText("a")
        val folder = libraryFolderIntent("Docs")
        // The tab passes the folder's absolute path in local_folder_path.
        assertEquals(start.path, folder.getStringExtra("local_folder_path"))
        val activity = Robolectric.buildActivity(LocalFolderActivity::class.java, folder).setup().get()
        waitFor(30_000) { names(activity) == listOf("a.txt") }

        clickText(activity, "新建")
        // The name dialog's confirm: the controller makes the folder in the folder shown.
        val fileOps = ViewModelProvider(activity)[LocalFolderViewModel::class.java].fileOps
        // The new-folder tap only sets a NewFolderRequest; the folder is made on confirm.
        waitFor { fileOps.state.value is NewFolderRequest }
        fileOps.confirmNewFolder(fileOps.state.value as NewFolderRequest, "照片")
        waitFor { "照片" in names(activity) }
        assertTrue(File(start, "照片").isDirectory)

        val picked = File(Environment.getExternalStorageDirectory(), "Download/pick.zip").apply { parentFile!!.mkdirs(); writeText("zip") }
        // registerAll returns the index records; the single record's id is what the picker result
        // carries.
        val id = runBlocking { appFileIndex.registerAll(listOf(picked.path)) }.single().id
        clickText(activity, "添加")
        // peekNextStartedActivity does not remove the intent, so the next line can still take it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(PackPickActivity::class.java.name, pick.component!!.className)
        // receiveResult plays the picker's answer back to the activity, with the picked ids in
        // pack_pick_result_ids.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("pack_pick_result_ids", longArrayOf(id)))
        waitFor { "pick.zip" in names(activity) }
        // The picked file is copied into Docs with its content intact, and the toast counts one
        // added file.
        assertEquals("zip", File(start, "pick.zip").readText())
        assertEquals("已添加 1 个文件", ShadowToast.getTextOfLatestToast())
    }
}
