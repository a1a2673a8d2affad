/*
 * The archive preview screen: search field, the open folder with a way up (or the search
 * results), extract and open-with actions, the header password asked before anything can be
 * listed, the content password that unlocks thumbnails, and an entry's detail dialog. A listing
 * that fails falls back to extracting directly.
 */
package unzip.shartine.mobile.feature.archive.preview

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.ContentPasswordBlock
import o.HeaderPasswordStatus
import o.LoadingStatus
import o.NoBlock
import o.NodeDialogClickHandler
import o.TreeNode

/**
 * Shows the open folder, or the search results while a trimmed query exists. Back, open-with and
 * extraction only call back to the caller, and extraction passes a source tag such as
 * "preview_bottom" or "item_dialog".
 */
@Composable
internal fun ArchivePreviewRoute(
    viewModel: ArchivePreviewViewModel,
    onBack: () -> Unit,
    onOpenWithOtherApp: () -> Unit,
    onExtract: (String) -> Unit,
    onFallbackToDirectExtract: () -> Unit,
) {
    val status = viewModel.status.value
    // Holds the node whose detail dialog is open; null hides the dialog.
    val dialogNode = remember { mutableStateOf<TreeNode?>(null) }
    val onNodeDialog: (TreeNode) -> Unit = { dialogNode.value = it }
    // Keyed on status, so checkUnsupported runs again each time the listing status changes.
    LaunchedEffect(status) { checkUnsupported(status, onFallbackToDirectExtract) }
    val context = LocalContext.current
    // Keyed on Unit, so the format toast check runs once when the route enters composition, not on
    // every recompose.
    LaunchedEffect(Unit) { showMismatchedFormatToast(viewModel.mismatchedFormat, context) }
    Column(Modifier.fillMaxSize().padding(12.dp)) {
        Row {
            TextButton(onClick = onBack) { Text("返回") }
            Text(File(viewModel.archivePath).name, Modifier.weight(1f).padding(12.dp))
            TextButton(onClick = onOpenWithOtherApp) { Text("其他应用打开") }
        }
        OutlinedTextField(viewModel.searchQuery.value, viewModel::updateQuery, Modifier.fillMaxWidth(), label = { Text("搜索压缩包内文件") }, singleLine = true)
        // The prompt shows only for an encrypted zip while no password dialog is up; tapping it
        // raises ContentPasswordBlock.
        if (viewModel.contentEncrypted && viewModel.block.value == NoBlock) {
            TextButton(onClick = { viewModel.setBlock(ContentPasswordBlock) }) { Text("压缩包已加密，输入密码查看图片") }
        }
        val searching = viewModel.committedSearchQuery.value != null
        val dir = viewModel.currentDir.value
        // The way up is hidden at the root and while searching; "a/b" goes to "a", and "a" goes to
        // "", the root.
        if (!searching && dir.isNotEmpty()) {
            TextButton(onClick = { viewModel.openDir(dir.substringBeforeLast('/', "")) }) { Text("上一级：/$dir") }
        }
        when {
            // Only one hint shows at a time, and loading wins over the empty-search text.
            status == LoadingStatus -> Text("正在读取压缩包…")
            searching && viewModel.searchResults().isEmpty() -> Text("没有找到相关文件")
        }
        LazyColumn(Modifier.weight(1f)) {
            // While searching, the list holds every matching entry from all folders, not just the
            // open one; each row's click handler is remembered per node and given 1 in search, 0
            // otherwise.
            items(if (searching) viewModel.searchResults() else viewModel.nodesIn(dir)) { node ->
                NodeRow(viewModel, node, searching, remember(node) { NodeDialogClickHandler(viewModel, node, onNodeDialog, if (searching) 1 else 0) })
            }
        }
        viewModel.message.value?.let { message ->
            Text(message.text)
            // Keyed on the message, so a new message restarts the timer; after message.seconds,
            // for example 3 s for the wrong-password note, the message clears itself.
            LaunchedEffect(message) { delay(message.seconds * 1000L); viewModel.message.value = null }
        }
        Button(onClick = { onExtract("preview_bottom") }, Modifier.fillMaxWidth()) { Text("解压全部") }
    }
    if (status == HeaderPasswordStatus) {
        // Dismissing the header password dialog leaves the screen, since nothing can be listed
        // without it; submitting stores the password and reloads the listing.
        PasswordDialog("文件名已加密，请输入密码", wrong = false, onDismiss = onBack, onSubmit = viewModel::applyHeaderPassword)
    }
    if (viewModel.block.value == ContentPasswordBlock) {
        // wrong and open are remembered inside this branch, so they reset each time the dialog
        // reappears.
        val wrong = remember { mutableStateOf(false) }
        val open = remember { mutableStateOf(true) }
        val scope = rememberCoroutineScope()
        // When open turns false, this effect clears the block, which closes the dialog.
        LaunchedEffect(open.value) { if (!open.value) viewModel.setBlock(NoBlock) }
        // Each submit launches checkContentPassword in the route's scope and hands it the open and
        // wrong states.
        PasswordDialog("请输入压缩包密码", wrong.value, onDismiss = { viewModel.setBlock(NoBlock) }) { input ->
            scope.launch { checkContentPassword(viewModel, input, open, wrong) }
        }
    }
    dialogNode.value?.let { node -> NodeDialog(viewModel, node, onDismiss = { dialogNode.value = null }, onExtract = onExtract) }
}

@Composable
private fun PasswordDialog(title: String, wrong: Boolean, onDismiss: () -> Unit, onSubmit: (String) -> Unit) {
    // The typed text lives only as long as this dialog, and submit passes it untrimmed, empty text
    // included.
    val text = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                OutlinedTextField(text.value, { text.value = it }, singleLine = true)
                // wrong only adds the error line; the field keeps what was typed.
                if (wrong) Text("密码错误，请重新输入")
            }
        },
        confirmButton = { TextButton(onClick = { onSubmit(text.value) }) { Text("确定") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

@Composable
private fun NodeDialog(viewModel: ArchivePreviewViewModel, node: TreeNode, onDismiss: () -> Unit, onExtract: (String) -> Unit) {
    val kind = PreviewKind.of(node.name, node.isDirectory)
    // Keyed on path, so another node's dialog starts without a thumbnail.
    val thumb = remember(node.path) { mutableStateOf<Bitmap?>(null) }
    // The entry is passed as null when canLoadThumbnail refuses it, or when the node has none
    // because it is a folder built from deeper paths.
    LaunchedEffect(node.path) { loadDialogThumb(node.entry?.takeIf { viewModel.canLoadThumbnail(it, kind) }, kind, viewModel, thumb) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(node.name) },
        text = {
            Column {
                thumb.value?.let { Image(it.asImageBitmap(), node.name, Modifier.size(200.dp)) }
                Text(android.text.format.Formatter.formatFileSize(LocalContext.current, node.size))
            }
        },
        confirmButton = { TextButton(onClick = { onDismiss(); onExtract("item_dialog") }) { Text("解压") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("关闭") } },
    )
}
