/*
 * Covers SlimFlowActivity and SlimFlowViewModel. Files reach the flow from
 * PendingIds.slimFlowNames, from ids saved in the SavedStateHandle, or from the pick screen's
 * result, and only those matching slim_kind are kept. Starting the flow runs the real WorkManager
 * job through to the notification that summary() reads. When the server grants no free uses,
 * starting opens ComboActivity instead and creates no slim_jobs folder. open() stores its server
 * so stopServer can close it, and settle lets Compose finish after each test.
 */
package unzip.shartine.mobile.feature.home

import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Process
import androidx.lifecycle.SavedStateHandle
import common.PendingIds
import java.io.File
import kotlinx.coroutines.runBlocking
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
import server.StandInServer
import unzip.shartine.mobile.core.filescan.index.register
import unzip.shartine.mobile.feature.archive.realWorkManager
import unzip.shartine.mobile.feature.home.slim.SlimFlowActivity
import unzip.shartine.mobile.feature.home.slim.SlimFlowViewModel
import unzip.shartine.mobile.feature.home.slim.loadSlimFlow
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.appFileIndex
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.deviceStorage
import unzip.shartine.mobile.testing.settleCompose
import unzip.shartine.mobile.testing.close
import unzip.shartine.mobile.testing.standInServer

/** Files handed to the slim flow are checked against its kind, and starting it runs SlimWorker to the summary. */
@RunWith(RobolectricTestRunner::class)
class SlimFlowTest {
    @After
    fun settle() = settleCompose()

    private val context: Context = RuntimeEnvironment.getApplication()
    private val dir = File(Environment.getExternalStorageDirectory(), "DCIM").apply { mkdirs() }
    /**
     * Stays null when a test never calls open(), which is why stopServer uses a safe call.
     */
    private var server: StandInServer? = null

    @After
    fun stopServer() {
        server?.close()
    }

    /** Files in the app's index, by name. */
    private fun indexed(vararg names: String) = runBlocking { names.map { appFileIndex.register(File(dir, it).apply { writeText(it) }.path, null, null, null)!! } }

    /** The slim flow of [kind] as the home screen opens it, with storage access, the app's WorkManager and a server giving [freeUses]. */
    private fun open(kind: String, freeUses: Int = 1): SlimFlowActivity {
        // Order: the server with freeUses, the app's WorkManager, device storage, then the
        // all-files app-op allowed. Only then is the activity built, with slim_kind and an entry
        // of home.
        server = standInServer(freeUses)
        realWorkManager()
        deviceStorage()
        context.getSystemService(AppOpsManager::class.java)
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        val intent = Intent(context, SlimFlowActivity::class.java).putExtra("slim_kind", kind).putExtra("slim_entry", "home")
        return Robolectric.buildActivity(SlimFlowActivity::class.java, intent).setup().get()
    }

    /**
     * Text of the posted notification with id 31258, or null if none is posted.
     */
    private fun summary(): String? = shadowOf(context.getSystemService(NotificationManager::class.java))
        .getNotification(31258)?.extras?.getCharSequence("android.text")?.toString()

    @Test
    fun handedOverPdfGoesThroughSlimWorkerToTheSummary() {
        indexed("report.pdf", "notes.txt")
        // Both names are handed over before the screen opens. notes.txt does not match PDF, so it
        // is left out and counted in the skipped message.
        PendingIds.slimFlowNames = listOf(File(dir, "report.pdf").path, File(dir, "notes.txt").path)
        val screen = open("PDF")
        waitFor { "report.pdf" in screenText(screen) }
        assertTrue("已跳过 1 个不支持的文件" in screenText(screen) && "notes.txt" !in screenText(screen))

        clickText(screen, "开始瘦身")
        // Allows 30 s for the worker. The summary counts the one PDF as kept as it was, and the
        // screen finishes after starting.
        waitFor(30_000) { summary() != null }
        assertEquals("已瘦身 0 个 · 保持原样 1 个 · 处理失败 0 个", summary())
        assertTrue(screen.isFinishing)
        // The job file and its free-use marker are gone once the batch is done.
        assertEquals(emptyList<String>(), File(context.filesDir, "slim_jobs").list()!!.filter { it.endsWith(".txt") || it.endsWith(".quota") })
    }

    @Test
    fun declinedGateOpensTheVipScreenAndQueuesNothing() {
        indexed("a.png")
        PendingIds.slimFlowNames = listOf(File(dir, "a.png").path)
        // With freeUses at 0, the gate declines.
        val screen = open("IMAGE", freeUses = 0)
        waitFor { "a.png" in screenText(screen) }
        clickText(screen, "开始瘦身")
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("unzip.shartine.mobile.feature.account.ComboActivity", shadowOf(screen).nextStartedActivity.component!!.className)
        assertFalse(screen.isFinishing)
        assertEquals(null, summary())
        // No slim_jobs folder exists at all, so nothing was queued.
        assertFalse(File(context.filesDir, "slim_jobs").exists())
    }

    @Test
    fun savedIdsWinOverPendingNamesAndKeepTheirOrder() = runBlocking {
        // A screen brought back after the process died: its saved ids, not newer handed-over names (the app's own index).
        val (a, b) = indexed("a.jpg", "b.jpg")
        PendingIds.slimFlowNames = listOf(File(dir, "a.jpg").path)
        // The saved ids are b then a, and the only pending name is a, yet the files come out as b,
        // a.
        val vm = SlimFlowViewModel(SavedStateHandle(mapOf("slim_kind" to "IMAGE", "slim_flow_ids" to longArrayOf(b, a))), appFileIndex)
        // loadSlimFlow is called directly, with no activity.
        vm.loadSlimFlow()
        assertEquals(listOf("b.jpg", "a.jpg"), vm.files.value.map { it.name })
        // The pending names were used up even though the saved ids won.
        assertEquals(null, PendingIds.slimFlowNames)
    }

    @Test
    fun pickedFilesKeepThePickOrderAndDropOtherKinds() {
        val (a, b, c) = indexed("a.pdf", "b.pdf", "c.jpg")
        val screen = open("PDF")
        waitFor { "还没有选择文件" in screenText(screen) }
        clickText(screen, "添加文件")
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals("slim", pick.intent.getStringExtra("pack_pick_mode"))
        // The result ids are b, c, a and 999. c.jpg is not a PDF, and neither it nor 999 shows,
        // leaving b then a in the returned order.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("pack_pick_result_ids", longArrayOf(b, c, a, 999)))
        waitFor { "a.pdf" in screenText(screen) }
        // Filtering the screen text by extension keeps only the file rows, in screen order.
        assertEquals(listOf("b.pdf", "a.pdf"), screenText(screen).filter { it.endsWith(".pdf") || it.endsWith(".jpg") })
    }
}
