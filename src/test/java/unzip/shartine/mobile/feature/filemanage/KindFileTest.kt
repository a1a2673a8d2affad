/*
 * Starts each kind screen, for images, audio, video and APKs, through Robolectric on a tall
 * screen. The same eight files are written before each launch, so each test can check that only
 * its kind is shown. Checks read the visible text and the intents popped from the shadow activity.
 * Toasts and the latest dialog are read through their Robolectric shadows.
 */
package unzip.shartine.mobile.feature.filemanage

import android.content.Intent
import android.os.Environment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unzip.shartine.mobile.feature.viewer.photo.PhotoFileDisplayActivity
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.video.VideoFileDisplayActivity
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.settleCompose
import unzip.shartine.mobile.testing.clickComposeText

/** Each kind screen, started from its intent through the real App and graph, lists only its kind of files, by folder, and opens a tapped one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class KindFileTest {
    @After
    fun settle() = settleCompose()

    /**
     * Every file path in these tests is relative to the external storage root.
     */
    private val root = Environment.getExternalStorageDirectory()

    /**
     * Creates parent folders as needed, and each file's content is its own relative path.
     */
    private fun write(vararg paths: String) = paths.forEach { File(root, it).apply { parentFile!!.mkdirs(); writeText(it) } }

    /** Clicks [text] in the Compose dialog shown last. */
    private fun confirmDialog(text: String) = clickComposeText(ShadowDialog.getLatestDialog().window!!.decorView, text)

    /**
     * The test waits up to 30 seconds for one file of the screen's kind, which signals that the
     * first listing has loaded.
     */
    private fun <T : android.app.Activity> open(type: Class<T>, shown: String): T {
        write("DCIM/Camera/cat.jpg", "Pictures/dog.png", "Music/song.mp3", "Music/tune.mp3", "Movies/clip.mp4", "Download/tool.apk", "Download/more.apk", "Download/notes.txt")
        val activity = Robolectric.buildActivity(type).setup().get()
        waitFor(30_000) { shown in screenText(activity) }
        return activity
    }

    @Test
    fun imageScreenListsImagesByFolderAndPreviewsOne() {
        val activity = open(ImageFileActivity::class.java, "cat.jpg")
        val text = screenText(activity)
        // Camera and Pictures appear next to their files, taken from the parent folder names, and
        // text.toString() prints the screen if the check fails.
        assertTrue(text.toString(), text.containsAll(listOf("Camera", "cat.jpg", "Pictures", "dog.png")))
        assertFalse(text.any { it in listOf("song.mp3", "clip.mp4", "tool.apk", "notes.txt") })
        clickText(activity, "dog.png")
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoFileDisplayActivity::class.java.name, preview.component!!.className)
        // The preview receives the absolute path in the key_path extra.
        assertEquals(File(root, "Pictures/dog.png").path, preview.getStringExtra("key_path"))
    }

    @Test
    fun audioScreenListsAudioAndPlaysItInAnotherApp() {
        val activity = open(AudioFileActivity::class.java, "song.mp3")
        // The audio header's count of 2 matches the two mp3 files, both under Music.
        assertTrue(screenText(activity).toString(), screenText(activity).containsAll(listOf("音频（2）", "Music", "song.mp3", "tune.mp3")))
        assertFalse(screenText(activity).any { it in listOf("cat.jpg", "clip.mp4", "tool.apk") })
        clickText(activity, "song.mp3")
        // The started intent wraps the VIEW intent in EXTRA_INTENT, so playback goes to another
        // app.
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.data.toString(), view.data.toString().endsWith("song.mp3"))
    }

    @Test
    fun videoScreenOpensTheVideoPlayer() {
        val activity = open(VideoFileActivity::class.java, "clip.mp4")
        assertTrue(screenText(activity).containsAll(listOf("视频（1）", "Movies")))
        clickText(activity, "clip.mp4")
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(VideoFileDisplayActivity::class.java.name, player.component!!.className)
        // The player receives the absolute path in the path_video extra.
        assertEquals(File(root, "Movies/clip.mp4").path, player.getStringExtra("path_video"))
    }

    /** 选择 on the video screen only enters select mode: deleting before ticking a file asks for one and deletes nothing. */
    @Test
    fun videoSelectModeStartsWithNothingSelected() {
        val activity = open(VideoFileActivity::class.java, "clip.mp4")
        clickText(activity, "选择")
        // The header counts 0 of 1 selected and the tick box is empty.
        assertTrue(screenText(activity).toString(), screenText(activity).containsAll(listOf("视频（已选 0/1）", "☐")))
        clickText(activity, "删除")
        // A delete with nothing ticked only shows a toast, and the file stays on disk.
        assertEquals("请先选择文件", ShadowToast.getTextOfLatestToast())
        assertTrue(File(root, "Movies/clip.mp4").exists())
    }

    /** The APK screen lists APKs only; sharing takes exactly one selected file, sent as a content URI through the chooser. */
    @Test
    fun apkScreenListsApksAndSharesExactlyOne() {
        val activity = open(ApkFileActivity::class.java, "more.apk")
        assertTrue(screenText(activity).containsAll(listOf("安装包（2）", "tool.apk")))
        assertFalse(screenText(activity).any { it in listOf("notes.txt", "cat.jpg") })
        clickText(activity, "选择")
        // Right after entering select mode, share reports more than one file, so both APKs count
        // as selected.
        clickText(activity, "分享")
        assertEquals("多个文件无法分享，请进行单个文件分享", ShadowToast.getTextOfLatestToast())
        // Tapping more.apk unticks it and leaves only tool.apk, which the chooser then carries.
        clickText(activity, "more.apk")
        clickText(activity, "分享")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a content URI, not a file path.
        assertEquals("content", stream.scheme)
        assertTrue(stream.toString(), stream.toString().endsWith("tool.apk"))
    }

    /** The image screen's delete confirmation deletes the selected file from disk and list. */
    @Test
    fun deletingASelectedImageRemovesItFromDiskAndList() {
        val activity = open(ImageFileActivity::class.java, "dog.png")
        // Select-all ticks both images, and tapping cat.jpg unticks it, so only dog.png is
        // deleted.
        clickText(activity, "全选")
        clickText(activity, "cat.jpg")
        clickText(activity, "删除")
        // The confirm button is in the Compose dialog, so it is found in the dialog's own view
        // tree.
        confirmDialog("删除")
        waitFor { "dog.png" !in screenText(activity) }
        assertFalse(File(root, "Pictures/dog.png").exists())
        assertTrue(File(root, "DCIM/Camera/cat.jpg").exists())
        assertEquals(listOf(false, true), listOf("dog.png", "cat.jpg").map { it in screenText(activity) })
    }
}
