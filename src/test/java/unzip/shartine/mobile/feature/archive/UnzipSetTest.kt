/*
 * Builds an AES-256 zip of two text files before each test, starts UnzipSetActivity from
 * createUnzipIntent, and answers its password dialogs by typing into them. The first test checks
 * four things: a wrong password extracts nothing and shows a retry dialog, the right one extracts
 * into 7unzip/locked and writes history, and a later run is sent to the login screen. The second
 * extracts two unencrypted archives with delete chosen and checks both outputs and both history
 * rows, and that the archives are gone.
 */
package unzip.shartine.mobile.feature.archive

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Environment
import android.widget.EditText
import java.io.File
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.util.Zip4jConstants
import o.UnzipRequest
import o.createUnzipIntent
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
import unzip.shartine.mobile.R
import unzip.shartine.mobile.testing.appDatabase

/** Extract a password archive through UnzipSetActivity and the archive worker; a wrong password is reported, and gives its free use back. */
@RunWith(RobolectricTestRunner::class)
class UnzipSetTest {
    private val context = RuntimeEnvironment.getApplication()
    private val storage = Environment.getExternalStorageDirectory()
    /**
     * JUnit makes a fresh instance per test, so these sources are rewritten for each one before
     * writeArchive runs.
     */
    private val sources = listOf("note.txt" to "hello", "list.txt" to "one two").map { (name, text) ->
        File(storage, "Download/src/$name").apply { parentFile!!.mkdirs(); writeText(text) }
    }
    private val archive = File(storage, "Download/locked.zip")

    @Before
    fun writeArchive() {
        val params = ZipParameters().apply {
            setEncryptFiles(true); setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES); setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256); setPassword("right")
        }
        ZipFile(archive).addFiles(ArrayList(sources), params)
    }

    /**
     * The dialog's view is cast to EditText, so this works only when the text field is the
     * dialog's view; the dialog is returned so the caller can wait for a different one.
     */
    private fun answerPassword(password: String): AlertDialog {
        idleUntil { latestMessageDialog() != null }
        val dialog = latestMessageDialog()!!
        (shadowOf(dialog).view as EditText).setText(password)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return dialog
    }

    @Test
    fun wrongPasswordIsReportedThenTheRightOneExtractsOnTheOneFreeUse() = withServer {
        // The real App: its gate asks the stand-in server, which gives a new user one free use.
        realWorkManager()
        val intent = createUnzipIntent(context, UnzipRequest(listOf(archive.path), "scan_list", true))
        val screen = Robolectric.buildActivity(UnzipSetActivity::class.java, intent).setup().get()
        screen.findViewById<android.view.View>(R.id.btn_start_unzip)!!.performClick()
        val asked = answerPassword("wrong")
        // Waiting for a dialog other than the one just answered skips the password dialog still
        // recorded as latest.
        idleUntil { latestMessageDialog().let { it != null && it !== asked } }
        assertEquals("locked.zip 密码错误，请重新输入", shadowOf(latestMessageDialog()!!).title.toString())
        // The output folder is named after the archive without .zip.
        assertFalse(File(storage, "7unzip/locked/note.txt").exists())

        answerPassword("right")
        idleUntil { screen.isFinishing }
        sources.forEach { assertEquals(it.readText(), File(storage, "7unzip/locked/" + it.name).readText()) }
        assertEquals(listOf(archive.path), runBlocking { appDatabase.unzipHistoryDao().getAll() }.map { it.archivePath })
        assertEquals("EXTRACT", shadowOf(screen).nextStartedActivity.getStringExtra("record_category"))
        // Without the delete option the archive stays in place.
        assertTrue(archive.exists())

        // The wrong try gave its use back and the right one took it: a second extraction is declined.
        val again = Robolectric.buildActivity(UnzipSetActivity::class.java, intent).setup().get()
        again.findViewById<android.view.View>(R.id.btn_start_unzip)!!.performClick()
        idleUntil { shadowOf(again).peekNextStartedActivity() != null }
        // The second run is declined and opens the login screen instead of extracting.
        assertEquals("unzip.shartine.mobile.feature.account.LoginActivity", shadowOf(again).nextStartedActivity.component!!.className)
    }

    /** Two archives with 删除原文件: each is extracted once and deleted, and the screen closes after the last. */
    @Test
    fun twoArchivesAreEachExtractedOnceThenDeleted() = withServer {
        realWorkManager()
        val archives = listOf("a", "b").map { name ->
            File(storage, "Download/$name.zip").also { ZipFile(it).addFiles(arrayListOf(sources[0]), ZipParameters()) }
        }
        val intent = createUnzipIntent(context, UnzipRequest(archives.map { it.path }, "scan_list", true))
        val screen = Robolectric.buildActivity(UnzipSetActivity::class.java, intent).setup().get()
        screen.findViewById<android.view.View>(R.id.radio_delete)!!.performClick()
        screen.findViewById<android.view.View>(R.id.btn_start_unzip)!!.performClick()
        // The wait ends only when the screen has finished and neither archive is left.
        idleUntil { screen.isFinishing && archives.none { it.exists() } }
        listOf("a", "b").forEach { assertEquals("hello", File(storage, "7unzip/$it/note.txt").readText()) }
        // History order isn't fixed, so the paths are sorted; a.zip sorts before b.zip as in the
        // list.
        assertEquals(archives.map { it.path }, runBlocking { appDatabase.unzipHistoryDao().getAll() }.map { it.archivePath }.sorted())
    }
}
