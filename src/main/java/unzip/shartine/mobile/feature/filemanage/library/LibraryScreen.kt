/*
 * The library tab: section chips (album, imported, app files, results, local folders) with their
 * source and format chips, sort, the file list with folder item counts, global search grouped by
 * section, an edit mode whose selection can be added to a folder, the add messages, the audio
 * sheet and the install permission dialog.
 */
package unzip.shartine.mobile.feature.filemanage.library

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import common.FolderEntry
import kotlinx.coroutines.launch
import unzip.shartine.mobile.core.fileops.ui.FileActionsHost
import unzip.shartine.mobile.core.fileops.ui.FileOpsEffect
import unzip.shartine.mobile.core.fileops.ui.ShowMessage
import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.feature.filemanage.appfiles.AppFormat
import unzip.shartine.mobile.feature.filemanage.appfiles.AppSource
import unzip.shartine.mobile.feature.filemanage.appfiles.AudioSheet
import unzip.shartine.mobile.feature.filemanage.appfiles.ChipRow
import unzip.shartine.mobile.feature.filemanage.appfiles.FileRow
import unzip.shartine.mobile.feature.filemanage.appfiles.FileTopBar
import unzip.shartine.mobile.feature.filemanage.appfiles.InstallPermissionDialog
import unzip.shartine.mobile.feature.filemanage.appfiles.SearchBox

/** The format chips each section offers; the chip index is the view model's formatIndex. */
internal fun formatTitles(entry: LibraryEntry): List<String> = when (entry) {
    // Three chips, so formatIndex runs from 0 to 2 while the album is shown.
    LibraryEntry.ALBUM -> listOf("全部", "图片", "视频")
    // Both sections reuse AppFormat in declaration order, so formatIndex is an AppFormat ordinal
    // here.
    LibraryEntry.IMPORTED, LibraryEntry.APPS -> AppFormat.entries.map { it.title }
    LibraryEntry.RESULTS -> listOf("全部", "解压", "压缩", "瘦身")
    // The empty list makes the takeIf on the format chip row yield null, so local folders show no
    // format chips at all.
    LibraryEntry.LOCAL -> emptyList()
}

/**
 * Everything shown is read from the view model's flows and Compose state. The opened audio file
 * and the install permission flag come in as parameters, and so do the refresh and open actions,
 * so the caller owns them.
 */
@Composable
fun LibraryScreen(
    viewModel: LibraryViewModel,
    selectedFile: IndexedFile?,
    onRefresh: () -> Unit,
    onDismissFileSheet: () -> Unit,
    onOpenFile: (IndexedFile) -> Unit,
    showInstallPermission: Boolean,
    onAgreeInstallPermission: () -> Unit,
    onCancelInstallPermission: () -> Unit,
) {
    // Each collectAsState recomposes the screen when its flow emits. The chip and sort state are
    // Compose state on the view model, read directly below.
    val files by viewModel.files.collectAsState()
    val counts by viewModel.itemCounts.collectAsState()
    val selected by viewModel.selection.collectAsState()
    val editing by viewModel.editing.collectAsState()
    val loaded by viewModel.areFilesLoaded.collectAsState()
    val searchOpen by viewModel.globalSearch.expanded.collectAsState()
    val search by viewModel.searchState.collectAsState()
    val added by viewModel.addSuccessMessage.collectAsState()
    val failed by viewModel.addFailureMessage.collectAsState()
    // The typed text stays local and is sent to the view model only when the search button is
    // pressed, not on each keystroke. Because it uses remember, it is lost when the activity is
    // recreated.
    var typed by remember { mutableStateOf("") }
    // Drives the folder pick dialog below; it is set by the add button and cleared by both dialog
    // callbacks.
    var picking by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Keyed on the view model, so the collector starts once and restarts only for a new instance.
    // Messages become toasts. Done is handed to onOperationDone with the foldersBefore snapshot
    // taken before the operation. Other effects are ignored here.
    LaunchedEffect(viewModel) {
        viewModel.operationEvents.events.collect { effect ->
            when (effect) {
                is ShowMessage -> Toast.makeText(context, effect.text, Toast.LENGTH_SHORT).show()
                is FileOpsEffect.Done -> viewModel.onOperationDone(effect, viewModel.foldersBefore)
                else -> Unit
            }
        }
    }

    Column(Modifier.fillMaxSize()) {
        FileTopBar("文件库", null) {
            TextButton(onClick = onRefresh) { Text("刷新") }
            // Done calls exitEdit, which also empties the selection. Edit only raises the flag, so
            // a fresh edit session starts empty only because the last exit cleared it.
            if (editing) TextButton(onClick = viewModel::exitEdit) { Text("完成") }
            else TextButton(onClick = { viewModel.editing.value = true }) { Text("编辑") }
        }
        Row(Modifier.fillMaxWidth()) {
            Column(Modifier.weight(1f)) { SearchBox(typed) { typed = it } }
            // Blank text is ignored. search trims the word itself and opens the panel.
            TextButton(onClick = { if (typed.isNotBlank()) viewModel.search(typed) }) { Text("搜索") }
        }
        // While the panel is open it replaces the chips and the list. Closing through
        // setExpanded(false) also sets searchState to null.
        if (searchOpen) {
            TextButton(onClick = { viewModel.globalSearch.setExpanded(false) }) { Text("关闭搜索") }
            LazyColumn(Modifier.weight(1f)) {
                // Nothing is drawn while searchState is null. Each group adds a header item
                // followed by its hits.
                search?.groups?.forEach { (entry, hits) ->
                    item(key = entry.name) { Text(entry.title, Modifier.padding(16.dp, 8.dp), fontSize = 13.sp) }
                    // The key is the section name followed by the id, for example ALBUM and 12
                    // give "ALBUM12". Keys stay unique across groups, and a hit key never equals a
                    // bare header key. Search rows are never in edit mode or selected.
                    items(hits, key = { entry.name + it.id }) { file -> FileRow(file, false, false) { onOpenFile(file) } }
                }
            }
        } else {
            // The chip index is the enum ordinal. formatIndex goes back to 0 because the chip
            // lists differ in length: index 3 is valid for results but out of range for the album.
            ChipRow(LibraryEntry.entries.map { it.title }, viewModel.currentEntry.ordinal) {
                viewModel.currentEntry = LibraryEntry.entries[it]
                viewModel.formatIndex = 0
            }
            // Source chips appear only for app files, and currentSource keeps its value after
            // leaving that section.
            if (viewModel.currentEntry == LibraryEntry.APPS) {
                ChipRow(AppSource.entries.map { it.title }, viewModel.currentSource.ordinal) { viewModel.currentSource = AppSource.entries[it] }
            }
            formatTitles(viewModel.currentEntry).takeIf { it.isNotEmpty() }?.let { titles ->
                ChipRow(titles, viewModel.formatIndex) { viewModel.formatIndex = it }
            }
            Row(Modifier.padding(horizontal = 8.dp)) {
                // Steps to the next SortOrder in declaration order and wraps from the last to
                // ordinal 0. The label shows the time text for ordinals 0 and 1 and the name text
                // otherwise, so it depends on that order.
                TextButton(onClick = { viewModel.sort = SortOrder.entries[(viewModel.sort.ordinal + 1) % SortOrder.entries.size] }) {
                    Text(if (viewModel.sort.ordinal < 2) "按时间排序" else "按名称排序")
                }
                // The count shown is the size of the whole selection set, read from the selection
                // flow.
                if (editing) TextButton(onClick = { picking = true }) { Text("添加到文件夹（${selected.size}）") }
                if (viewModel.currentEntry == LibraryEntry.LOCAL) {
                    // The folder is created on viewModelScope rather than a composition scope, so
                    // the call is not cancelled when the screen leaves composition.
                    TextButton(onClick = { viewModel.viewModelScope.launch { viewModel.createFolder() } }) { Text("新建文件夹") }
                }
            }
            (failed ?: added)?.let { Text(it, Modifier.padding(horizontal = 16.dp), fontSize = 13.sp) }
            // Checking loaded first keeps the empty text hidden before the first query result
            // arrives.
            if (loaded && files.isEmpty()) Text("暂无文件", Modifier.padding(32.dp))
            LazyColumn(Modifier.weight(1f)) {
                items(files, key = { it.id }) { file ->
                    val subtitle = if (file.isDirectory) "${counts[file.id] ?: 0} 项" else null
                    FileRow(file, editing, file.id in selected, subtitle) {
                        // In edit mode a tap only toggles the id in the selection. Otherwise the
                        // file is opened by the caller.
                        if (editing) viewModel.toggle(file) else onOpenFile(file)
                    }
                }
            }
        }
    }
    // The dialog is closed before addSelected runs. addSelected returns without doing anything
    // when no selected id is in the current file list.
    if (picking) FolderPickDialog(viewModel, onPick = { picking = false; viewModel.addSelected(it) }, onDismiss = { picking = false })
    // These hosts come after the Column, so they draw over the list.
    FileActionsHost(viewModel.operationEvents)
    AudioSheet(selectedFile, onDismissFileSheet)
    InstallPermissionDialog(showInstallPermission, onAgreeInstallPermission, onCancelInstallPermission)
}

/** Lists the folders at the storage root to add the selection to. */
@Composable
private fun FolderPickDialog(viewModel: LibraryViewModel, onPick: (String) -> Unit, onDismiss: () -> Unit) {
    // Starts empty, so the dialog first shows no folders until the listing returns.
    var folders by remember { mutableStateOf<List<FolderEntry>>(emptyList()) }
    // Keyed on Unit, so the root folders are listed once each time the dialog enters composition.
    // Closing and reopening the dialog lists them again.
    LaunchedEffect(Unit) { folders = viewModel.fileOperations.listFolders(viewModel.fileOperations.rootPath()) }
    // Tapping a folder passes its path to onPick. The only button cancels, and so does dismissing.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("添加到文件夹") },
        text = {
            LazyColumn { items(folders, key = { it.path }) { TextButton(onClick = { onPick(it.path) }) { Text(it.name) } } }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}
