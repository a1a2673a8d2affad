/*
 * Enqueues a worker that becomes runnable only after an hour, so it stays ENQUEUED. The first two
 * tests check that ArchiveCancelReceiver cancels it only on its own action with a parseable UUID,
 * and that ArchiveCancelConfirmActivity keeps it on the negative button while still finishing. The
 * third test runs a real 7z pack of a 64 MB file through PackTaskActivity and confirms the cancel
 * while the archive is being written. It expects the partial .7z to be deleted and the task
 * activity to finish with RESULT_CANCELED. realWorkManager runs in @Before, ahead of every
 * WorkManager.getInstance call.
 */
package unzip.shartine.mobile.work

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import common.FileActions
import common.PackDestination
import common.PackSpec
import java.io.File
import kotlin.random.Random
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import unzip.shartine.mobile.feature.archive.pack.PackMode
import unzip.shartine.mobile.feature.archive.pack.PackTaskActivity
import unzip.shartine.mobile.feature.archive.realWorkManager
import unzip.shartine.mobile.feature.viewer.waitFor

/** A running archive job (in the app's own WorkManager) is cancelled by the receiver's broadcast or by the confirm screen. */
@RunWith(RobolectricTestRunner::class)
class ArchiveCancelTest {
    /**
     * Its one-hour initial delay keeps doWork from running during a test.
     */
    class WaitingWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork() = Result.success()
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var workId: UUID

    @Before
    fun enqueue() {
        realWorkManager() // the app's own WorkManager and worker factory (which leaves this worker to the default one)
        val request = OneTimeWorkRequestBuilder<WaitingWorker>().setInitialDelay(1, TimeUnit.HOURS).build()
        // result.get() blocks until the enqueue is stored, so state() sees the work right away.
        WorkManager.getInstance(context).enqueue(request).result.get()
        workId = request.id
    }

    /**
     * The !! requires that the work still exists.
     */
    private fun state() = WorkManager.getInstance(context).getWorkInfoById(workId).get()!!.state

    @Test
    fun receiverCancelsOnlyOnItsActionWithAValidId() {
        val receiver = ArchiveCancelReceiver()
        // The right id under the wrong action must be ignored.
        receiver.onReceive(context, Intent("other").putExtra(ArchiveCancelReceiver.EXTRA_WORK_ID, workId.toString()))
        // The right action with an id that is not a UUID must be ignored too.
        receiver.onReceive(context, Intent(ArchiveCancelReceiver.ACTION_CANCEL_ARCHIVE).putExtra(ArchiveCancelReceiver.EXTRA_WORK_ID, "not-a-uuid"))
        assertEquals(WorkInfo.State.ENQUEUED, state())

        receiver.onReceive(context, Intent(ArchiveCancelReceiver.ACTION_CANCEL_ARCHIVE).putExtra(ArchiveCancelReceiver.EXTRA_WORK_ID, workId.toString()))
        assertEquals(WorkInfo.State.CANCELLED, state())
    }

    @Test
    fun confirmScreenKeepsTheJobOnTheNegativeButton() {
        val intent = Intent(context, ArchiveCancelConfirmActivity::class.java).putExtra(ArchiveCancelReceiver.EXTRA_WORK_ID, workId.toString())
        val kept = Robolectric.buildActivity(ArchiveCancelConfirmActivity::class.java, intent).setup().get()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling the main looper lets the button's handlers finish before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WorkInfo.State.ENQUEUED, state())
        // Choosing to keep the job still finishes the confirm screen.
        assertEquals(true, kept.isFinishing)
    }

    @Test
    fun confirmedCancelStopsA7zPackAndDeletesItsPartialArchive() {
        // The real App's WorkManager runs the pack worker on a 64 MB file; the cancel comes while 7z writes.
        val storage = Environment.getExternalStorageDirectory()
        val big = File(storage, "Download/big.bin").apply { parentFile!!.mkdirs() }
        // Seed 1 gives the same data on every run. Random bytes barely compress, so 64 blocks of 1
        // MiB keep 7z writing long enough for the cancel to arrive.
        big.outputStream().use { out -> val random = Random(1); val block = ByteArray(1 shl 20); repeat(64) { random.nextBytes(block); out.write(block) } }
        // The spec targets format 7z in storage/7zip, so the archive appears as 7zip/big.7z.
        val spec = PackSpec("big", PackMode.ARCHIVE, listOf(big.path), "big", "7z", File(storage, "7zip").path, null, false, null, 1, big.length(), peakTempBytes = 0)
        val task = Robolectric.buildActivity(PackTaskActivity::class.java, FileActions.packIntent(context, PackDestination(spec))).setup().get()
        val archive = File(storage, "7zip/big.7z")
        // The archive file appearing shows that 7z has started writing.
        waitFor(30_000) { archive.exists() }

        // The task activity's intent carries the enqueued work id under "pack_work_id", and that
        // id is what the confirm screen cancels.
        val confirm = Intent(context, ArchiveCancelConfirmActivity::class.java).putExtra(ArchiveCancelReceiver.EXTRA_WORK_ID, task.intent.getStringExtra("pack_work_id"))
        Robolectric.buildActivity(ArchiveCancelConfirmActivity::class.java, confirm).setup()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting the partial archive happens asynchronously after the cancel, so the test polls
        // for up to 5 seconds.
        waitFor(5_000) { !archive.exists() }
        assertFalse(archive.exists())
        waitFor { task.isFinishing }
        // A cancelled pack ends the task screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(task).resultCode)
    }
}
