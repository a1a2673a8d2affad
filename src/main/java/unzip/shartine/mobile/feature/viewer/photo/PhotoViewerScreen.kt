/*
 * The picture viewer: a light top bar with back and the file name over the picture, which zooms
 * with a pinch (ZoomageView) and is loaded by Glide.
 */
package unzip.shartine.mobile.feature.viewer.photo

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
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.jsibbold.zoomage.ZoomageView
import java.io.File

/**
 * Shows the file named by activity.filePath. It offers a zoomable picture when that path is a
 * regular file and a not-found message otherwise.
 */
@Composable
fun PhotoViewerScreen(activity: PhotoFileDisplayActivity) {
    // A null filePath becomes an empty path, which names no regular file, so the not-found branch
    // is taken.
    val path = activity.filePath.orEmpty()
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5)).statusBarsPadding()) {
        Box(modifier = Modifier.fillMaxWidth().height(48.dp)) {
            IconButton(onClick = { activity.finish() }, modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
            }
            // File.name is the last path segment, so "/sdcard/DCIM/a.jpg" shows "a.jpg". It is
            // kept on one line and cut with an ellipsis.
            Text(File(path).name, fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 48.dp))
        }
        // isFile is false for a missing path and for a directory. Either case shows the grey
        // message instead of the viewer.
        if (!File(path).isFile) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("图片不存在", color = Color(0xFF999999))
            }
        } else {
            // Built once per view creation. Glide.with(activity) ties the load to the activity's
            // lifecycle, and the path is decoded straight into the ZoomageView that handles pinch
            // zoom.
            AndroidView(
                factory = { ctx -> ZoomageView(ctx).also { Glide.with(activity).load(path).into(it) } },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}
