/*
 * Drives AppFileAccessGateway.requestAccess against a FragmentActivity whose all-files-access
 * app-op the test sets through AppOpsManager. While the op is IGNORED, the gateway shows a dialog;
 * its go button starts the system all-files-access settings screen. The pending callback runs only
 * if the activity resumes with the op ALLOWED, and it is dropped on cancel or on a resume without
 * access. The last test checks that regaining access indexes shared storage and marks a file named
 * by an earlier task record as UNZIP. The fields are initialised top to bottom, so the gateway is
 * built last.
 */
package unzip.shartine.mobile.fileaccess

import android.app.AppOpsManager
import android.content.Context
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import common.FileCacheCleaner
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.data.internal.TaskRecordRepositoryImpl
import unzip.shartine.mobile.core.data.model.RecordType
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.database.model.TaskRecordEntity
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.byPath
import unzip.shartine.mobile.feature.viewer.waitFor

/** Without storage access a tool waits behind the rationale and the system grant screen, and runs once access is back. */
@RunWith(RobolectricTestRunner::class)
class FileAccessGatewayTest {
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    /**
     * Registers the package under both uids so the app-op check by uid can resolve the package
     * name.
     */
    private val activity = controller.get().also { for (uid in setOf(Process.myUid(), it.applicationInfo.uid)) shadowOf(it.packageManager).setPackagesForUid(uid, it.packageName) }
    private val db = DatabaseModule.provideDatabase(activity)
    private val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(activity))
    private val records = TaskRecordRepositoryImpl(db.taskRecordDao(), index, activity.getSharedPreferences("records", Context.MODE_PRIVATE))
    /**
     * The external dir is added and the op set to IGNORED before the gateway is built, so every
     * test starts without access.
     */
    private val gateway = ShadowEnvironment.addExternalDir("sdcard").let { allow(AppOpsManager.MODE_IGNORED); AppFileAccessGateway(activity.applicationContext, index, records) }
    /**
     * Counts how many times a requestAccess callback has run.
     */
    private var opened = 0

    @After
    fun close() = db.close()

    /**
     * Sets OPSTR_MANAGE_EXTERNAL_STORAGE for this uid and package; the gateway reads this to
     * decide whether access is held.
     */
    private fun allow(mode: Int) {
        val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.packageName, mode)
    }

    @Test
    fun asksThenRunsOnReturnWithAccess() {
        gateway.requestAccess(activity, "tools") { opened++ }
        // Nothing runs while the rationale dialog is showing.
        assertEquals(0, opened)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.file_access_go)!!.performClick()
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        // Pausing, granting, then resuming mimics coming back from the settings screen; the
        // callback runs on the resume.
        controller.pause()
        allow(AppOpsManager.MODE_ALLOWED)
        controller.resume()
        assertEquals(1, opened)
        gateway.requestAccess(activity, "tools") { opened++ } // granted now: no dialog, runs at once
        assertEquals(2, opened)
    }

    @Test
    fun deniedOrCancelledNeverRuns() {
        gateway.requestAccess(activity, "home") { opened++ }
        // A cancelled request is dropped, and so is the second one, whose activity resumes without
        // a grant.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.file_access_cancel)!!.performClick()
        gateway.requestAccess(activity, "home") { opened++ }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.file_access_go)!!.performClick()
        controller.pause().resume() // back from the grant screen without granting
        assertEquals(0, opened)
    }

    @Test
    fun returningWithAccessIndexesStorageAndEarlierRecordsOutputs() {
        // "7unzip" under shared storage holds both files indexed below.
        val dir = File(Environment.getExternalStorageDirectory(), "7unzip").apply { mkdirs() }
        val out = File(dir, "out.txt").apply { writeText("out") }
        val other = File(dir, "other.txt").apply { writeText("other") }
        // The extract record names out.txt before access exists; other.txt is named by no record.
        runBlocking { db.taskRecordDao().upsert(TaskRecordEntity(type = RecordType.EXTRACT.name, displayName = "out", primaryPath = out.path, paths = out.path, completedAt = 1, sizeBytes = 3, itemCount = 1, format = "ZIP", note = null)) }
        gateway.requestAccess(activity, "home") { opened++ }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.file_access_go)!!.performClick()
        controller.pause()
        // Before the grant, storage has not been indexed yet.
        runBlocking { assertNull(index.byPath(other.path)) }
        allow(AppOpsManager.MODE_ALLOWED)
        controller.resume()
        // Indexing runs in the background after the resume, so the test polls for up to 30
        // seconds.
        waitFor(30_000) { runBlocking { index.byPath(out.path)?.managedKind == ManagedKind.UNZIP } }
        // Both files get indexed, but only out.txt, named by the record, gets UNZIP; other.txt has
        // no managed kind.
        runBlocking { assertEquals(listOf(ManagedKind.UNZIP, null), listOf(index.byPath(out.path)!!.managedKind, index.byPath(other.path)!!.managedKind)) }
        assertEquals(1, opened)
    }
}
