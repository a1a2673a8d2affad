package unzip.shartine.mobile.work

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** A6: a running archive job is cancelled by the receiver's broadcast or by the confirm screen. */
@RunWith(RobolectricTestRunner::class)
class ArchiveCancelTest {
    class WaitingWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork() = Result.success()
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var workId: UUID

    @Before
    fun enqueue() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val request = OneTimeWorkRequestBuilder<WaitingWorker>().setInitialDelay(1, TimeUnit.HOURS).build()
        WorkManager.getInstance(context).enqueue(request).result.get()
        workId = request.id
    }

    private fun state() = WorkManager.getInstance(context).getWorkInfoById(workId).get()!!.state

    @Test
    fun receiverCancelsOnlyOnItsActionWithAValidId() {
        val receiver = ArchiveCancelReceiver()
        receiver.onReceive(context, Intent("other").putExtra(ArchiveCancelReceiver.EXTRA_WORK_ID, workId.toString()))
        receiver.onReceive(context, Intent(ArchiveCancelReceiver.ACTION_CANCEL_ARCHIVE).putExtra(ArchiveCancelReceiver.EXTRA_WORK_ID, "not-a-uuid"))
        assertEquals(WorkInfo.State.ENQUEUED, state())

        receiver.onReceive(context, Intent(ArchiveCancelReceiver.ACTION_CANCEL_ARCHIVE).putExtra(ArchiveCancelReceiver.EXTRA_WORK_ID, workId.toString()))
        assertEquals(WorkInfo.State.CANCELLED, state())
    }

    @Test
    fun confirmScreenCancelsOnlyOnThePositiveButton() {
        val intent = Intent(context, ArchiveCancelConfirmActivity::class.java).putExtra(ArchiveCancelReceiver.EXTRA_WORK_ID, workId.toString())
        val kept = Robolectric.buildActivity(ArchiveCancelConfirmActivity::class.java, intent).setup().get()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WorkInfo.State.ENQUEUED, state())
        assertEquals(true, kept.isFinishing)

        Robolectric.buildActivity(ArchiveCancelConfirmActivity::class.java, intent).setup()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WorkInfo.State.CANCELLED, state())
    }
}
