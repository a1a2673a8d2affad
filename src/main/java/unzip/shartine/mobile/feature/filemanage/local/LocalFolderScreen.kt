/*
 * The local folder screen: breadcrumbs of the folder shown, its folders and files (folders open in
 * place, back climbs to the parent until the start folder), search, an edit mode that selects
 * entries, new folder and add files (through the view model's file actions, whose dialogs and
 * effects are shown here), the audio sheet and the install permission dialog of the hosting
 * activity's gateway.
 */
package unzip.shartine.mobile.feature.filemanage.local

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import unzip.shartine.mobile.core.fileops.ui.AddFilesRequest
import unzip.shartine.mobile.core.fileops.ui.FileActionsHost
import unzip.shartine.mobile.core.fileops.ui.FileOpsEffect
import unzip.shartine.mobile.core.fileops.ui.ShowMessage
import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.feature.filemanage.appfiles.AudioSheet
import unzip.shartine.mobile.feature.filemanage.appfiles.FileRow
import unzip.shartine.mobile.feature.filemanage.appfiles.FileTopBar
import unzip.shartine.mobile.feature.filemanage.appfiles.InstallPermissionDialog
import unzip.shartine.mobile.feature.filemanage.appfiles.SearchBox

@Composable
fun LocalFolderScreen(
    viewModel: LocalFolderViewModel,
    onBack: () -> Unit,
    onOpenFile: (IndexedFile) -> Unit,
    onAddFiles: (String) -> Unit,
    onAgreePermission: () -> Unit,
    onCancelPermission: () -> Unit,
) {
    // The cast yields null when the context is not a LocalFolderActivity. The permission dialog
    // then reads a fallback flow and never shows.
    val activity = LocalContext.current as? LocalFolderActivity
    val entries by viewModel.visibleEntries.collectAsState()
    val crumbs by viewModel.breadcrumbs.collectAsState()
    val keyword by viewModel.keyword.collectAsState()
    val searching by viewModel.isSearching.collectAsState()
    val editing by viewModel.editMode.collectAsState()
    val selected by viewModel.selection.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    val audio by viewModel.playingAudio.collectAsState()
    // Remembered per activity, so the fallback flow is created once rather than on every
    // recomposition.
    val pending = remember(activity) { activity?.installGateway?.showPermissionDialog ?: MutableStateFlow(false) }
    val showPermission by pending.collectAsState()
    // back() climbs one folder and returns false at startDir, which leaves the screen. Example:
    // starting at /s/a while showing /s/a/b/c, three presses show /s/a/b, then /s/a, then call
    // onBack.
    val goBack = { if (!viewModel.back()) onBack() }
    BackHandler(onBack = goBack)
    val context = LocalContext.current
    // AddFilesRequest hands the target folder to the caller, which picks the files. Done goes to
    // OperationDoneHandler, and messages become toasts.
    LaunchedEffect(viewModel) {
        viewModel.fileOps.events.collect { effect ->
            when (effect) {
                is ShowMessage -> Toast.makeText(context, effect.text, Toast.LENGTH_SHORT).show()
                is FileOpsEffect.Done -> OperationDoneHandler(viewModel)(effect)
                is AddFilesRequest -> onAddFiles(effect.folder)
                else -> Unit
            }
        }
    }

    Column(Modifier.fillMaxSize()) {
        // The title is the last path segment of the folder shown. dir is Compose state, so opening
        // a folder recomposes the title.
        FileTopBar(File(viewModel.currentDir()).name, goBack) {
            TextButton(onClick = if (searching) CancelSearchAction(viewModel) else StartSearchAction(viewModel)) { Text(if (searching) "取消" else "搜索") }
            TextButton(onClick = if (editing) ExitEditAction(viewModel) else StartEditAction(viewModel)) { Text(if (editing) "完成" else "编辑") }
            // The new and add actions are hidden while editing.
            if (!editing) TextButton(onClick = CreateFolderMenuAction(viewModel)) { Text("新建") }
            if (!editing) TextButton(onClick = AddFilesMenuAction(viewModel)) { Text("添加") }
        }
        val scroll = rememberScrollState()
        // Reruns each time the breadcrumb list changes, so the scroll follows the folder shown.
        LaunchedEffect(crumbs) { breadcrumbAutoScroll(scroll) }
        Row(Modifier.fillMaxWidth().horizontalScroll(scroll).padding(horizontal = 16.dp)) {
            // Keeps only paths at least as long as startDir, which hides ancestors above the start
            // folder. With startDir /s/a, the crumbs /s, /s/a and /s/a/b show only a and b. The
            // test compares lengths, not prefixes.
            crumbs.filter { it.length >= viewModel.startDir.length }.forEach { path ->
                TextButton(onClick = { viewModel.openFolder(path) }) { Text(File(path).name + " ›") }
            }
        }
        // The keyword filters visibleEntries by a case-insensitive match on the trimmed name.
        if (searching) SearchBox(keyword, UpdateKeywordAction(viewModel))
        if (editing) Row(Modifier.padding(horizontal = 8.dp)) {
            TextButton(onClick = ToggleAllAction(viewModel)) { Text("取消全选") }
            // The count comes from the selection flow, not from the visible rows.
            TextButton(onClick = ViewSelectedAction(viewModel)) { Text("已选 ${selected.size} 项") }
            TextButton(onClick = BackFromSelectedAction(viewModel)) { Text("全部") }
        }
        // visibleEntries is already filtered, so a search or selected-only view with no matches
        // also shows this empty state once loading ends.
        if (!loading && entries.isEmpty()) Column(Modifier.padding(32.dp)) {
            Text("空文件夹")
            TextButton(onClick = AddFilesAction(viewModel)) { Text("添加文件") }
            TextButton(onClick = CreateFolderAction(viewModel)) { Text("新建文件夹") }
        }
        LazyColumn(Modifier.weight(1f)) {
            items(entries, key = { it.id }) { file ->
                FileRow(file, editing, file.id in selected) {
                    // Edit mode wins: a tap on a folder only toggles it. Outside edit mode folders
                    // open in place and files go to the caller.
                    when {
                        editing -> ToggleEntryAction(viewModel)(file)
                        file.isDirectory -> viewModel.openFolder(file.path)
                        else -> onOpenFile(file)
                    }
                }
            }
        }
    }
    // Drawn after the Column so these overlays sit above the list. FileActionsHost shows the
    // dialogs of the file actions whose effects are collected above.
    AudioSheet(audio, CloseAudioPreviewAction(viewModel))
    InstallPermissionDialog(showPermission, onAgreePermission, onCancelPermission)
    FileActionsHost(viewModel.fileOps)
}
