/*
 * The format-conversion folder: the images in the folder FormatState.pendingPath names, the target
 * format to pick, and a button that converts them all (FileHelper.compressOrConvert, saved to the
 * app's picture folder). success is reported only when every image converted.
 */
package unzip.shartine.mobile.feature.imagetools.format

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.FileHelper
import o.FormatState
import o.SessionRegistry

/**
 * Matched after lowercasing, so "IMG.JPG" is listed and "scan.tiff" is not.
 */
private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "bmp", "gif")

@Composable
fun FormatFolderScreen(onBack: () -> Unit, onSuccess: () -> Unit) {
    val context = LocalContext.current
    // Computed once per composition with no key, so files added to the folder later are not listed
    // until the screen is rebuilt.
    val images = remember {
        // listFiles gives null when the path is not a readable directory. orEmpty then yields an
        // empty list, which disables the button.
        File(FormatState.pendingPath).listFiles { f -> f.isFile && f.extension.lowercase() in IMAGE_EXTENSIONS }
            ?.sortedBy { it.name }.orEmpty()
    }
    // Target format, one of the three chip labels, passed unchanged to compressOrConvert.
    var format by remember { mutableStateOf("JPG") }
    // True while a run is in progress. It disables the button and swaps its label.
    var working by remember { mutableStateOf(false) }
    // Failure text. It stays null until a run has failures.
    var message by remember { mutableStateOf<String?>(null) }
    // Bound to this composition, so a run still in progress is cancelled if the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Runs once when the screen enters composition and marks the shared session active.
    LaunchedEffect(Unit) { SessionRegistry.getInstance().active = true }
    Column(Modifier.fillMaxSize().background(Color(0xff212529)).padding(16.dp)) {
        TextButton(onClick = onBack) { Text("返回") }
        Text("格式转换", color = Color.White)
        Text("共 ${images.size} 张图片", color = Color.White)
        Row {
            listOf("JPG", "PNG", "WEBP").forEach { f ->
                FilterChip(selected = format == f, onClick = { format = f }, label = { Text(f) }, modifier = Modifier.padding(end = 8.dp))
            }
        }
        // weight(1f) gives the list the leftover height, so the message and button stay visible
        // below it.
        LazyColumn(Modifier.weight(1f)) { items(images) { Text(it.name, color = Color.White) } }
        message?.let { Text(it, color = Color.White) }
        // Disabled when there is nothing to convert or a run is going, which stops a second tap
        // from starting an overlapping run.
        Button(
            enabled = images.isNotEmpty() && !working,
            onClick = {
                working = true
                scope.launch {
                    // 逐张转换；失败的只计数，不中断其余图片。
                    val failed = withContext(Dispatchers.IO) {
                        // runCatching turns each thrown error into a failure that is counted. For
                        // example, with 5 images of which 2 throw, failed is 2 and the other 3 are
                        // still converted.
                        images.count { runCatching { FileHelper.compressOrConvert(context, it.path, false, 100, format) }.isFailure }
                    }
                    // Back on the composition's dispatcher after withContext, so the state writes
                    // happen off the IO thread.
                    working = false
                    // Any failure at all keeps the user on this screen. With 2 failures of 5, the
                    // message reads "有 2 张图片转换失败" and onSuccess is not called.
                    if (failed == 0) {
                        Toast.makeText(context, "已转换 ${images.size} 张图片", Toast.LENGTH_SHORT).show()
                        // Called only after the toast. An earlier failure message is not cleared
                        // first.
                        onSuccess()
                    } else {
                        message = "有 $failed 张图片转换失败"
                    }
                }
            },
        ) { Text(if (working) "正在转换…" else "开始转换") }
    }
}
