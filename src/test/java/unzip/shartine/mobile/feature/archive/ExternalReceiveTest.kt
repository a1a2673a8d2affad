package unzip.shartine.mobile.feature.archive

import android.content.Intent
import android.net.Uri
import android.os.Environment
import java.io.File
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.ZipParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import shared.ExternalReceiveUiState
import shared.PrivacySettings
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.feature.archive.external.ExternalReceiveActivity
import unzip.shartine.mobile.feature.archive.external.ExternalReceiveViewModel
import unzip.shartine.mobile.feature.home.MainActivity

/** A5: a file shared or opened from another app is copied in and handed to the screen that deals with it. */
@RunWith(RobolectricTestRunner::class)
class ExternalReceiveTest {
    private val context = RuntimeEnvironment.getApplication()
    private val app = ArchiveApp(context)
    private val storage = Environment.getExternalStorageDirectory()

    private fun receive(intent: Intent): Pair<ExternalReceiveActivity, ExternalReceiveViewModel> {
        val viewModel = ExternalReceiveViewModel(context, app.index, Analytics())
        val screen = Robolectric.buildActivity(ExternalReceiveActivity::class.java, intent.setClass(context, ExternalReceiveActivity::class.java))
            .injectedByHand { privacy = PrivacySettings(context); navigator = app.navigator }.holding(viewModel).create().start().postCreate(null).resume().get()
        return screen to viewModel
    }

    @Test
    fun aSharedArchiveOpensTheExtractScreenOnItsCopy() {
        val inner = File(storage, "Download/in/readme.txt").apply { parentFile!!.mkdirs(); writeText("read me") }
        val archive = File(storage, "Download/shared.zip")
        ZipFile(archive).addFile(inner, ZipParameters())
        val (screen, _) = receive(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(archive)))
        idleUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }

        val opened = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(UnzipSetActivity::class.java.name, opened.component!!.className)
        val copy = File(opened.getStringArrayListExtra(UnzipSetActivity.unzip_file_list)!!.single())
        assertEquals("shared.zip", copy.name)
        assertTrue(copy.readBytes().contentEquals(archive.readBytes()))
    }

    @Test
    fun severalOtherFilesAreImportedAndTheImportTabOpens() {
        ShadowEnvironment.addExternalDir("sdcard") // a device always has one; Environment.isExternalStorageManager reads it
        val files = listOf("a.txt", "b.pdf").map { File(storage, "Download/$it").apply { parentFile!!.mkdirs(); writeText(it) } }
        val (screen, _) = receive(Intent(Intent.ACTION_SEND_MULTIPLE)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files.map { Uri.fromFile(it) })))
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }

        val main = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("IMPORT", main.getStringExtra("record_category"))
        assertEquals(listOf("a.txt", "b.pdf"), files.map { File(storage, "导入文件/${it.name}").readText() })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aWebLinkInsteadOfAFileIsExplained() {
        val (_, viewModel) = receive(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "看看 https://pan.example.com/s/abc"))
        val state = viewModel.uiState.value as ExternalReceiveUiState.Failure
        assertTrue(state.message.startsWith("识别到传入的是网络链接"))
    }
}
