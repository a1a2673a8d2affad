/*
 * The app files screen: the source app's files with search, format chips and sort, an edit mode
 * that selects files, the import guide, the storage access prompt, the audio sheet and the
 * install permission dialog of the hosting activity's gateway.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.core.filescan.index.IndexedFile

/**
 * These are the labels for the sort button. getValue throws if SortOrder gains an entry that is
 * missing from this map.
 */
private val sortTitles = mapOf(
    SortOrder.TimeNewest to "最新", SortOrder.TimeOldest to "最早",
    SortOrder.NameAscending to "名称 A-Z", SortOrder.NameDescending to "名称 Z-A",
)

@Composable
fun AppFilesScreen(
    viewModel: AppFilesViewModel,
    onBack: () -> Unit,
    onOpenFile: (IndexedFile) -> Unit,
    onOpenImportGuide: () -> Unit,
    onAccessGranted: () -> Unit,
    onAgreePermission: () -> Unit,
    onCancelPermission: () -> Unit,
) {
    // This is null when the screen is not hosted by a FragmentActivity, and then the access
    // prompt's button does nothing.
    val activity = LocalContext.current as? FragmentActivity
    val keyword by viewModel.keyword.collectAsState()
    val sort by viewModel.sortOrder.collectAsState()
    val format by viewModel.format.collectAsState()
    val files by viewModel.files.collectAsState()
    val selected by viewModel.selectedIds.collectAsState()
    val editing by viewModel.editing.collectAsState()
    val onlySelected by viewModel.showingSelected.collectAsState()
    val loaded by viewModel.loading.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    val granted by viewModel.accessGranted.collectAsState()
    val audio by viewModel.selectedFile.collectAsState()
    // The flow is remembered per activity. When the host is not an AppFilesActivity, a flow fixed
    // at false is used, so the install dialog never shows.
    val pending = remember(activity) { (activity as? AppFilesActivity)?.installGateway?.showPermissionDialog ?: MutableStateFlow(false) }
    val showPermission by pending.collectAsState()
    // In only-selected mode this filters the already narrowed list. A selected file hidden by the
    // search or the format chip therefore stays hidden.
    val shown = if (onlySelected) files.filter { it.id in selected } else files

    Column(Modifier.fillMaxSize()) {
        FileTopBar(viewModel.externalReceive.title + "文件", onBack) {
            TextButton(onClick = onOpenImportGuide) { Text("导入教程") }
            if (editing) TextButton(onClick = viewModel::exitEdit) { Text("完成") }
            else TextButton(onClick = { viewModel.editing.value = true }) { Text("编辑") }
        }
        SearchBox(keyword) { viewModel.keyword.value = it }
        // Chip position and format ordinal are used interchangeably, so the chips must list
        // AppFormat in its declaration order.
        ChipRow(AppFormat.entries.map { it.title }, format.ordinal) { viewModel.format.value = AppFormat.entries[it] }
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            // Each tap moves to the next sort order and wraps with the modulo. For example, with
            // four orders, ordinal 3 becomes (3 + 1) % 4 = 0.
            TextButton(onClick = { viewModel.sortOrder.value = SortOrder.entries[(sort.ordinal + 1) % SortOrder.entries.size] }) {
                Text("排序：" + sortTitles.getValue(sort))
            }
            // refresh() rescans even when paths were already found. scan() returns at once while a
            // scan is running, so repeated taps start no second walk.
            TextButton(onClick = { viewModel.refresh() }) { Text(if (refreshing) "正在扫描…" else "刷新") }
            if (editing) TextButton(onClick = { viewModel.showSelected(!onlySelected) }) { Text("已选 ${selected.size} 项") }
            if (editing) TextButton(onClick = { ToggleAllRef(viewModel)() }) { Text("全选") }
        }
        when {
            // Without storage access the prompt replaces the list. The request is tagged
            // "app_files" and calls onAccessGranted once access is given.
            !granted -> AccessPrompt { activity?.let { viewModel.fileAccess.requestAccess(it, "app_files", onAccessGranted) } }
            // The empty text appears only after the index has handed over a list. Before that an
            // empty LazyColumn is laid out instead.
            loaded && shown.isEmpty() -> Text("暂无文件", Modifier.padding(32.dp))
            else -> LazyColumn(Modifier.weight(1f)) {
                // Rows are keyed by file id so they keep their identity when the list is filtered
                // or re-sorted. Duplicate ids in shown would fail.
                items(shown, key = { it.id }) { file ->
                    FileRow(file, editing, file.id in selected) {
                        // In edit mode a tap toggles selection; otherwise it opens the file.
                        if (editing) viewModel.toggle(file) else onOpenFile(file)
                    }
                }
            }
        }
    }
    // The sheet shows while selectedFile is set. Closing it clears audioPreview, which is the same
    // flow, and this hides the sheet.
    AudioSheet(audio) { viewModel.audioPreview.value = null }
    // Visibility follows the gateway flag. The agree and cancel callbacks must reset that flag, or
    // the dialog stays up.
    InstallPermissionDialog(showPermission, onAgreePermission, onCancelPermission)
}
