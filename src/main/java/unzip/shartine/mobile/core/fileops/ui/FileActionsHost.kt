/*
 * Shows the file-actions controller's dialogs and panels: delete confirmation, rename and new
 * folder name inputs (with the refusal text), the move panel listing the folders of the current
 * target folder, and the more menu of one file.
 */
package unzip.shartine.mobile.core.fileops.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shows at most one dialog, picked by the controller's current state. Any state not matched here
 * draws nothing.
 */
@Composable
internal fun FileActionsHost(controller: FileActionsController) {
    // collectAsState recomposes the host on every emission of controller.state, so a new state
    // swaps the dialog shown.
    val state by controller.state.collectAsState()
    // The state is copied into a local val because a delegated property cannot be smart-cast.
    // Without the copy, the lambdas below could not read fields such as current.files.
    when (val current = state) {
        is DeleteRequest -> AlertDialog(
            onDismissRequest = FileActionsHostDismiss(controller),
            title = { Text("删除") },
            text = { Text("确定删除选中的 ${current.files.size} 项？删除后无法恢复") },
            confirmButton = { TextButton(onClick = { controller.confirmDelete(current.files) }) { Text("删除") } },
            dismissButton = { TextButton(onClick = DismissReference(controller)) { Text("取消") } },
        )
        is RenameRequest -> NameDialog("重命名", current.file.name, current.error, FileActionsHostDismiss(controller)) {
            // The request and the typed name go back to the controller. A refusal arrives as
            // current.error in the next state and shows under the field.
            controller.confirmRename(current, it)
        }
        is NewFolderRequest -> NameDialog("新建文件夹", "", current.error, FileActionsHostDismiss(controller)) {
            controller.confirmNewFolder(current, it)
        }
        is MoveRequest -> {
            // Keyed on current.dir, so the folder load reruns only when the target folder changes.
            // A new error or sizePlanError on the same folder does not reload it.
            LaunchedEffect(current.dir) { with(LoadFolderEffect(controller)) { invoke() } }
            AlertDialog(
                onDismissRequest = FileActionsHostDismiss(controller),
                title = { Text("移动到：" + (current.crumbs.lastOrNull() ?: "根目录")) },
                text = {
                    Column {
                        (current.error ?: current.sizePlanError)?.let { Text(it) }
                        val items = current.folders
                        val content = MoveTargetItemContent(items, current, controller)
                        LazyColumn(Modifier.heightIn(max = 360.dp)) {
                            // Rows are keyed by folder path, so a row keeps its identity when the
                            // list under a new folder reorders or shrinks.
                            items(items.size, key = MoveTargetItemKey({ _, f -> f.path }, items), contentType = MoveTargetContentType(items)) {
                                with(content) { invoke(it) }
                            }
                        }
                    }
                },
                confirmButton = { TextButton(onClick = ConfirmMoveReference(controller)) { Text("移动到此处") } },
                dismissButton = { TextButton(onClick = DismissReference(controller)) { Text("取消") } },
            )
        }
        is MenuOpened -> AlertDialog(
            onDismissRequest = DismissReference(controller),
            title = { Text(current.file.name) },
            text = {
                Column {
                    // Disabled items still appear, greyed out. An enabled one requests its action
                    // for this single file only, not for a wider selection.
                    current.items.forEach { item ->
                        TextButton(enabled = item.enabled, onClick = { controller.request(listOf(current.file), item.action) }) {
                            // getValue throws for a missing key. labels covers all eight
                            // FileAction entries, so every menu action finds its label.
                            Text(ActionMenuRules.labels.getValue(item.action))
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = DismissReference(controller)) { Text("取消") } },
        )
        else -> Unit
    }
}

@Composable
private fun NameDialog(title: String, initial: String, error: String?, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // remember is keyed on initial, so the field resets when a different file's name arrives.
    // Otherwise the typed text survives recompositions, including the one that adds an error.
    var name by remember(initial) { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                // singleLine keeps the text field from growing when Enter is pressed, so the name
                // stays on one line.
                OutlinedTextField(value = name, onValueChange = { name = it }, singleLine = true)
                error?.let { Text(it) }
            }
        },
        confirmButton = { TextButton(onClick = { onConfirm(name) }) { Text("确定") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}
