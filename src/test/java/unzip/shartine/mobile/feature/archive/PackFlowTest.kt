package unzip.shartine.mobile.feature.archive

import android.app.Activity
import android.content.Intent
import android.os.Environment
import com.tencent.mmkv.MMKV
import common.Outcome
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.core.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.PreferenceStore
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.feature.archive.pack.ContinueAction
import unzip.shartine.mobile.feature.archive.pack.PackModeActivity
import unzip.shartine.mobile.feature.archive.pack.PackTaskActivity

/** A1: chosen files → pack mode → pack options (name, password) → pack task → archive written, record kept. */
@RunWith(RobolectricTestRunner::class)
class PackFlowTest {
    private val context = RuntimeEnvironment.getApplication()
    private val app = ArchiveApp(context)
    private val storage = Environment.getExternalStorageDirectory()

    @Test
    fun packsTheChosenFilesIntoAPasswordZipAndKeepsARecord() {
        MMKV.initialize(context)
        val sources = listOf("a.txt" to "alpha", "b.txt" to "bravo", "c.txt" to "charlie").map { (name, text) ->
            File(storage, "Download/trip/$name").apply { parentFile!!.mkdirs(); writeText(text) }
        }
        val pick = Intent(context, PackModeActivity::class.java).putStringArrayListExtra("pack_file_list", ArrayList(sources.map { it.path }))
        val mode = Robolectric.buildActivity(PackModeActivity::class.java, pick).injectedByHand { analytics = Analytics() }.setup().get()
        idleUntil { mode.analysisState.value != null }
        assertEquals(3, mode.analysisState.value!!.fileCount)
        ContinueAction(mode)()
        idleUntil { shadowOf(mode).peekNextStartedActivityForResult() != null }

        val gate = TestGate(Outcome.FreeQuotaGranted)
        val options = Robolectric.buildActivity(ZipFileSetActivity::class.java, shadowOf(mode).nextStartedActivityForResult.intent)
            .injectedByHand {
                userRepository = TestAccount(loggedIn = true, vip = false); gateArchiveOperation = gate
                preferenceStore = PreferenceStore(); navigator = app.navigator; analytics = Analytics()
            }.setup().get()
        assertEquals("a", options.fileName.value)
        options.fileName.value = "trip"
        EncryptedChangeFunction(options)(true)
        options.password.value = "pw1"
        options.confirmPassword.value = "pw1"
        StartZipFunction(options)()
        idleUntil { shadowOf(options).peekNextStartedActivityForResult() != null }
        val toTask = shadowOf(options).nextStartedActivityForResult

        val task = Robolectric.buildActivity(PackTaskActivity::class.java, toTask.intent).injectedByHand { archiveNavigator = app.navigator }.setup().get()
        idleUntil { task.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(task).resultCode)
        val archive = File(shadowOf(task).resultIntent.getStringArrayExtra("pack_result_outputs")!!.single())
        assertEquals(File(storage, "7zip/trip.zip"), archive)
        val zip = ZipFile(archive)
        assertTrue(zip.isEncrypted)
        zip.setPassword("pw1")
        zip.extractAll(File(storage, "check").path)
        sources.forEach { assertEquals(it.readText(), File(storage, "check/" + it.name).readText()) }
        assertEquals("trip.zip", runBlocking { app.db.taskRecordDao().observeVisible("ARCHIVE").first() }.single().displayName)

        shadowOf(options).receiveResult(toTask.intent, Activity.RESULT_OK, shadowOf(task).resultIntent)
        assertTrue(options.isFinishing)
        assertEquals(listOf("acquire compress"), gate.calls)
    }
}
