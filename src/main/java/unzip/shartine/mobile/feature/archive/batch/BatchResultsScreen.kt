/*
 * The results of a batch: each archive with where it was extracted to, or why not.
 */
package unzip.shartine.mobile.feature.archive.batch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import o.ItemSucceeded

@Composable
internal fun BatchResultsScreen(session: BatchExtractSession, onBack: () -> Unit) {
    val items = session.batch.items
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onBack) { Text("返回") }
        Text("解压结果：成功${items.count { it.status is ItemSucceeded }}个，共${items.size}个")
        LazyColumn {
            items(items) { item ->
                Column(Modifier.padding(vertical = 6.dp)) {
                    Text(item.name)
                    Text(statusText(item.status))
                }
            }
        }
    }
}
