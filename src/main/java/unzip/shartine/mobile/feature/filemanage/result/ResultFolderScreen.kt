/*
 * The result folder screen: a title bar with back and the folder name, then the joined list of
 * folders and files, or an empty note. A file tap (body or trailing action) opens it in another
 * app; an unreadable subfolder shows a toast.
 */
package unzip.shartine.mobile.feature.filemanage.result

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import androidx.core.content.FileProvider
import common.FolderEntry
import common.ResultEntry
import common.ResultEntry.FileEntry
import java.io.File
import unzip.shartine.mobile.R

@Composable
fun ResultFolderScreen(viewModel: ResultFolderViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val dir by viewModel.currentDir.collectAsState()
    val entries by viewModel.entries.collectAsState()
    val showEmpty by viewModel.showEmpty.collectAsState()
    // Back first asks the view model to climb to the parent folder; the screen closes only when
    // back() returns false at the start folder. The title button and system back share this.
    val goBack = { if (!viewModel.back()) onBack() }
    val openFile = { entry: FileEntry ->
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(entry.file.path))
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(Intent.createChooser(intent, null))
        } catch (e: ActivityNotFoundException) {
            // Reached when no app can open the file.
            Toast.makeText(context, R.string.filemanage_no_app, Toast.LENGTH_SHORT).show()
        }
    }
    BackHandler(onBack = goBack)
    // Keyed on the view model; both collections suspend until the screen leaves composition, so
    // open requests run in a child coroutine beside the error collection.
    LaunchedEffect(viewModel) {
        launch { viewModel.openRequests.collect { openFile(it) } }
        viewModel.errors.collect {
            Toast.makeText(context, R.string.filemanage_folder_unreadable, Toast.LENGTH_SHORT).show()
        }
    }
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Box(Modifier.padding(4.dp)) {
            // The title shows the last path segment of the current folder, and changes as folders
            // open or back climbs.
            TextButton(onClick = goBack) { Text("< " + File(dir).name) }
        }
        // The empty note shows when showEmpty is set or the folder has no entries.
        if (showEmpty || entries.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.filemanage_empty_folder))
            }
        } else {
            LazyColumn(Modifier.padding(horizontal = 16.dp)) {
                // Rows are keyed by path: a folder's path or the path of a file entry's file.
                items(
                    count = entries.size,
                    key = EntryListKey({ _, item -> (item as? FolderEntry)?.path ?: (item as FileEntry).file.path }, entries),
                    contentType = EntryListContentType(entries, entries),
                ) { index ->
                    EntryListItem(index, entries, entries, viewModel, openFile)
                }
            }
        }
    }
}
