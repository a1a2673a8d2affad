/*
 * Starts LibraryPickActivity through Robolectric on a tall screen, after allowing all-files access
 * and writing one file at the root and one in a subfolder. The test opens the subfolder and goes
 * back with the back dispatcher. It then opens a root file and finally closes the picker. Each
 * check reads the visible text, and the open is checked through the intent wrapped in the started
 * intent.
 */
package unzip.shartine.mobile.feature.filemanage

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Process
import java.io.File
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
import org.robolectric.annotation.Config
import unzip.shartine.mobile.feature.filemanage.library.LibraryPickActivity
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.settleCompose
import unzip.shartine.mobile.testing.deviceStorage

/**
 * The library picker, started from its intent through the real App and graph, browses folders from the storage
 * root, into a folder and back out, and opens a tapped file as the library tab does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class LibraryPickTest {
    @After
    fun settle() = settleCompose()

    @Test
    fun browsesIntoAFolderAndBackAndOpensAFile() {
        val app = RuntimeEnvironment.getApplication()
        // The all-files-access app op is set to allowed for this app before launch, so the picker
        // can browse the storage root.
        deviceStorage()
        (app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val root = Environment.getExternalStorageDirectory()
        // inner.zip sits one level down inside Box, and top.txt sits at the root.
        File(root, "Box/inner.zip").apply { parentFile!!.mkdirs(); writeText("z") }
        File(root, "top.txt").writeText("t")

        val activity = Robolectric.buildActivity(LibraryPickActivity::class.java).setup().get()
        waitFor(20_000) { "Box" in screenText(activity) && "top.txt" in screenText(activity) }
        // Files inside Box are not listed at the root.
        assertFalse("inner.zip" in screenText(activity))

        clickText(activity, "Box")
        waitFor { "inner.zip" in screenText(activity) }
        // Inside Box, root files are hidden.
        assertFalse("top.txt" in screenText(activity))

        // Back returns to the parent folder and does not finish the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { "top.txt" in screenText(activity) }
        assertFalse(activity.isFinishing)
        clickText(activity, "top.txt")
        // The tapped file is opened through a wrapper intent whose EXTRA_INTENT holds a VIEW
        // intent for the file.
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.data.toString(), view.data.toString().endsWith("top.txt"))
        // The close button finishes the picker.
        clickText(activity, "关闭")
        assertTrue(activity.isFinishing)
    }
}
