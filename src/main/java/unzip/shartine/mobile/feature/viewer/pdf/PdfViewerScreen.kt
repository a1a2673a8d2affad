/*
 * The PDF preview: a dark top bar with back, the file name and the page count, the pages in a
 * PDFView, and a banner area under them when the banner is on (non-VIP without the ad-free switch).
 */
package unzip.shartine.mobile.feature.viewer.pdf

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.barteksc.pdfviewer.PDFView
import java.io.File

/**
 * [vipOrAdFree] is true for a logged-in VIP or when AD_FREE is on; [showBanner] decides the banner.
 */
@Composable
fun PdfViewerScreen(activity: PdfViewerActivity, vipOrAdFree: Boolean, showBanner: Boolean) {
    val file = File(Uri.parse(activity.url).path ?: activity.url)
    // Remembered state that the PDFView callbacks below overwrite. Each write recomposes the top
    // bar's right-hand text.
    var status by remember { mutableStateOf("加载中…") }
    // The column pads only for the status bar. The bottom inset is handled by the banner when it
    // shows.
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFF212529)).statusBarsPadding()) {
        Box(modifier = Modifier.fillMaxWidth().height(48.dp)) {
            IconButton(onClick = { activity.finish() }, modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = Color.White)
            }
            // The 56dp side padding keeps a long name off the back button. A name that still
            // doesn't fit is cut to one line with an ellipsis.
            Text(file.name, color = Color.White, fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 56.dp))
            // Shows the loading text until the load callbacks replace it with the page count or
            // the error text.
            Text(status, color = Color(0xFFBBBBBB), fontSize = 12.sp, modifier = Modifier.align(Alignment.CenterEnd).padding(end = 12.dp))
        }
        // The factory runs only when the view is first created, so a recomposition caused by a
        // status change does not reload the file. There is no update block. The view is also
        // handed to the activity through pdfView. weight(1f) gives it all the height left between
        // the top bar and the banner.
        AndroidView(
            factory = { ctx ->
                PDFView(ctx).also { view ->
                    activity.pdfView = view
                    // Opens at the first page with swiping on. onLoad receives the page count, so
                    // 12 pages show "共 12 页". Any load failure goes to onError and replaces the
                    // status with the error text.
                    view.fromFile(file).enableSwipe(true).defaultPage(0)
                        .onLoad { pages -> status = "共 $pages 页" }
                        .onError { status = "无法打开该 PDF" }
                        .load()
                }
            },
            modifier = Modifier.weight(1f).fillMaxWidth().background(Color.White),
        )
        // Only showBanner decides the strip. When it is false, the PDF area runs to the bottom
        // edge and nothing pads for the navigation bar.
        if (showBanner) {
            Box(modifier = Modifier.fillMaxWidth().height(56.dp).background(Color(0xFFEEEEEE)).navigationBarsPadding(),
                contentAlignment = Alignment.Center) {
                Text("广告", color = Color(0xFF999999), fontSize = 12.sp)
            }
        }
    }
}
