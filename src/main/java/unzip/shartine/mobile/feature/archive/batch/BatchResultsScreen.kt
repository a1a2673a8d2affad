/*
 * The results of a batch: each archive with where it was extracted to, or why not, and the files a
 * partly extracted archive could not give whole.
 */
package unzip.shartine.mobile.feature.archive.batch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import common.ProcessCache
import o.ItemSucceeded
import unzip.shartine.mobile.feature.archive.FailedFilesContentTypeAt
import unzip.shartine.mobile.feature.archive.FailedFilesItemContent
import unzip.shartine.mobile.feature.archive.FailedFilesNoContentType

/**
 * Reads the same session items the batch screen shows, with a back button and a summary above the
 * list.
 */
@Composable
internal fun BatchResultsScreen(session: BatchExtractSession, onBack: () -> Unit) {
    val items = session.batch.items
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onBack) { Text("返回") }
        // The count is worked out again on each redraw. For example, 3 items with 2 succeeded
        // gives 成功2个，共3个.
        Text("解压结果：成功${items.count { it.status is ItemSucceeded }}个，共${items.size}个")
        LazyColumn {
            // Each archive adds one row for itself, followed by one row per file that failed
            // inside it, all in the same lazy list.
            items.forEach { item ->
                item {
                    Column(Modifier.padding(vertical = 6.dp)) {
                        Text(item.name)
                        Text(statusText(item.status))
                    }
                }
                // 部分解压成功的压缩包：列出没有完整解压出来的文件。
                val failed = (item.status as? ItemSucceeded)?.let { ProcessCache.verdicts[it.resultId]?.failures }.orEmpty()
                // One row for each failed file, drawn by FailedFilesItemContent from its position
                // in the list, with the content type given by FailedFilesContentTypeAt.
                items(failed.size, contentType = FailedFilesContentTypeAt(FailedFilesNoContentType, failed)) { FailedFilesItemContent(failed, it) }
            }
        }
    }
}
