/*
 * The import tutorial list: one row per source app; the open row shows how to send files from
 * that app to this one (storeName). Tapping a row opens it, tapping the open row closes it.
 */
package unzip.shartine.mobile.feature.filemanage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import o.TutorialCatalog

@Composable
fun ExternalImportScreen(storeName: String, selectedIndex: MutableIntState) {
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Text("导入教程", Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
        LazyColumn(Modifier.fillMaxSize()) {
            itemsIndexed(TutorialCatalog.entries) { index, entry ->
                Column(
                    Modifier.fillMaxWidth()
                        .clickable { selectedIndex.intValue = if (selectedIndex.intValue == index) -1 else index }
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    Text("从${entry.id}导入文件到$storeName")
                    if (selectedIndex.intValue == index) Text(entry.steps, Modifier.padding(top = 6.dp))
                }
            }
        }
    }
}
