/*
 * One row of the archive preview: a thumbnail for images (once it may be loaded), the name, the
 * size or "文件夹", and in search results the folder the entry sits in.
 */
package unzip.shartine.mobile.feature.archive.preview

import android.graphics.Bitmap
import android.text.format.Formatter
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import o.TreeNode

@Composable
internal fun NodeRow(viewModel: ArchivePreviewViewModel, node: TreeNode, inSearch: Boolean, onClick: () -> Unit) {
    val kind = PreviewKind.of(node.name, node.isDirectory)
    // Keyed on path, so a row reused for another node starts empty instead of showing the previous
    // image.
    val thumb = remember(node.path) { mutableStateOf<Bitmap?>(null) }
    // Only nodes with an entry load a thumbnail, since folders built from deeper paths have none.
    // Keying on contentPassword reruns the load once verifyContentPassword sets it.
    node.entry?.let { entry -> LaunchedEffect(node.path, viewModel.contentPassword.value) { loadNodeThumb(viewModel, entry, kind, thumb) } }
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp)) {
        // The fixed 40 dp box keeps names aligned whether or not a thumbnail exists.
        Box(Modifier.size(40.dp)) {
            thumb.value?.let { Image(it.asImageBitmap(), node.name, Modifier.size(40.dp)) }
        }
        Column(Modifier.padding(start = 12.dp)) {
            Text(node.name)
            // Folders show a label instead of a size; those built from deeper paths carry size 0.
            Text(if (node.isDirectory) "文件夹" else Formatter.formatFileSize(LocalContext.current, node.size))
            // Shows the parent folder, or "/" for an entry at the root; for example, "pics/a.jpg"
            // shows "/pics".
            if (inSearch) Text("位置：/" + node.path.substringBeforeLast('/', ""))
        }
    }
}
