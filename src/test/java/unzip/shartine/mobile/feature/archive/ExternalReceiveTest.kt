/*
 * Drives ExternalReceiveActivity with share intents for files written into the Robolectric
 * external storage, then follows the intent it starts to the next screen. A single shared archive
 * opens the preview screen and goes on to UnzipSetActivity. Several archives open the batch screen
 * and are extracted through the real WorkManager. Other files are copied into the import folder
 * and MainActivity opens. A text with a link and no stream keeps the receive screen open with a
 * message.
 */
package unzip.shartine.mobile.feature.archive

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import java.io.File
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.util.Zip4jConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import unzip.shartine.mobile.feature.archive.batch.BatchExtractActivity
import unzip.shartine.mobile.feature.archive.external.ExternalReceiveActivity
import unzip.shartine.mobile.feature.archive.preview.ArchivePreviewActivity
import unzip.shartine.mobile.feature.home.MainActivity
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.settleCompose

/** A file shared or opened from another app is copied in and handed to the screen that deals with it. */
@RunWith(RobolectricTestRunner::class)
class ExternalReceiveTest {
    @After
    fun settle() = settleCompose()

    private val context = RuntimeEnvironment.getApplication()
    private val storage = Environment.getExternalStorageDirectory()

    /**
     * Runs create, start, postCreate and resume but not visible(), so the window is never drawn;
     * the link test calls setup() instead because it reads text off the screen. The component is
     * set here, so callers give only the action and extras.
     */
    private fun receive(intent: Intent): ExternalReceiveActivity = Robolectric.buildActivity(ExternalReceiveActivity::class.java,
        intent.setClass(context, ExternalReceiveActivity::class.java)).create().start().postCreate(null).resume().get()

    @Test
    fun aSharedArchiveIsPreviewedWithThumbnailsOnceItsPasswordIsGivenAndExtractedFromThere() {
        // Through the real App: the shared copy opens in the preview; the image's thumbnail shows once the password is given.
        val image = File(storage, "Download/in/p.png").apply { parentFile!!.mkdirs() }
        // A real 64×48 PNG, so the preview has an image it can decode into a thumbnail once the
        // password unlocks it.
        image.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val archive = File(storage, "Download/shared.zip")
        // Both entries go into one archive encrypted with AES-256 under "pw", so names can be
        // listed but the image can't be read without the password.
        ZipFile(archive).addFiles(arrayListOf(image, File(storage, "Download/in/readme.txt").apply { writeText("read me") }), ZipParameters().apply {
            setEncryptFiles(true); setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES); setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256); setPassword("pw")
        })
        val screen = receive(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(archive)))
        // The hand-off comes after resume, so the test waits until a for-result start is queued.
        idleUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val opened = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(ArchivePreviewActivity::class.java.name, opened.component!!.className)
        // The preview receives a file path; the check below shows it holds every byte of the
        // shared archive under the same name.
        val copy = File(opened.getStringExtra("preview_archive")!!)
        assertTrue(copy.name == "shared.zip" && copy.readBytes().contentEquals(archive.readBytes()))

        val preview = Robolectric.buildActivity(ArchivePreviewActivity::class.java, opened).setup().get()
        waitFor { "readme.txt" in screenText(preview) }
        assertEquals(1, screenText(preview).count { it == "p.png" }) // the name, no thumbnail yet
        clickText(preview, "压缩包已加密，输入密码查看图片")
        answerComposeDialog("pw", "确定")
        // The second match is the image's thumbnail, which appears only after decryption.
        waitFor { screenText(preview).count { it == "p.png" } == 2 }
        assertEquals(2, screenText(preview).count { it == "p.png" }) // the name and the thumbnail

        // Reports 100,000 total, free and available blocks for the storage root, so a free-space
        // query before extraction finds room.
        ShadowStatFs.registerStats(storage, 100_000, 100_000, 100_000)
        clickText(preview, "解压全部")
        val unzip = shadowOf(preview).nextStartedActivityForResult.intent
        assertEquals(UnzipSetActivity::class.java.name, unzip.component!!.className)
        // The extraction list holds the copied file's path, not the archive the other app shared.
        assertEquals(listOf(copy.path), unzip.getStringArrayListExtra(UnzipSetActivity.unzip_file_list))
    }

    @Test
    fun severalSharedArchivesAreListedOnTheBatchScreenAndExtracted() = withServer {
        realWorkManager()
        val archives = listOf("one", "two").map { name ->
            File(storage, "Download/$name.zip").also { ZipFile(it).addFile(File(storage, "Download/in/$name.txt").apply { parentFile!!.mkdirs(); writeText("text of $name") }, ZipParameters()) }
        }
        // Two stream URIs in one SEND_MULTIPLE intent send both archives to the batch screen
        // rather than the preview.
        val screen = receive(Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(archives.map { Uri.fromFile(it) })))
        idleUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val batch = Robolectric.buildActivity(BatchExtractActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        waitFor { "two.zip" in screenText(batch) }
        assertTrue(screenText(batch).containsAll(listOf("批量解压（2个）", "one.zip", "two.zip")))

        clickText(batch, "开始解压") // the free use of a new user
        // Extraction runs in WorkManager, so the wait allows up to 30 seconds for the result text.
        waitFor(30_000) { "查看结果" in screenText(batch) }
        // Each archive is extracted into a folder named after it under 7unzip, so one.zip yields
        // 7unzip/one/one.txt.
        assertEquals(listOf("text of one", "text of two"), listOf("one", "two").map { File(storage, "7unzip/$it/$it.txt").readText() })
        // The finished message names the folder of two.zip, the second of the pair.
        assertTrue("已解压到 " + File(storage, "7unzip/two").path in screenText(batch))
    }

    @Test
    fun severalOtherFilesAreImportedAndTheImportTabOpens() {
        ShadowEnvironment.addExternalDir("sdcard") // a device always has one; Environment.isExternalStorageManager reads it
        val files = listOf("a.txt", "b.pdf").map { File(storage, "Download/$it").apply { parentFile!!.mkdirs(); writeText(it) } }
        val screen = receive(Intent(Intent.ACTION_SEND_MULTIPLE)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files.map { Uri.fromFile(it) })))
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }

        val main = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("IMPORT", main.getStringExtra("record_category"))
        // Each file is copied into the import folder under its own name with its content
        // unchanged.
        assertEquals(listOf("a.txt", "b.pdf"), files.map { File(storage, "导入文件/${it.name}").readText() })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aWebLinkInsteadOfAFileIsExplained() {
        // EXTRA_TEXT carries words and a web address and there is no EXTRA_STREAM, so there is no
        // file to copy.
        val link = Intent(Intent.ACTION_SEND).setClass(context, ExternalReceiveActivity::class.java).putExtra(Intent.EXTRA_TEXT, "看看 https://pan.example.com/s/abc")
        val screen = Robolectric.buildActivity(ExternalReceiveActivity::class.java, link).setup().get() // drawn: the message shows
        waitFor { screenText(screen).any { it.startsWith("识别到传入的是网络链接") } }
        assertTrue(screenText(screen).any { it.startsWith("识别到传入的是网络链接") })
    }
}
