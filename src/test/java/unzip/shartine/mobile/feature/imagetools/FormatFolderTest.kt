/*
 * Opens FormatFolderActivity on a folder under the app's external files directory, handing over
 * the folder's path through FormatState.pendingPath, and drives the screen by its visible text.
 * The first test mixes two JPEGs with a text file: it checks that only the images are counted and
 * that both are converted to PNG under the public Pictures directory. The second test adds a .png
 * that holds text: it checks the failure message and that the screen stays open. settleCompose
 * runs after each test.
 */
package unzip.shartine.mobile.feature.imagetools

import org.junit.After
import unzip.shartine.mobile.testing.settleCompose
import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import o.FormatState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import unzip.shartine.mobile.feature.archive.idleUntil
import unzip.shartine.mobile.feature.imagetools.format.FormatFolderActivity
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.testing.clickText

/** The images of a folder are converted to the picked format. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FormatFolderTest {
    @After
    fun settle() = settleCompose()

    /**
     * The "fmt" subfolder, matching the relative names that open passes to writeImage.
     */
    private val folder = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "fmt")

    /** The format screen opened on [folder] holding the JPEG [images] and the files [others] names with their text. */
    private fun open(vararg images: String, others: Map<String, String> = emptyMap()): FormatFolderActivity {
        // The folder is created first because the other files are written straight into it with
        // writeText, which does not create parent directories.
        folder.mkdirs()
        images.forEach { writeImage("fmt/$it", 30, 20, Bitmap.CompressFormat.JPEG) }
        others.forEach { (name, text) -> File(folder, name).writeText(text) }
        // The path is set before buildActivity so that it is in place when the screen starts.
        FormatState.pendingPath = folder.path
        return Robolectric.buildActivity(FormatFolderActivity::class.java).setup().get()
    }

    /**
     * Every file below Pictures, at any depth, counts as output; the empty child name resolves to
     * the Pictures directory itself.
     */
    private fun converted() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "")
        .walkTopDown().filter { it.isFile }.toList()

    @Test
    fun theFolderImagesAreConvertedToThePickedFormat() {
        val screen = open("a.jpg", "b.jpg", others = mapOf("notes.txt" to "not an image"))
        // notes.txt is not counted, so the screen reports two pictures.
        assertTrue("共 2 张图片" in screenText(screen))
        clickText(screen, "PNG")
        clickText(screen, "开始转换")
        // idleUntil keeps the looper running until the screen finishes, as it does after a run
        // with no failures.
        idleUntil { screen.isFinishing }
        val out = converted()
        assertEquals(listOf("png", "png"), out.map { it.extension })
        // Both outputs keep the 30×20 size and decode as PNG.
        assertTrue(out.all { probe(it.path) == Triple(30, 20, "image/png") })
    }

    @Test
    fun anImageThatCannotBeReadIsReportedAndTheScreenStays() {
        // broken.png has an image name but text content, so decoding it fails.
        val screen = open("a.jpg", others = mapOf("broken.png" to "not an image"))
        clickText(screen, "开始转换")
        // Waits until the screen reports exactly one failed picture.
        idleUntil { "有 1 张图片转换失败" in screenText(screen) }
        assertFalse(screen.isFinishing)
        // Only a.jpg produces an output file.
        assertEquals(1, converted().size)
    }
}
