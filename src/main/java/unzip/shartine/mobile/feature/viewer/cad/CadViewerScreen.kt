/*
 * The drawing screen: a top bar with back and the file name, and below it either a spinner, the
 * error or "unsupported" message, or the rendered bitmap with pinch zoom and pan.
 */
package unzip.shartine.mobile.feature.viewer.cad

import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 启动 CAD 预览时携带文件路径的 extra 键。 */
const val EXTRA_FILE_PATH = "file_path"

/**
 * The first true state wins, in this order: loading, unsupported DWG, error, bitmap. For example,
 * loading with a bitmap already set still shows only the spinner. With none true and no bitmap,
 * the lower area stays empty.
 */
@Composable
fun CadViewerScreen(
    activity: Activity,
    fileName: String,
    bitmap: Bitmap?,
    loading: Boolean,
    loadError: String?,
    unsupportedDwg: Boolean,
) {
    // statusBarsPadding keeps the 48 dp top bar below the system status bar.
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5)).statusBarsPadding()) {
        Box(modifier = Modifier.fillMaxWidth().height(48.dp)) {
            // Back closes the whole activity; this screen keeps no stack of its own.
            IconButton(onClick = { activity.finish() }, modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
            }
            // The same 48 dp padding on both sides keeps the centred, single-line title clear of
            // the back button, and a long name ends in an ellipsis.
            Text(
                fileName,
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 48.dp),
                fontSize = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Fills what is left below the top bar and centres the spinner and the messages in it.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            when {
                loading -> CircularProgressIndicator()
                unsupportedDwg -> Text("暂不支持预览 DWG 格式图纸，请转换为 DXF 后再打开", color = Color(0xFF666666), modifier = Modifier.padding(32.dp))
                loadError != null -> Text(loadError, color = Color(0xFF666666), modifier = Modifier.padding(32.dp))
                bitmap != null -> {
                    // Zoom and pan are remembered only inside this branch. They reset when another
                    // state replaces the image, but they carry over if a new bitmap arrives while
                    // the image stays shown.
                    var scale by remember { mutableFloatStateOf(1f) }
                    var offset by remember { mutableStateOf(Offset.Zero) }
                    // ContentScale.Fit shows the whole bitmap inside the box at scale 1. Zoom is
                    // then applied on top of that.
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = fileName,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .fillMaxSize()
                            .pointerInput(Unit) {
                                // pointerInput(Unit) never restarts this handler on recomposition.
                                // The callback still reads and writes the current scale and offset
                                // through their state delegates.
                                detectCadTransformGestures { _, pan, zoom ->
                                    // 缩放范围 1–8 倍
                                    scale = (scale * zoom).coerceIn(1f, 8f)
                                    // Zooming out to the lower limit snaps the image back to
                                    // centre. For example, 1.5 × 0.5 gives 0.75, which is coerced
                                    // to 1, so the offset becomes zero. While zoomed, each pan
                                    // delta is added as it comes.
                                    offset = if (scale == 1f) Offset.Zero else offset + pan
                                }
                            }
                            .graphicsLayer {
                                // The layer scales about its centre and then translates. At scale
                                // 2 with an offset of (100, 0), the doubled image shifts 100 px to
                                // the right.
                                scaleX = scale; scaleY = scale
                                translationX = offset.x; translationY = offset.y
                            },
                    )
                }
            }
        }
    }
}
