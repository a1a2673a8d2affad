/*
 * The home screen: the entry tiles (actions, source apps, file kinds) above the recent records.
 * The records have filter chips, a search field and an edit mode whose bar selects all, shows only
 * the selection, shares or deletes the selected files.
 */
package unzip.shartine.mobile.feature.home.main

import android.app.AlertDialog
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import java.io.File
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.filescan.index.IndexedFile

/**
 * The caller supplies the screen data in state. Search flags, keyword and scroll requests are read
 * from the view model directly.
 */
@Composable
internal fun HomeRoute(
    state: HomeUiState,
    onEntry: (HomeEntry) -> Unit,
    onFileClick: (IndexedFile) -> Unit,
    viewModel: HomeViewModel = homeViewModel(),
) {
    val searching by viewModel.searching.collectAsState()
    val keyword by viewModel.keyword.collectAsState()
    val scrollRequest by viewModel.scrollRequest.collectAsState()
    // Passes one State object whose value follows the latest state.itemCounts, so row content
    // reading it sees new counts.
    val counts = rememberUpdatedState(state.itemCounts)
    val listState = rememberLazyListState()
    val files = state.files
    // Restarts each time the counter changes. Only positive values scroll, to item 1, the records
    // header, since item 0 is the tile block. The initial 0 never scrolls. A change from 0 to 1
    // scrolls once, and keeping 1 does not relaunch.
    LaunchedEffect(scrollRequest) { if (scrollRequest > 0) listState.animateScrollToItem(1) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        // weight(1f) lets the list take the height left over above the edit bar.
        LazyColumn(Modifier.weight(1f), state = listState) {
            item {
                Column(Modifier.padding(vertical = 8.dp)) {
                    for (group in listOf(HomeEntry.actions, HomeEntry.apps, HomeEntry.kinds)) {
                        LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            // Only the source-app row gets brandMarks, found by identity with the
                            // companion list.
                            homeAboveItemContent(group, 72.dp, onEntry, brandMarks = group === HomeEntry.apps)
                        }
                    }
                }
            }
            item { RecordsHeader(state, searching, keyword, viewModel) }
            val key = HomeListItemKey({ _, file -> file.id }, files)
            // When the key lookup gives null for a position, the index itself serves as the item
            // key.
            items(
                count = files.size,
                key = { index -> key(index) ?: index },
                contentType = HomeListItemContentType(files, files),
            ) { index -> HomeListItemContent(files, files, viewModel, onFileClick, counts).invoke(this, index) }
            // The empty message waits for loaded, so no records text appears before the first
            // result arrives.
            if (state.loaded && files.isEmpty()) item { Text("暂无记录", Modifier.padding(16.dp), color = Color.Gray) }
        }
        // Placed outside the LazyColumn, so the bar stays fixed at the bottom while the records
        // scroll.
        if (state.editing) EditBar(state, viewModel)
    }
}

/** The fragment's own HomeViewModel, found through the view tree the screen is drawn in. */
@Composable
private fun homeViewModel(): HomeViewModel =
    ViewModelProvider(LocalView.current.findViewTreeViewModelStoreOwner()!!)[HomeViewModel::class.java]

@Composable
private fun RecordsHeader(state: HomeUiState, searching: Boolean, keyword: String, viewModel: HomeViewModel) {
    Column(Modifier.padding(horizontal = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("最近记录", fontSize = 16.sp, modifier = Modifier.weight(1f))
            // The search link hides while the search field is open.
            if (!searching) Text("搜索", Modifier.clickable { viewModel.searching.value = true }.padding(8.dp))
            // Done calls exitEdit(), which also clears the selection and the selected-only view.
            // Edit only switches editing on.
            if (state.editing) Text("完成", Modifier.clickable { viewModel.exitEdit() }.padding(8.dp))
            else Text("编辑", Modifier.clickable { viewModel.editing.value = true }.padding(8.dp))
        }
        if (searching) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextField(keyword, { viewModel.keyword.value = it }, Modifier.weight(1f), placeholder = { Text("搜索文件名") })
                // Cancel also empties the keyword, so closing search brings back the unsearched
                // list.
                Text("取消", Modifier.clickable {
                    viewModel.searching.value = false
                    viewModel.keyword.value = ""
                }.padding(8.dp))
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Tapping a chip writes pendingRecentFilter. The highlighted chip is the one equal to
            // state.filter, so the highlight follows the applied state rather than the tap.
            for (filter in RecentFilter.entries) {
                val chosen = filter == state.filter
                Text(
                    filter.label,
                    Modifier.clickable { viewModel.pendingRecentFilter.value = filter }
                        .background(if (chosen) Color(0xFF2F6BFF) else Color(0xFFF2F3F5))
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    color = if (chosen) Color.White else Color.DarkGray,
                )
            }
        }
    }
}

@Composable
private fun EditBar(state: HomeUiState, viewModel: HomeViewModel) {
    val context = LocalContext.current
    // Only selected ids present in the shown list count. For example, with ids {1, 2, 5} selected
    // and rows 1 to 3 shown, chosen has 2 entries, and the share and delete buttons use that.
    val chosen = state.files.filter { it.id in state.selected }
    Row(Modifier.fillMaxWidth().background(Color(0xFFF7F8FA)).padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        Text("全选", Modifier.clickable { viewModel.toggleAll() })
        // Shows the selected count, such as "已选 3", or the switch back to the full list. Tapping
        // flips the selected-only view.
        Text(if (state.showSelectedOnly) "查看全部" else "已选 ${state.selected.size}", Modifier.clickable {
            viewModel.showSelectedOnly(!state.showSelectedOnly)
        })
        Text("分享", Modifier.clickable(enabled = chosen.isNotEmpty()) {
            // Folders are dropped. Each file is turned into a content URI under the authority
            // packageName + ".provider". FileProvider throws IllegalArgumentException for a path
            // outside its configured roots.
            val uris = ArrayList(chosen.filter { !it.isDirectory }.map {
                FileProvider.getUriForFile(context, context.packageName + ".provider", File(it.path))
            })
            // Nothing opens when only folders were chosen. The read-grant flag lets the receiving
            // app open the shared URIs.
            if (uris.isNotEmpty()) context.startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "share"))
        })
        Text("删除", Modifier.clickable(enabled = chosen.isNotEmpty()) {
            // The dialog states chosen.size, but deleteSelected() works from the view model's own
            // files and selection.
            AlertDialog.Builder(context).setMessage("确定删除选中的 ${chosen.size} 个文件？")
                .setPositiveButton("删除") { _, _ -> viewModel.deleteSelected() }
                .setNegativeButton("取消", null).show()
        })
    }
}

/** One record row: icon, name, folder item count or size, and the check box in edit mode. */
@Composable
internal fun FileItem(
    file: IndexedFile,
    count: Int?,
    isFirst: Boolean,
    isLast: Boolean,
    isEditMode: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    onToggleSelect: () -> Unit,
) {
    val context = LocalContext.current
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick)
            .padding(start = 12.dp, end = 12.dp, top = if (isFirst) 8.dp else 4.dp, bottom = if (isLast) 8.dp else 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painterResource(if (file.isDirectory) R.drawable.ic_p036_folder else R.drawable.ic_p036_file), null, Modifier.size(36.dp))
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(file.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Folders show their item count, using 0 when none is known yet. Files show their size
            // formatted for the device locale by Formatter.
            val detail = if (file.isDirectory) "${count ?: 0}项" else android.text.format.Formatter.formatFileSize(context, file.size)
            Text(detail, fontSize = 12.sp, color = Color.Gray)
        }
        // The checkbox shows only in edit mode. It ignores the new checked value and just toggles
        // through the callback.
        if (isEditMode) Checkbox(checked = isSelected, onCheckedChange = { onToggleSelect() })
    }
}
