/*
 * Walks the packing path screen by screen, building each next activity from the intent the
 * previous one started. PackModeActivity counts the chosen files, ZipFileSetActivity takes the
 * name and password, and PackTaskActivity writes the archive and returns its path. The test then
 * opens the archive with zip4j, reads the task record from the app database, and asks the archive
 * gate for another use.
 */
package unzip.shartine.mobile.feature.archive

import android.app.Activity
import android.content.Intent
import android.os.Environment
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
import unzip.shartine.mobile.feature.archive.pack.ContinueAction
import unzip.shartine.mobile.feature.archive.pack.PackModeActivity
import unzip.shartine.mobile.feature.archive.pack.PackTaskActivity
import unzip.shartine.mobile.testing.appArchiveGate
import unzip.shartine.mobile.testing.appDatabase
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.waitFor

/** Chosen files → pack mode → pack options (name, password) → pack task → archive written, record kept, the free use spent. */
@RunWith(RobolectricTestRunner::class)
class PackFlowTest {
    private val context = RuntimeEnvironment.getApplication()
    private val storage = Environment.getExternalStorageDirectory()

    @Test
    fun packsTheChosenFilesIntoAPasswordZipAndKeepsARecord() = withServer {
        realWorkManager()
        // The three texts are 5, 5 and 7 characters long, which gives the 17 B total the mode
        // screen shows.
        val sources = listOf("a.txt" to "alpha", "b.txt" to "bravo", "c.txt" to "charlie").map { (name, text) ->
            File(storage, "Download/trip/$name").apply { parentFile!!.mkdirs(); writeText(text) }
        }
        val pick = Intent(context, PackModeActivity::class.java).putStringArrayListExtra("pack_file_list", ArrayList(sources.map { it.path }))
        val mode = Robolectric.buildActivity(PackModeActivity::class.java, pick).setup().get()
        // The test waits for a non-null analysis state before reading the file count.
        idleUntil { mode.analysisState.value != null }
        assertEquals(3, mode.analysisState.value!!.fileCount)
        waitFor { "共 3 个文件，17 B" in screenText(mode) }
        assertTrue(screenText(mode).toString(), "共 3 个文件，17 B" in screenText(mode))
        ContinueAction(mode)()
        idleUntil { shadowOf(mode).peekNextStartedActivityForResult() != null }

        val options = Robolectric.buildActivity(ZipFileSetActivity::class.java, shadowOf(mode).nextStartedActivityForResult.intent).setup().get()
        // The name field starts as "a", matching the first chosen file a.txt without its
        // extension.
        assertEquals("a", options.fileName.value)
        options.fileName.value = "trip"
        // Encryption is switched on before the password fields are filled.
        EncryptedChangeFunction(options)(true)
        options.password.value = "pw1"
        options.confirmPassword.value = "pw1"
        StartZipFunction(options)()
        idleUntil { shadowOf(options).peekNextStartedActivityForResult() != null }
        val toTask = shadowOf(options).nextStartedActivityForResult

        val task = Robolectric.buildActivity(PackTaskActivity::class.java, toTask.intent).setup().get()
        // The task screen finishes on its own once the archive is written.
        idleUntil { task.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(task).resultCode)
        val archive = File(shadowOf(task).resultIntent.getStringArrayExtra("pack_result_outputs")!!.single())
        // The archive is written into the 7zip folder under the chosen name plus ".zip".
        assertEquals(File(storage, "7zip/trip.zip"), archive)
        val zip = ZipFile(archive)
        assertTrue(zip.isEncrypted)
        zip.setPassword("pw1")
        zip.extractAll(File(storage, "check").path)
        // Extracting with pw1 and comparing every file shows that the password was applied and
        // that each source went in.
        sources.forEach { assertEquals(it.readText(), File(storage, "check/" + it.name).readText()) }
        assertEquals("trip.zip", runBlocking { appDatabase.taskRecordDao().observeVisible("ARCHIVE").first() }.single().displayName)

        // Handing the task's result back to the options screen makes it finish.
        shadowOf(options).receiveResult(toTask.intent, Activity.RESULT_OK, shadowOf(task).resultIntent)
        assertTrue(options.isFinishing)
        // The new user's one free use went to this pack and stays taken.
        assertEquals(Outcome.Declined, runBlocking { appArchiveGate.acquire("next", "compress") })
    }
}
