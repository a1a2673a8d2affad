/*
 * The document screen: type tabs, the files of the current tab by group, and in selection mode a
 * bottom bar of actions with a delete confirmation. A tap opens a file, a long press starts
 * selecting; while files are selected a tap toggles one.
 */
package unzip.shartine.mobile.feature.filemanage

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.io.File
import unzip.shartine.mobile.core.designsystem.AppTheme
import unzip.shartine.mobile.feature.filemanage.shared.FileCategoryBottomAction

/**
 * The opt-in is for combinedClickable. All state lives on the activity and its two adapters, and
 * this screen only reads that state and calls back into the activity.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DocFileScreen(activity: DocFileActivity) {
    val adapter = activity.adapter
    val tabs = activity.tabItemAdapter
    // The values read here are discarded. Reading the version counters subscribes this composable
    // to them, so a change to either counter recomposes the screen and recomputes selected and the
    // rows.
    adapter.version.intValue
    tabs.version.intValue
    // Taken once per composition and shared by the row clicks, the bottom bar, the dialog text and
    // the delete call. A non-empty result is what stands for selection mode here.
    val selected = adapter.selectedFiles()
    AppTheme {
        Column(Modifier.fillMaxSize().statusBarsPadding()) {
            Text("文档（${activity.fileCountState.intValue}）", Modifier.padding(16.dp))
            // The highlighted tab is the first one whose isFollower is set. With none set,
            // indexOfFirst returns -1 and coerceAtLeast(0) highlights the first tab.
            ScrollableTabRow(tabs.items.indexOfFirst { it.isFollower }.coerceAtLeast(0), edgePadding = 0.dp) {
                tabs.items.forEachIndexed { i, tab -> Tab(tab.isFollower, { activity.setAnchorFormat(i) }, text = { Text(tab.title) }) }
            }
            if (adapter.items.isEmpty()) Text("暂无文件", Modifier.padding(16.dp))
            LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
                // Each group emits one header item, then one item per file.
                for (group in adapter.items) {
                    item { Text(group.title, Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) }
                    // With nothing selected, a tap opens the file. Once any file is selected, taps
                    // toggle, and a long press always toggles, which is how selection starts.
                    items(group.files) { file ->
                        Row(Modifier.fillMaxWidth().combinedClickable(
                            onClick = { if (selected.isEmpty()) activity.openFile(file) else adapter.toggle(file) },
                            onLongClick = { adapter.toggle(file) },
                        ).padding(horizontal = 16.dp, vertical = 10.dp)) {
                            // An unselected row gets an empty text here, not an empty box.
                            Text(if (file.select) "☑" else "", Modifier.padding(end = 8.dp))
                            Text(File(file.imgPath).name)
                        }
                    }
                }
            }
            // Shown while any file is selected. Every bottom action except Unzip gets an
            // equal-width button.
            if (selected.isNotEmpty()) Row(Modifier.fillMaxWidth()) {
                FileCategoryBottomAction.entries.filter { it != FileCategoryBottomAction.Unzip }.forEach { action ->
                    TextButton({ activity.handleBottomAction(action) }, Modifier.weight(1f)) { Text(action.label) }
                }
            }
        }
        // The confirm button first closes the dialog, then deletes the list captured in this
        // composition, the same list whose size the text shows.
        if (activity.showDeleteDialog.value) AlertDialog(
            onDismissRequest = { activity.showDeleteDialog.value = false },
            text = { Text("确定删除选中的 ${selected.size} 个文件？") },
            confirmButton = { TextButton({ activity.showDeleteDialog.value = false; activity.deleteSelectedItem(selected) }) { Text("删除") } },
            dismissButton = { TextButton({ activity.showDeleteDialog.value = false }) { Text("取消") } },
        )
    }
}
