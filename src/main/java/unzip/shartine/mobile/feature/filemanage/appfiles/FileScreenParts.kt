/*
 * Pieces the app files, local folder and library screens share: the top bar, the search box, the
 * chip row, one file row (with its check mark in edit mode), the storage access prompt and the
 * audio sheet, and the dialog asking for the install permission.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import common.FileMetaFormatter
import unzip.shartine.mobile.core.designsystem.p036.FileListItem
import unzip.shartine.mobile.core.designsystem.p036.FilterChipItem
import unzip.shartine.mobile.core.designsystem.p036.PlainTrailing
import unzip.shartine.mobile.core.filescan.index.IndexedFile

/**
 * A null onBack hides the back button. The weighted title takes the width the actions leave free.
 */
@Composable
internal fun FileTopBar(title: String, onBack: (() -> Unit)?, actions: @Composable () -> Unit = {}) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (onBack != null) TextButton(onClick = onBack) { Text("返回") }
        // Weight 1 pushes the actions to the end of the row and lets the title shrink.
        Text(title, Modifier.weight(1f).padding(start = 8.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        actions()
    }
}

/**
 * The box holds no state of its own: the caller must store the keyword it receives in onKeyword,
 * or typed text is lost on the next recomposition.
 */
@Composable
internal fun SearchBox(keyword: String, onKeyword: (String) -> Unit) {
    OutlinedTextField(
        value = keyword,
        onValueChange = onKeyword,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        placeholder = { Text("搜索文件") },
        singleLine = true,
    )
}

/**
 * selected is an index into titles, and onSelect receives the index of the tapped chip, so callers
 * map positions back to their own entries.
 */
@Composable
internal fun ChipRow(titles: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) { FilterChipItem(titles, selected, null, onSelect) }
}

/**
 * A given subtitle replaces the default text, which is the size and the detail text separated by
 * two spaces.
 */
@Composable
internal fun FileRow(file: IndexedFile, editing: Boolean, selected: Boolean, subtitle: String? = null, onClick: () -> Unit) {
    FileListItem(
        icon = FileMetaFormatter.iconFor(file),
        title = file.name,
        subtitle = subtitle ?: (FileMetaFormatter.sizeText(file.size) + "  " + FileMetaFormatter.detailText(file)),
        trailing = PlainTrailing,
        trailingMeta = if (!editing) null else if (selected) "已选中" else "未选中",
        onClick = onClick,
    )
}

/**
 * Holds no state; onRequest alone decides how access is asked for.
 */
@Composable
internal fun AccessPrompt(onRequest: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("需要文件访问权限才能查看文件")
        Button(onClick = onRequest, modifier = Modifier.padding(top = 12.dp)) { Text("去授权") }
    }
}

@Composable
internal fun AudioSheet(file: IndexedFile?, onClose: () -> Unit) {
    // Nothing is drawn while no file is chosen. Both dismissal and the close button call onClose,
    // which must clear the file or the dialog comes back on the next recomposition.
    if (file == null) return
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(file.name) },
        text = { Text(FileMetaFormatter.sizeText(file.size) + "  " + FileMetaFormatter.detailText(file)) },
        confirmButton = { TextButton(onClick = onClose) { Text("关闭") } },
    )
}

/** Asks for the "install unknown apps" permission before an APK is installed. */
@Composable
internal fun InstallPermissionDialog(show: Boolean, onAgree: () -> Unit, onCancel: () -> Unit) {
    // Hidden while show is false. Dismissing counts as cancel, so onCancel must also clear the
    // caller's flag.
    if (!show) return
    AlertDialog(
        onDismissRequest = onCancel,
        title = { Text("需要安装权限") },
        text = { Text("安装此应用需要允许“安装未知应用”，是否前往设置开启？") },
        confirmButton = { TextButton(onClick = onAgree) { Text("去开启") } },
        dismissButton = { TextButton(onClick = onCancel) { Text("取消") } },
    )
}
