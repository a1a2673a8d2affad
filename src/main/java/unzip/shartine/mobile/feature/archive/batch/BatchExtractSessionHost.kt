/*
 * The batch screen: the archives with their status (a password field on those that need one), the
 * output folder and delete-source choice before the run, skip while running, and results, finish
 * and retry once it is done. All actions go back to the activity through the callbacks.
 */
package unzip.shartine.mobile.feature.archive.batch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import o.BatchItemStatus
import o.ItemFailed
import o.ItemInterrupted
import o.ItemPending
import o.ItemRunning
import o.ItemSkipped
import o.ItemSucceeded

/**
 * Draws everything from session, the flags passed in and its callbacks, and changes no batch state
 * itself; the only state it holds is the text typed into each password field.
 */
@Composable
internal fun BatchExtractSessionHost(
    session: BatchExtractSession,
    deleteSource: Boolean,
    errorText: String?,
    exitConfirm: Boolean,
    onPickExtractDir: () -> Unit,
    onClearExtractDir: () -> Unit,
    onToggleDeleteSource: (Boolean) -> Unit,
    onStartExtract: () -> Unit,
    onSkipCurrent: () -> Unit,
    onRequestExit: () -> Unit,
    onConfirmExit: () -> Unit,
    onDismissExitConfirm: (Boolean) -> Unit,
    onViewResults: () -> Unit,
    onFinishToRecentResults: () -> Unit,
    onRetryUnfinished: () -> Unit,
    onSetFilePw: (Int, String, String) -> Unit,
    onSetAllPw: (String, String) -> Unit,
    onDismissError: () -> Unit,
) {
    // The batch's items and phase are Compose state, so reading them here makes the screen redraw
    // as the run updates items or moves between phases.
    val batch = session.batch
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row {
            TextButton(onClick = onRequestExit) { Text("返回") }
            Text("批量解压（${batch.items.size}个）", Modifier.padding(12.dp))
        }
        session.notice.value?.let { Text(it) }
        // weight(1f) gives the list only the height left over after the header and the phase
        // controls, so the buttons below stay on screen however long the list grows.
        LazyColumn(Modifier.weight(1f)) {
            // The index passed to onSetFilePw is the item's position in batch.items, which is the
            // index BatchQueue.update and setItemPassword expect.
            itemsIndexed(batch.items) { index, item ->
                Column(Modifier.padding(vertical = 6.dp)) {
                    Text(item.name)
                    Text(statusText(item.status))
                    // The field appears only while needsPassword is true; the third argument is
                    // the detail text stored along with the password.
                    if (item.needsPassword) PasswordRow("输入密码") { onSetFilePw(index, it, "已填写密码") }
                }
            }
        }
        // CONFIRM shows the settings before a run, RUNNING shows only the skip button, and DONE
        // shows the results, finish and retry actions.
        when (batch.phase) {
            BatchPhase.CONFIRM -> {
                // When no output folder is set, the default-location label is shown in place of a
                // path.
                Text("保存到：" + (session.previewState.outputDir.value ?: "默认位置"))
                Row {
                    TextButton(onClick = onPickExtractDir) { Text("选择保存位置") }
                    // The reset button depends on previewState.selected being non-null, not on
                    // outputDir, so these two values decide different parts of this row.
                    if (session.previewState.selected.value != null) TextButton(onClick = onClearExtractDir) { Text("恢复默认") }
                }
                Row {
                    Text("解压成功后删除源文件", Modifier.padding(top = 12.dp))
                    Switch(checked = deleteSource, onCheckedChange = onToggleDeleteSource)
                }
                // A shared password for the whole batch; BatchQueue.setAllPasswords applies it to
                // every item except those that already succeeded.
                PasswordRow("统一密码（可选）") { onSetAllPw(it, "已填写统一密码") }
                Button(onClick = onStartExtract) { Text("开始解压") }
            }
            // Skipping ends in BatchQueue.skipCurrent, which runs whatever cancelRunning currently
            // holds.
            BatchPhase.RUNNING -> Button(onClick = onSkipCurrent) { Text("跳过当前") }
            BatchPhase.DONE -> Row {
                Button(onClick = onViewResults) { Text("查看结果") }
                TextButton(onClick = onFinishToRecentResults) { Text("完成") }
                // unfinishedItems covers every status except success, so retry appears if even one
                // archive failed, was skipped or was interrupted. For example, with 3 items of
                // which 2 succeeded and 1 was skipped, the button shows.
                if (batch.unfinishedItems().isNotEmpty()) TextButton(onClick = onRetryUnfinished) { Text("重试未完成") }
            }
        }
    }
    // Tapping outside and the confirm button both call onDismissError, so the dialog stays up
    // until the caller sets errorText back to null.
    if (errorText != null) {
        AlertDialog(
            onDismissRequest = onDismissError,
            confirmButton = { TextButton(onClick = onDismissError) { Text("知道了") } },
            text = { Text(errorText) },
        )
    }
    // "Stop and close" calls onConfirmExit before it clears the flag. Every other way out of this
    // dialog only calls onDismissExitConfirm(false).
    if (exitConfirm) {
        AlertDialog(
            onDismissRequest = { onDismissExitConfirm(false) },
            title = { Text("关闭窗口？") },
            text = { Text("正在解压，关闭后将停止剩余的解压任务") },
            confirmButton = {
                TextButton(onClick = { onConfirmExit(); onDismissExitConfirm(false) }) { Text("停止并关闭") }
            },
            dismissButton = { TextButton(onClick = { onDismissExitConfirm(false) }) { Text("继续解压") } },
        )
    }
}

/**
 * Submit is ignored while the field is empty, so onSubmit never gets an empty string. The typed
 * text stays in the field after a submit.
 */
@Composable
private fun PasswordRow(label: String, onSubmit: (String) -> Unit) {
    var text by remember { mutableStateOf("") }
    Row {
        OutlinedTextField(text, { text = it }, Modifier.weight(1f), label = { Text(label) }, singleLine = true)
        TextButton(onClick = { if (text.isNotEmpty()) onSubmit(text) }) { Text("确定") }
    }
}

/**
 * Shared by the batch screen and the results screen. The four plain statuses map to fixed labels,
 * a success shows its resultId, and a failure shows its own message unchanged.
 */
internal fun statusText(status: BatchItemStatus): String = when (status) {
    ItemPending -> "等待解压"
    ItemRunning -> "正在解压…"
    ItemInterrupted -> "上次未完成"
    ItemSkipped -> "已跳过"
    is ItemSucceeded -> "已解压到 ${status.resultId}"
    is ItemFailed -> status.message
}
