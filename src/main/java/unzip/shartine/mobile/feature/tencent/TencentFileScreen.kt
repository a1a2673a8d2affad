/*
 * The chat-app file screens' Compose content: a title bar with the import help (where the screen
 * has one), a keyword field, sort chips and one tab per file kind. Each tab lists the files the
 * source app saved under its folders (TencentFileUtils), filtered by the keyword and sorted by the
 * chosen field; the keyword and sort also go to the callbacks so the shared FilterStore follows them.
 */
package unzip.shartine.mobile.feature.tencent

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unzip.shartine.mobile.core.designsystem.AppTheme
import unzip.shartine.mobile.core.filelist.FileSortField
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.core.filescan.model.FileItem
import unzip.shartine.mobile.core.filescan.model.FileSource
import unzip.shartine.mobile.feature.tencent.util.TencentFileUtils
import unzip.shartine.mobile.feature.webview.PrivacyActivity

/** One tab of a source app's files: its title and the kind it lists (null for all). */
class FileTab(val title: String, val category: FileCategory?, val source: FileSource)

/**
 * Maps each file source to a screen; of() finds the screen for a source, and items() builds that
 * screen's tab list.
 */
enum class FileScreen(val source: FileSource) {
    QQ(FileSource.QQ), Wechat(FileSource.Wechat), Quark(FileSource.Quark), Xunlei(FileSource.Xunlei), UC(FileSource.UC);

    /**
     * Builds seven tabs: index 0 is the all-files tab with a null category, followed by one tab
     * per kind. Each call returns a new list.
     */
    fun items(): List<FileTab> = listOf(
        "全部" to null, "文档" to FileCategory.Document, "图片" to FileCategory.Image, "视频" to FileCategory.Video,
        "压缩包" to FileCategory.Archive, "音频" to FileCategory.Audio, "安装包" to FileCategory.Apk,
    ).map { (title, category) -> FileTab(title, category, source) }

    companion object {
        /**
         * Returns the first entry with this source and throws NoSuchElementException if no entry
         * carries it.
         */
        fun of(source: FileSource): FileScreen = entries.first { it.source == source }
    }
}

object APP_DATA {
    const val IMPORT_WECHAT_HELP = "https://static.example/wxdaoru.png"
}

object ShowCallbackDialogHelper {
    /** 导入帮助：说明如何把文件保存到来源应用的目录，可打开图文教程。 */
    fun showCallbackDialog(context: Context, callbackUrl: String, title: String = "导入帮助") {
        // The positive button opens PrivacyActivity with the title and tutorial link as extras;
        // the negative button has no listener, so it only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage("在来源应用中把文件保存到手机后，下拉刷新即可在此看到。")
            .setPositiveButton("查看教程") { _, _ ->
                context.startActivity(
                    Intent(context, PrivacyActivity::class.java).putExtra("key_title", title).putExtra("key_link", callbackUrl)
                )
            }
            .setNegativeButton("取消", null)
            .show()
    }
}

/** QQ 文件页：筛选条件写入 FilterStore；QQ 没有导入帮助。 */
@Composable
fun FilterChipsSetup(sortToggler: (FileSortField) -> Unit, keywordSetter: (String) -> Unit) {
    // Kept in remember so the tab and loading state outlive recomposition; null is passed for the
    // help callback, so the QQ screen shows no import help button.
    val tab = remember { androidx.compose.runtime.mutableIntStateOf(0) }
    val loading = remember { mutableStateOf(false) }
    helloWorldCompose("QQ文件", FileScreen.QQ.items(), tab, loading, keywordSetter, sortToggler, null, { loading.value = it })
}

@Composable
fun helloWorldCompose(
    title: String,
    items: List<FileTab>,
    tabIndex: MutableIntState,
    loading: MutableState<Boolean>,
    onKeywordChange: (String) -> Unit,
    onToggleSort: (FileSortField) -> Unit,
    onCallBackDialog: (() -> Unit)?,
    onSetLoading: (Boolean) -> Unit,
) {
    // Plain remember keeps keyword, sort and files only while this composable stays in the
    // composition.
    var keyword by remember { mutableStateOf("") }
    // The pair is (field, ascending). The default Time to false lists the newest files first.
    var sort by remember { mutableStateOf(FileSortField.Time to false) }
    var files by remember { mutableStateOf(emptyList<FileItem>()) }
    // coerceIn clamps an out-of-range index, so index 9 with seven tabs picks tab 6. An empty
    // items list would make the range 0..-1, and coerceIn throws on that.
    val tab = items[tabIndex.intValue.coerceIn(0, items.size - 1)]
    // Keyed on category and source, so switching tabs cancels the running load and starts a new
    // one. files keeps the previous tab's list until the new load assigns.
    LaunchedEffect(tab.category, tab.source) {
        onSetLoading(true)
        files = TencentFileUtils.loadFiles(tab.category, tab.source)
        onSetLoading(false)
    }
    // An empty keyword keeps every file; otherwise a name must contain the keyword, ignoring case.
    val shown = files.filter { keyword.isEmpty() || it.name.contains(keyword, ignoreCase = true) }.let { list ->
        val sorted = when (sort.first) {
            // Names are lowercased before sorting, so "b.txt" sorts after "A.txt".
            FileSortField.Name -> list.sortedBy { it.name.lowercase() }
            FileSortField.Size -> list.sortedBy { it.sizeBytes }
            FileSortField.Time -> list.sortedBy { it.lastModified }
        }
        // A false flag reverses the ascending order: sizes 5, 1, 3 sorted by Size with false come
        // out as 5, 3, 1.
        if (sort.second) sorted else sorted.reversed()
    }
    AppTheme {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(12.dp)) {
                Text(title, Modifier.weight(1f))
                // The help button appears only when the screen supplied a callback.
                if (onCallBackDialog != null) TextButton(onClick = onCallBackDialog) { Text("导入帮助") }
            }
            // Each edit updates the local keyword that filters the list and is also forwarded to
            // onKeywordChange.
            OutlinedTextField(keyword, { keyword = it; onKeywordChange(it) }, Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                placeholder = { Text("搜索文件") }, singleLine = true)
            Row(Modifier.padding(horizontal = 12.dp)) {
                listOf(FileSortField.Name to "名称", FileSortField.Time to "时间", FileSortField.Size to "大小").forEach { (field, label) ->
                    FilterChip(sort.first == field, {
                        // Tapping the selected chip flips its direction; tapping another chip
                        // selects it in descending order. So Time descending becomes Time
                        // ascending, and tapping Name then gives Name descending.
                        sort = if (sort.first == field) field to !sort.second else field to false
                        // The callback gets only the field, not the resulting direction.
                        onToggleSort(field)
                    }, { Text(label) }, Modifier.padding(end = 8.dp))
                }
            }
            ScrollableTabRow(tabIndex.intValue, edgePadding = 0.dp) {
                // Writing tabIndex recomposes with the new tab, and its changed category restarts
                // the LaunchedEffect.
                items.forEachIndexed { i, item -> Tab(i == tabIndex.intValue, { tabIndex.intValue = i }, text = { Text(item.title) }) }
            }
            when {
                // The loading text replaces the list only when nothing is shown; while a reload
                // runs, a non-empty old list stays on screen.
                loading.value && shown.isEmpty() -> Text("加载中…", Modifier.padding(16.dp))
                shown.isEmpty() -> Text("暂无文件", Modifier.padding(16.dp))
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    // Paths are the item keys, so they must be unique within the list, since
                    // LazyColumn rejects duplicate keys.
                    items(shown, key = { it.path }) { file ->
                        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
                            Text(file.name)
                            Text(sizeText(file.sizeBytes))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Uses 1024-based units with one decimal: 1023 gives "1023 B", 1536 gives "1.5 KB", and 1048576
 * gives "1.0 MB". format uses the default locale, so the decimal separator can be a comma.
 */
internal fun sizeText(bytes: Long): String = when {
    bytes < 1024 -> "$bytes B"
    bytes < 1024 * 1024 -> "%.1f KB".format(bytes / 1024.0)
    else -> "%.1f MB".format(bytes / (1024.0 * 1024))
}
