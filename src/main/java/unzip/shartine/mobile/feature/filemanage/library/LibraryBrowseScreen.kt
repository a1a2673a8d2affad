/*
 * The library picker: browses folders from the storage root with breadcrumbs, folders first and
 * then their files, through LibraryPickFolders over the local folder loader. A tapped file opens
 * as the library tab's does (FileOpener).
 */
package unzip.shartine.mobile.feature.filemanage.library

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import common.FileOpener
import java.io.File
import kotlinx.coroutines.Dispatchers
import unzip.shartine.mobile.feature.filemanage.appfiles.FileRow
import unzip.shartine.mobile.feature.filemanage.appfiles.FileTopBar
import unzip.shartine.mobile.feature.filemanage.local.LocalFileSource

/**
 * Renders the library picker's folder browser. LibraryPickFolders holds the current path and its
 * folder and file lists, and the column shows the folders first. Tapping a folder opens it in the
 * picker and tapping a file hands it to FileOpener. Back, from the system or the top bar, climbs
 * toward the storage root before leaving through onBack.
 */
@Composable
fun LibraryBrowseScreen(
    viewModel: LibraryViewModel,
    onRefresh: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val root = remember { viewModel.fileOperations.rootPath() }
    // Remembered, so the picker and its currentPath survive recomposition; its work runs in the
    // composition's scope, which is cancelled when the screen leaves composition.
    val picker = remember { LibraryPickFolders(scope, LocalFileSource(viewModel.fileIndex, Dispatchers.IO)) }
    val folders by picker.folders.collectAsState()
    val files by picker.files.collectAsState()
    val loaded by picker.loaded.collectAsState()
    val refreshed by viewModel.refreshCount.collectAsState()
    // Runs on first composition and again each time refreshCount changes, reloading the current
    // folder or, before any folder is open, the root.
    LaunchedEffect(refreshed) { picker.open(picker.currentPath ?: root) }
    // Climbs one level unless already at the root. From root/Download/a it opens root/Download; at
    // the root, or with no folder open, it calls onBack.
    val up = { picker.currentPath?.takeIf { it != root }?.let { picker.open(File(it).parent ?: root) } ?: onBack() }
    BackHandler(onBack = { up() })

    Column(Modifier.fillMaxSize()) {
        FileTopBar(picker.currentPath?.let { File(it).name } ?: "文件库", { up() }) {
            TextButton(onClick = onRefresh) { Text("刷新") }
            TextButton(onClick = onClose) { Text("关闭") }
        }
        // Waits for loaded, so the empty message does not show while the first listing is still
        // running.
        if (loaded && folders.isEmpty() && files.isEmpty()) Text("空文件夹", Modifier.padding(32.dp))
        LazyColumn(Modifier.weight(1f)) {
            // Folders come before files. Ids serve as list keys, so they must be unique across
            // both lists.
            items(folders + files, key = { it.id }) { file ->
                FileRow(file, false, false) {
                    if (file.isDirectory) picker.open(file.path) else FileOpener.open(context, file.path, "file_browser", file.kind)
                }
            }
        }
    }
}
