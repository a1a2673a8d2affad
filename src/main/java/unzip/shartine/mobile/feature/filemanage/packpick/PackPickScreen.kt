/*
 * The pack picker: title bar (back, count), entry tabs and their chips, search field, sort orders,
 * the listed files with a check box each (folders show their item count), and the next button
 * with the number chosen.
 */
package unzip.shartine.mobile.feature.filemanage.packpick

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import common.FileMetaFormatter
import common.PlainTrailing
import unzip.shartine.mobile.core.designsystem.p036.FileListItem
import unzip.shartine.mobile.core.designsystem.sort.SortOrder

@Composable
fun PackPickScreen(
    viewModel: PackPickViewModel,
    pickerMode: Boolean,
    onBack: () -> Unit,
    onGoNext: () -> Unit,
) {
    // Each collectAsState redraws the screen when its flow emits a new value.
    val state by viewModel.state.collectAsState()
    val files by viewModel.files.collectAsState()
    val chosen by viewModel.chosen.collectAsState()
    val ready by viewModel.filesReady.collectAsState()
    val counts by viewModel.itemCounts.collectAsState()
    // Accent colour that marks the current tab, chip and sort order; the others are grey.
    val blue = Color(0xFF2F6BFF)
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F6F8)).systemBarsPadding()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("返回") }
            // Picker mode gets a neutral title; otherwise the title asks for files to compress.
            Text(if (pickerMode) "选择文件" else "选择要压缩的文件", Modifier.weight(1f))
        }
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            // A tab switch resets filterIndex to 0, because chip indices belong to each tab: index
            // 3 on FOLDERS ("压缩") would otherwise select a different chip on SOURCE. Each write to
            // state makes files start a new query.
            PackEntry.entries.forEach { entry ->
                TextButton(onClick = { viewModel.state.value = state.copy(entry = entry, filterIndex = 0) }) {
                    Text(entry.title, color = if (entry == state.entry) blue else Color.Gray)
                }
            }
        }
        // No chip row when a slim category already narrows the files or the tab has no chips, as
        // ALL has none.
        if (viewModel.category == null && state.entry.chips.isNotEmpty()) {
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // The chip's position i is the value stored as filterIndex.
                state.entry.chips.forEachIndexed { i, chip ->
                    TextButton(onClick = { viewModel.state.value = state.copy(filterIndex = i) }) {
                        Text(chip, color = if (i == state.filterIndex) blue else Color.Gray)
                    }
                }
            }
        }
        // Each keystroke writes a new state; transformLatest cancels the query for the previous
        // keyword.
        OutlinedTextField(
            value = state.keyword,
            onValueChange = { viewModel.state.value = state.copy(keyword = it) },
            placeholder = { Text("搜索文件") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
        )
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            // Four sort orders, each paired with its label; the chosen one goes into state.sort.
            listOf(SortOrder.TimeNewest to "最新", SortOrder.TimeOldest to "最早", SortOrder.NameAscending to "名称 A-Z", SortOrder.NameDescending to "名称 Z-A")
                .forEach { (order, label) ->
                    TextButton(onClick = { viewModel.state.value = state.copy(sort = order) }) {
                        Text(label, color = if (order == state.sort) blue else Color.Gray)
                    }
                }
        }
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // The empty note waits for filesReady, so it doesn't show before the first query has
            // returned.
            if (ready && files.isEmpty()) {
                Text("暂无文件", Modifier.align(Alignment.Center))
            }
            LazyColumn(Modifier.padding(horizontal = 12.dp)) {
                // Keying rows by id keeps each row's state attached to its file when the list is
                // sorted or filtered again.
                items(files, key = { it.id }) { file ->
                    Row(Modifier.background(Color.White).clickable { viewModel.toggle(file) }, verticalAlignment = Alignment.CenterVertically) {
                        // Checked state comes from chosen, so entries picked earlier stay checked
                        // when they appear again.
                        Checkbox(checked = file.id in chosen, onCheckedChange = { viewModel.toggle(file) })
                        Box(Modifier.weight(1f)) {
                            // A folder's subtitle is its item count, shown as 0 until itemCounts
                            // holds that folder's id.
                            FileListItem(
                                icon = FileMetaFormatter.iconFor(file),
                                title = file.name,
                                subtitle = if (file.isDirectory) "${counts[file.id] ?: 0} 项" else FileMetaFormatter.sizeText(file.size),
                                trailing = PlainTrailing,
                                trailingMeta = FileMetaFormatter.detailText(file),
                                onClick = { viewModel.toggle(file) },
                            )
                        }
                    }
                }
            }
        }
        // Disabled while nothing is chosen; with three files chosen the label reads "下一步（3）".
        Button(onClick = onGoNext, enabled = chosen.isNotEmpty(), modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            Text(if (chosen.isEmpty()) "下一步" else "下一步（${chosen.size}）")
        }
    }
}
