/*
 * The pack task screen: queues the PackWorker for the spec the options screen hands over, shows
 * its stage and percent, and closes with RESULT_OK and the written archives once it succeeded;
 * a failure or a cancel shows its message and closes with RESULT_CANCELED.
 */
package unzip.shartine.mobile.feature.archive.pack

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.work.WorkInfo
import androidx.work.WorkManager
import common.PackSpec
import common.PasswordCache
import common.passwords
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import unzip.shartine.mobile.core.designsystem.AppTheme
import unzip.shartine.mobile.navigator.ArchiveNavigator
import unzip.shartine.mobile.work.PackWorker

@AndroidEntryPoint
class PackTaskActivity : Hilt_PackTaskActivity() {

    @Inject lateinit var archiveNavigator: ArchiveNavigator

    /**
     * stage and percent are Compose state, so onUpdate changing them redraws the column; percent
     * runs from 0 to 100 and is divided by 100 for the indicator.
     */
    private val stage = mutableStateOf("正在准备…")
    private val percent = mutableStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a PackSpec, closes the screen at once, before any
        // work is queued.
        val spec = intent.getSerializableExtra(EXTRA_SPEC) as? PackSpec
        if (spec == null) {
            finish()
            return
        }
        // 重建时沿用已排入的任务，不重复打包
        val workId = savedInstanceState?.getString(STATE_WORK_ID)?.let(UUID::fromString) ?: run {
            // The passphrase is removed from the cache under its lock, so only the first enqueue
            // for this jobId receives it; it is null when nothing was stored.
            val passphrase = synchronized(PasswordCache) { PasswordCache.passwords.remove(spec.jobId) }
            archiveNavigator.workScheduler.enqueuePack(spec, passphrase)
        }
        // workId is local to onCreate, so it is kept in the intent extras for onSaveInstanceState
        // to copy into the bundle.
        intent.putExtra(STATE_WORK_ID, workId.toString())
        // Observed with this activity as owner, so updates stop when it is destroyed; null infos
        // are skipped.
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(workId).observe(this) { info ->
            if (info != null) onUpdate(info)
        }
        setContent {
            AppTheme {
                Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                    Text(if (spec.mode.isSlim) "正在瘦身并打包" else "正在打包")
                    Text(stage.value)
                    LinearProgressIndicator(progress = { percent.value / 100f })
                    // Cancelling does not close the screen; the CANCELLED state arrives through
                    // the observer, and onUpdate finishes the activity there.
                    TextButton(onClick = { WorkManager.getInstance(this@PackTaskActivity).cancelWorkById(workId) }) { Text("取消") }
                }
            }
        }
    }

    private fun onUpdate(info: WorkInfo) {
        if (!info.state.isFinished) {
            // Only SLIMMING gets the slimming text; every other stage name shows the packing text.
            info.progress.getString("pack_stage")?.let { stage.value = if (it == ProcessingStage.SLIMMING.name) "正在瘦身文件" else "正在打包文件" }
            // A progress update without pack_percent keeps the last percent instead of dropping to
            // 0.
            percent.value = info.progress.getInt("pack_percent", percent.value)
            return
        }
        val outputs = info.outputData.getStringArray("pack_result_outputs")
        // Any finished work that carries outputs is treated as success, and the toast names the
        // first path.
        if (outputs != null) {
            Toast.makeText(this, "打包完成，已保存到 " + outputs.first(), Toast.LENGTH_LONG).show()
            setResult(RESULT_OK, Intent().putExtra("pack_result_outputs", outputs))
        } else {
            val code = info.outputData.getString("pack_result_error_code")
            // Cancellation wins over any error code. Otherwise the code is matched by enum name,
            // so INSUFFICIENT_SPACE shows the storage message, and a missing or unknown code falls
            // back to ARCHIVE_FAILED's text.
            val message = if (info.state == WorkInfo.State.CANCELLED || code == PackWorker.RESULT_CANCELLED) "已取消打包"
            else PackErrorCode.entries.firstOrNull { it.name == code }?.userMessage ?: PackErrorCode.ARCHIVE_FAILED.userMessage
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the id kept in onCreate, so a recreated activity observes the same work instead of
        // queuing a second pack.
        outState.putString(STATE_WORK_ID, intent.getStringExtra(STATE_WORK_ID))
    }

    companion object {
        const val EXTRA_SPEC = "pack_spec"
        private const val STATE_WORK_ID = "pack_work_id"
    }
}
