/*
 * The category screen: title bar (back, refresh, select), search field, sort orders, document
 * tabs for documents, the import handle for APKs, then the files as rows (a thumbnail grid for
 * images and videos). In edit mode rows toggle their selection and the bottom bar offers the file
 * actions, run by the view model's FileActionsController, whose effects are handled here.
 */
package unzip.shartine.mobile.feature.filemanage.category

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import common.FileMetaFormatter
import common.MediaEntry
import common.PickArgs
import common.PlainTrailing
import common.createPackIntent
import java.io.File
import o.ImportHandleStore
import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.core.fileops.ui.ActionMenuRules
import unzip.shartine.mobile.core.fileops.ui.CompressRequest
import unzip.shartine.mobile.core.fileops.ui.FileActionsHost
import unzip.shartine.mobile.core.fileops.ui.FileOpsEffect
import unzip.shartine.mobile.core.fileops.ui.ShareRequest
import unzip.shartine.mobile.core.fileops.ui.ShowMessage
import unzip.shartine.mobile.core.fileops.ui.UnzipRequest
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.IndexedFile

/**
 * These are the labels for the sort row. getValue throws if SortOrder gains an entry that is
 * missing here.
 */
private val sortLabels = mapOf(
    SortOrder.TimeNewest to "最新", SortOrder.TimeOldest to "最早",
    SortOrder.NameAscending to "名称 A-Z", SortOrder.NameDescending to "名称 Z-A",
)

/**
 * onOpenFile handles taps outside edit mode. onLocate and onBrowseFolder take a Context and a path
 * and leave the navigation to the caller.
 */
@Composable
fun CategoryRoute(
    categoryViewModel: CategoryViewModel,
    installGateway: InstallGateway,
    onBack: () -> Unit,
    onOpenFile: (IndexedFile) -> Unit,
    onLocate: (Context, String) -> Unit,
    onImport: () -> Unit,
    onBrowseFolder: (Context, String) -> Unit,
    onOpenMigrationSource: () -> Unit,
    onAgreePermission: () -> Unit,
    onCancelPermission: () -> Unit,
) {
    val vm = categoryViewModel
    val context = LocalContext.current
    val files by vm.visibleFiles.collectAsState()
    val selected by vm.selectedIds.collectAsState()
    val selectedFiles by vm.selectedFiles.collectAsState()
    val editing by vm.editMode.collectAsState()
    val keyword by vm.keyword.collectAsState()
    val order by vm.sortOrder.collectAsState()
    val docFilter by vm.docFilter.collectAsState()
    val showSelected by vm.showSelected.collectAsState()
    val scanResult by vm.scanResult.collectAsState()
    // The empty-state text needs this flag to be true and the list to be empty; otherwise an empty
    // list or grid is laid out.
    val loaded by vm.isLoading.collectAsState()
    // Child counts are keyed by file id and shown on directory rows. An id with no entry shows as
    // 0 items.
    val counts by vm.itemCounts.collectAsState()
    val audio by vm.selectedFile.collectAsState()
    // This gateway flag alone decides whether the install permission dialog at the bottom is
    // shown.
    val askInstall by installGateway.showPermissionDialog.collectAsState()

    // Keyed on the view model, so the collector restarts only when the view model changes. Each
    // effect the controller emits goes to handleEffect with the context captured here.
    LaunchedEffect(vm) {
        vm.fileActions.events.collect { effect -> handleEffect(context, vm, effect) }
    }

    // systemBarsPadding keeps the header and the edit bar clear of the status and navigation bars.
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F6F8)).systemBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            // Edit mode swaps the bar for cancel, the selection count and select-all. Otherwise it
            // shows back, the title, an optional browse button, refresh and select.
            if (editing) {
                TextButton(onClick = ExitEditReference(vm)) { Text("取消") }
                Text("已选择 ${selected.size} 项", Modifier.weight(1f))
                TextButton(onClick = ToggleAllReference(vm)) { Text("全选") }
            } else {
                TextButton(onClick = onBack) { Text("返回") }
                Text(vm.type.title, Modifier.weight(1f))
                // Browse appears only when the category's settings allow folders, and it always
                // opens at the root of external storage.
                if (vm.settings.folders) {
                    TextButton(onClick = { onBrowseFolder(context, android.os.Environment.getExternalStorageDirectory().path) }) { Text("浏览") }
                }
                TextButton(onClick = RefreshReference(vm)) { Text("刷新") }
                TextButton(onClick = StartEditReference(vm)) { Text("选择") }
            }
        }
        OutlinedTextField(
            value = keyword,
            onValueChange = UpdateKeywordReference(vm),
            placeholder = { Text("搜索文件") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
        )
        // There is one button per sort order, in declaration order. The current order is drawn
        // blue and the rest gray.
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            SortOrder.entries.forEach { o ->
                TextButton(onClick = { vm.sortOrder.value = o }) { Text(sortLabels.getValue(o), color = if (o == order) Color(0xFF2F6BFF) else Color.Gray) }
            }
        }
        // The document kind tabs exist only for the document category. The selector is built once
        // per composition and called with the tapped filter.
        if (vm.type == CategoryType.DOCUMENT) {
            val select = SelectDocFilterReference(vm)
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                DocFilter.entries.forEach { f ->
                    TextButton(onClick = { select(f) }) { Text(f.title, color = if (f == docFilter) Color(0xFF2F6BFF) else Color.Gray) }
                }
            }
        }
        // The pull-to-import strip is shown only for the APK category.
        if (vm.type == CategoryType.APK) ImportHandle(onImport)
        // The scan summary stays until the user dismisses it through the view model, which clears
        // scanResult.
        scanResult?.let { text ->
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(text, Modifier.weight(1f))
                TextButton(onClick = DismissScanResultReference(vm)) { Text("知道了") }
            }
        }
        // Weight 1 gives the list whatever height the header rows and the edit bar leave.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // The grid and the list share one rule: a tap toggles the file in edit mode and opens
            // it otherwise.
            val onClick: (IndexedFile) -> Unit = { file -> if (editing) vm.toggle(file) else onOpenFile(file) }
            if (loaded && files.isEmpty()) {
                Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    // A blank keyword means the category is empty. Otherwise the search matched
                    // nothing, so a different message is shown.
                    Text(if (keyword.isBlank()) "暂无文件" else "没有找到相关文件")
                    TextButton(onClick = onOpenMigrationSource) { Text("从其他应用迁移文件") }
                }
            } else if (vm.type == CategoryType.IMAGE || vm.type == CategoryType.VIDEO) {
                // Images and videos are wrapped as MediaEntry for the thumbnail cells. A cell's
                // checked state is whether its file id is in selected.
                val entries = files.map { MediaEntry(it) }
                val cell = ThumbnailGridItemContent(entries, { it.id in selected }, { onClick(it.file) }, editing)
                // Fixed(3) gives exactly three columns, whatever the screen width.
                LazyVerticalGrid(GridCells.Fixed(3), Modifier.padding(8.dp)) {
                    items(entries.size, key = ThumbnailGridKeyItem({ it.id }, entries), contentType = ThumbnailGridTypeItem(ThumbnailGridNullKey.INSTANCE, entries)) {
                        with(cell) { invoke(it) }
                    }
                }
            } else {
                // Directories show their child count from counts, falling back to 0, and files
                // show their size. For example, a folder whose id has no entry shows "0 项".
                val row = FileRowContent(
                    files, files,
                    meta = { file -> if (file.isDirectory) "${counts[file.id] ?: 0} 项" else FileMetaFormatter.sizeText(file.size) },
                    trailing = { PlainTrailing },
                    onClick = onClick,
                )
                LazyColumn(Modifier.padding(horizontal = 12.dp)) {
                    // Items are addressed by index into files, so the checkbox and the row content
                    // always read the same file.
                    items(files.size, key = FileRowKey({ _, f -> f.id }, files), contentType = FileRowContentType(files, files)) { index ->
                        Row(Modifier.background(Color.White), verticalAlignment = Alignment.CenterVertically) {
                            // The checkbox shows only in edit mode. Its checked state is whether
                            // the row's id is in selected, not a state of its own.
                            if (editing) Checkbox(checked = files[index].id in selected, onCheckedChange = { ToggleReference(vm)(files[index]) })
                            // Row content takes the width that the optional checkbox leaves.
                            Box(Modifier.weight(1f)) { with(row) { this@items.invoke(index) } }
                        }
                    }
                }
            }
        }
        // The first button switches between only-selected and all files. The action buttons follow
        // in ActionMenuRules order, and each sends the current selectedFiles to the controller.
        if (editing) {
            Row(Modifier.fillMaxWidth().background(Color.White).horizontalScroll(rememberScrollState())) {
                TextButton(onClick = if (showSelected) BackFromSelectedReference(vm) else ViewSelectedReference(vm)) {
                    Text(if (showSelected) "全部文件" else "查看已选")
                }
                // labels.getValue throws if an action in fileActions has no label.
                ActionMenuRules.fileActions.forEach { action ->
                    TextButton(onClick = { vm.fileActions.request(selectedFiles, action) }) { Text(ActionMenuRules.labels.getValue(action)) }
                }
                // Open location is offered only when exactly one file is selected, and it passes
                // that file's path to onLocate.
                if (selectedFiles.size == 1) TextButton(onClick = { onLocate(context, selectedFiles[0].path) }) { Text("打开位置") }
            }
        }
    }
    // The host is given the same controller whose events the LaunchedEffect above collects.
    FileActionsHost(vm.fileActions)
    // Open location first clears selectedFile, which closes this dialog, and then navigates to the
    // file's folder.
    audio?.let { file ->
        AlertDialog(
            onDismissRequest = CloseAudioPreviewReference(vm),
            title = { Text(file.name) },
            text = { Text(FileMetaFormatter.sizeText(file.size) + "  " + FileMetaFormatter.detailText(file)) },
            confirmButton = { TextButton(onClick = { vm.selectedFile.value = null; onLocate(context, file.path) }) { Text("打开位置") } },
            dismissButton = { TextButton(onClick = CloseAudioPreviewReference(vm)) { Text("关闭") } },
        )
    }
    // Agree and cancel come from the caller and must reset the gateway flag, or this dialog stays
    // on screen.
    if (askInstall) {
        AlertDialog(
            onDismissRequest = onCancelPermission,
            title = { Text("需要安装权限") },
            text = { Text("安装 APK 需要允许本应用安装未知应用，是否前往设置开启？") },
            confirmButton = { TextButton(onClick = onAgreePermission) { Text("去开启") } },
            dismissButton = { TextButton(onClick = onCancelPermission) { Text("取消") } },
        )
    }
}

/** The pull-down strip of the APK category; pulled past half its travel it opens the APK import. */
@Composable
private fun ImportHandle(onImport: () -> Unit) {
    // 48dp in pixels is the drag travel that the store and the drag handler measure against.
    val travelPx = with(LocalDensity.current) { 48.dp.toPx() }
    val offset = remember { mutableFloatStateOf(0f) }
    // The store is rebuilt when onImport changes, and pointerInput is keyed on the store, so the
    // drag handling restarts with the new callback.
    val store = remember(onImport) { ImportHandleStore(travelPx, onImport) }
    // The strip starts at 40dp and grows by the current drag offset, converted from pixels back to
    // dp.
    Box(
        Modifier.fillMaxWidth().height(40.dp + with(LocalDensity.current) { offset.floatValue.toDp() })
            .pointerInput(store) { importHandleDrag(store, offset, travelPx, this) },
        contentAlignment = Alignment.Center,
    ) {
        // A tap opens the import directly, without any drag.
        TextButton(onClick = onImport) { Text("下拉或点此导入 APK") }
    }
}

/**
 * Effect types not matched below are ignored. A compress request packs only the selected files
 * whose paths it names, and an unzip request passes its paths to the unzip settings activity,
 * opened by class name.
 */
private fun handleEffect(context: Context, vm: CategoryViewModel, effect: FileOpsEffect) {
    when (effect) {
        is ShowMessage -> Toast.makeText(context, effect.text, Toast.LENGTH_SHORT).show()
        is FileOpsEffect.Done -> OperationDoneReference(vm)(effect)
        is ShareRequest -> {
            // The FileProvider authority is packageName + ".provider" and must match the
            // manifest's provider. getUriForFile throws for a path outside the provider's
            // configured roots.
            val uris = ArrayList(effect.files.map { FileProvider.getUriForFile(context, context.packageName + ".provider", File(it.path)) })
            // A single file is sent with ACTION_SEND and one stream. Any other count, including
            // zero, uses ACTION_SEND_MULTIPLE with the whole list.
            val send = if (uris.size == 1) Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
            else Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            context.startActivity(Intent.createChooser(send.setType("*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "分享"))
        }
        is CompressRequest -> context.startActivity(createPackIntent(context, PickArgs(ArrayList(vm.selectedFiles.value.filter { it.path in effect.paths }), null, null)))
        is UnzipRequest -> context.startActivity(
            Intent().setClassName(context, "unzip.shartine.mobile.feature.archive.UnzipSetActivity")
                .putStringArrayListExtra("UNZIP_FILE_LIST", ArrayList(effect.paths))
        )
        else -> Unit
    }
}
