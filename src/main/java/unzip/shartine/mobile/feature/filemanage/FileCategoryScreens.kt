/*
 * The Compose screens of the APK, audio, image and video category screens: a title bar with the
 * file count and selection buttons, the files by group, and while files are selected a bottom bar
 * of actions with a delete confirmation. A tap opens a file, or toggles it while selecting; a long
 * press toggles it. The screens hold no state: they show the activity's state and call it back.
 * The activities change their lists and select flags in place, so the frame runs with each
 * recomposition of its screen and the list is drawn from a copy taken then: with the same list
 * object, Compose would skip the frame and keep the rows of the first composition.
 */
package unzip.shartine.mobile.feature.filemanage

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import common.FileGroup
import common.FileListAdapter
import common.FileListListener
import common.FileMetaFormatter
import java.io.File
import kotlinx.coroutines.CoroutineScope
import shared.AppEvents
import shared.ScreenNavigator
import unzip.shartine.mobile.core.designsystem.AppTheme
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.core.filelist.FileSortField
import unzip.shartine.mobile.feature.filemanage.shared.FileCategoryBottomAction

/**
 * The header has a single action. In selection mode it is 取消, which calls onExitSelection;
 * otherwise it is 选择, which calls onSelectionMode(true). A toggle flips the file's select flag in
 * place, then reports the file to activity.onSelectionChanged. Opening always passes 0 as the
 * second argument.
 */
@Composable
fun ApkFileScreen(
    activity: ApkFileActivity, groups: List<FileGroup>, isLoading: Boolean, isRefreshing: Boolean, isSelectionMode: Boolean,
    totalCount: Int, selectedCount: Int, showDeleteDialog: Boolean, onRefresh: () -> Unit, onExitSelection: () -> Unit,
    onDelete: () -> Unit, onSelectionMode: (Boolean) -> Unit, onBottomAction: (FileCategoryBottomAction) -> Unit,
    onDismissDelete: () -> Unit, onConfirmDelete: (CoroutineScope, List<DocFileInfo>) -> Unit, onOpen: (DocFileInfo, Int) -> Unit,
) {
    // Handed to onConfirmDelete along with the files; it is cancelled when ApkFileScreen leaves
    // the composition.
    val scope = rememberCoroutineScope()
    // The frame shows its loading text while refreshing or loading. Confirming closes the dialog
    // first, then collects the flagged files across every group at tap time.
    CategoryFrame(
        "安装包", totalCount, isSelectionMode, selectedCount, isRefreshing || isLoading, groups,
        if (isSelectionMode) listOf("取消" to onExitSelection) else listOf("选择" to { onSelectionMode(true) }),
        onOpen = { onOpen(it, 0) }, onToggle = { it.select = !it.select; activity.onSelectionChanged(it) }, onBottomAction = onBottomAction,
        showDelete = showDeleteDialog, onDismissDelete = onDismissDelete,
        onConfirmDelete = { onDismissDelete(); onConfirmDelete(scope, groups.flatMap { it.files }.filter { it.select }) },
    )
}

/**
 * The header count and the header actions come from adapter.selectedFiles(). The extra slot places
 * the sort row and the detail line under the header.
 */
@Composable
fun FileScaffold(
    groups: List<FileGroup>, isBusy: Boolean, isSelectionMode: Boolean, selectedCount: Int, totalFileCount: Int,
    isLoading: Boolean, showDetail: Boolean, showSheet: Boolean, showDeleteConfirm: Boolean, onShowDetail: () -> Unit,
    onToggleSheet: (Boolean) -> Unit, onToggleDeleteConfirm: (Boolean) -> Unit, onCancel: () -> Unit, onSelectAll: () -> Unit,
    onDeleteConfirm: () -> Unit, adapter: FileListAdapter, navigator: ScreenNavigator, appEvents: AppEvents,
    onSortChanged: (FileSortField) -> Unit, onBottomAction: (FileCategoryBottomAction) -> Unit,
) {
    // A discarded read that subscribes this composable to the adapter's version counter, so
    // bumping the counter recomputes selected.
    adapter.version.intValue
    val selected = adapter.selectedFiles()
    // With nothing selected, the header holds only 排序, which flips the sort row. With, say, two
    // files selected, it holds 详情, 全选 and 取消.
    val actions = if (selected.isEmpty()) listOf("排序" to { onToggleSheet(!showSheet) })
    else listOf("详情" to onShowDetail, "全选" to onSelectAll, "取消" to onCancel)
    // Taps open through adapter.listener; while the listener is null, the safe call makes a tap do
    // nothing.
    CategoryFrame(
        "音频", totalFileCount, isSelectionMode, selected.size, isLoading || isBusy, groups, actions,
        onOpen = { adapter.listener?.openFile(it) }, onToggle = adapter::toggle, onBottomAction = onBottomAction,
        showDelete = showDeleteConfirm, onDismissDelete = { onToggleDeleteConfirm(false) }, onConfirmDelete = onDeleteConfirm,
    ) {
        // Picking a field closes the sort row before reporting the field to onSortChanged.
        if (showSheet) Row {
            listOf(FileSortField.Name to "名称", FileSortField.Time to "时间", FileSortField.Size to "大小").forEach { (field, label) ->
                TextButton({ onToggleSheet(false); onSortChanged(field) }) { Text(label) }
            }
        }
        // Sums imgSize over the selected files and formats the total with sizeText. The line shows
        // only while showDetail is set and at least one file is selected.
        if (showDetail && selected.isNotEmpty()) Text(
            "已选 ${selected.size} 个，共 ${FileMetaFormatter.sizeText(selected.sumOf { it.imgSize })}", Modifier.padding(horizontal = 16.dp),
        )
    }
}

/**
 * The rows come from adapter.items. When isEmptyVisible is set, no groups are passed, so the frame
 * shows its loading or empty text instead.
 */
@Composable
fun FileCategoryContent(
    title: String, isLoading: Boolean, isSelecting: Boolean, selectedCount: Int, totalCount: Int, isEmptyVisible: Boolean,
    onSelectAll: () -> Unit, onCancelSelect: () -> Unit, onActionClick: (FileCategoryBottomAction) -> Unit, onBackClicked: () -> Unit,
    adapter: FileListAdapter, showDeleteDialog: MutableState<Boolean>, onConfirmDelete: (List<DocFileInfo>) -> Unit,
) {
    // Subscribes to the adapter's version counter; the value itself is discarded.
    adapter.version.intValue
    val selected = adapter.selectedFiles()
    // 返回 always comes first. The second button is 取消 while selecting or while anything is
    // selected, and 全选 otherwise. Confirming closes the dialog and deletes the list selected in
    // this composition.
    CategoryFrame(
        title, totalCount, isSelecting, selected.size, isLoading, if (isEmptyVisible) emptyList() else adapter.items,
        listOf("返回" to onBackClicked, if (isSelecting || selected.isNotEmpty()) "取消" to onCancelSelect else "全选" to onSelectAll),
        onOpen = { adapter.listener?.openFile(it) }, onToggle = adapter::toggle, onBottomAction = onActionClick,
        showDelete = showDeleteDialog.value, onDismissDelete = { showDeleteDialog.value = false },
        onConfirmDelete = { showDeleteDialog.value = false; onConfirmDelete(selected) },
    )
}

@Composable
fun FileCategoryScreenUnzip(
    title: String, groups: List<FileGroup>, isRefreshing: Boolean, selectedCount: Int, isSelectMode: Boolean, showLoading: Boolean,
    totalFileCount: Int, onBack: () -> Unit, onToggleSelect: () -> Unit, onSelectAll: (Boolean) -> Unit, onDeleteFirst: () -> Unit,
    onDeleteLast: () -> Unit, onBottomAction: (FileCategoryBottomAction) -> Unit, showCopyDialogState: MutableState<Boolean>,
    showZipDialogState: MutableState<Boolean>, showDeleteConfirmState: MutableState<Boolean>, onConfirmDelete: (List<DocFileInfo>) -> Unit,
) {
    // The hosting Context must implement FileListListener; any other host makes this cast throw
    // ClassCastException.
    val listener = LocalContext.current as FileListListener
    // Requiring a non-zero total keeps an empty list from counting as all selected. With 3 of 3
    // selected, the button reads 全不选 and calls onSelectAll(false); with 2 of 3 selected, it reads
    // 全选 and calls onSelectAll(true).
    val allSelected = totalFileCount > 0 && selectedCount == totalFileCount
    // The select-all button is appended only in select mode, after 返回 and the 选择/取消 toggle. A
    // toggle flips the flag in place and reports the file to the listener. Confirming reads the
    // flags across all groups at tap time.
    CategoryFrame(
        title, totalFileCount, isSelectMode, selectedCount, showLoading || isRefreshing, groups,
        listOf("返回" to onBack, (if (isSelectMode) "取消" else "选择") to onToggleSelect)
            + if (isSelectMode) listOf((if (allSelected) "全不选" else "全选") to { onSelectAll(!allSelected) }) else emptyList(),
        onOpen = listener::openFile, onToggle = { it.select = !it.select; listener.onSelectionChanged(it) }, onBottomAction = onBottomAction,
        showDelete = showDeleteConfirmState.value, onDismissDelete = { showDeleteConfirmState.value = false },
        onConfirmDelete = { showDeleteConfirmState.value = false; onConfirmDelete(groups.flatMap { it.files }.filter { it.select }) },
    )
}

/**
 * This is the shared body of the four screens: a header with the count and actions, the caller's
 * extra slot, the grouped list, and, while selection shows, a check column, the bottom bar and the
 * delete dialog.
 */
@OptIn(ExperimentalFoundationApi::class)
@NonSkippableComposable
@Composable
private fun CategoryFrame(
    title: String, total: Int, selecting: Boolean, selectedCount: Int, loading: Boolean, groups: List<FileGroup>,
    actions: List<Pair<String, () -> Unit>>, onOpen: (DocFileInfo) -> Unit, onToggle: (DocFileInfo) -> Unit,
    onBottomAction: (FileCategoryBottomAction) -> Unit, showDelete: Boolean, onDismissDelete: () -> Unit, onConfirmDelete: () -> Unit,
    extra: @Composable ColumnScope.() -> Unit = {},
) {
    // Each file is paired with its select value at this moment. The check marks and anySelected
    // come from this copy, while the click lambdas still act on the live DocFileInfo objects.
    val rows = groups.map { group -> group.title to group.files.map { it to it.select } }
    // Selection display turns on when the caller says selecting or any row is checked. A long
    // press from plain mode is therefore enough to show the boxes, the counter and the bottom bar.
    val anySelected = rows.any { (_, files) -> files.any { it.second } }
    AppTheme {
        Column(Modifier.fillMaxSize().statusBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                // For a title of 音频 with 10 files, the header reads 音频（10） normally and 音频（已选
                // 2/10） once two files are selected.
                Text(if (selecting || anySelected) "$title（已选 $selectedCount/$total）" else "$title（$total）", Modifier.weight(1f).padding(top = 12.dp))
                actions.forEach { (label, action) -> TextButton(action) { Text(label) } }
            }
            extra()
            // rows is empty only when there are no groups. Groups whose file lists are empty still
            // produce headers and suppress this message.
            if (rows.isEmpty()) Text(if (loading) "加载中…" else "暂无文件", Modifier.padding(16.dp))
            LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
                for ((groupTitle, files) in rows) {
                    item { Text(groupTitle, Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) }
                    // A tap toggles while selection shows and opens the file otherwise; a long
                    // press always toggles.
                    items(files) { (file, checked) ->
                        Row(Modifier.fillMaxWidth().combinedClickable(
                            onClick = { if (selecting || anySelected) onToggle(file) else onOpen(file) },
                            onLongClick = { onToggle(file) },
                        ).padding(horizontal = 16.dp, vertical = 10.dp)) {
                            // The check column appears only while selection shows, so the names
                            // shift right when selection begins.
                            if (selecting || anySelected) Text(if (checked) "☑" else "☐", Modifier.padding(end = 8.dp))
                            Text(File(file.imgPath).name, Modifier.weight(1f))
                            Text(FileMetaFormatter.sizeText(file.imgSize))
                        }
                    }
                }
            }
            // Every FileCategoryBottomAction except Unzip gets an equal-width button.
            if (selecting || anySelected) Row(Modifier.fillMaxWidth()) {
                FileCategoryBottomAction.entries.filter { it != FileCategoryBottomAction.Unzip }.forEach { action ->
                    TextButton({ onBottomAction(action) }, Modifier.weight(1f)) { Text(action.label) }
                }
            }
        }
        // The dialog shows the caller's selectedCount, while each screen's onConfirmDelete decides
        // which files are deleted.
        if (showDelete) AlertDialog(
            onDismissRequest = onDismissDelete,
            text = { Text("确定删除选中的 $selectedCount 个文件？") },
            confirmButton = { TextButton(onConfirmDelete) { Text("删除") } },
            dismissButton = { TextButton(onDismissDelete) { Text("取消") } },
        )
    }
}
