/*
 * The parts of the image and video thumbnail grid: the cell's entry (an indexed file), its format
 * icon and label, the thumbnail loaded off the main thread (a downsampled image or a video frame),
 * the video badge, and the grid's colours.
 */
package common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.util.Size
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileKind

/**
 * Each property below is a getter that reads the wrapped FileEntry on every access, so nothing is
 * cached and the cell always sees the entry's current values.
 */
data class MediaEntry(val file: FileEntry) {
    val id: Long get() = file.id
    val kind: FileKind? get() = file.kind
    val thumbnailSource: String get() = file.path
    /**
     * detail is the raw size, which MediaFormat.formatLabel turns into text: 1536 becomes 1536 /
     * 1024 = 1.5, shown as "1.5 KB", while 512 stays "512 B".
     */
    val detail: Long get() = file.size
}

/**
 * iconFor returns the same generic file drawable for every entry, whatever its kind; formatLabel
 * only delegates to FileMetaFormatter.sizeText.
 */
object MediaFormat {
    fun iconFor(entry: MediaEntry): Int = R.drawable.ic_p036_file

    fun formatLabel(size: Long): String = FileMetaFormatter.sizeText(size)
}

object Palette {
    val thumbBackground = Color(0xFFE9EBEF)
}

object Tints {
    val overlayColor = Color.Black
}

object GridParts {
    /**
     * White label text is for a loaded thumbnail and grey for the placeholder; both use 11 sp.
     */
    val loadedLabelStyle = TextStyle(color = Color.White, fontSize = 11.sp)
    val placeholderLabelStyle = TextStyle(color = Color(0xFF666666), fontSize = 11.sp)

    /** Draws the thumbnail of [path] over the whole cell; onLoaded runs once it is shown. */
    @Composable
    fun Thumbnail(path: String, onLoaded: (Boolean) -> Unit) {
        // Keyed on path, the producer restarts and resets to null whenever the path changes, so a
        // recycled cell never keeps the previous file's bitmap; decoding runs on the IO
        // dispatcher, off the main thread.
        val bitmap by produceState<Bitmap?>(null, path) {
            value = withContext(Dispatchers.IO) {
                runCatching {
                    // Videos get a frame scaled to at most 256 by 256; images decode with
                    // inSampleSize 4, so a 4000 by 3000 photo comes back as 1000 by 750.
                    // runCatching turns any exception into null.
                    if (FileKind.of(path) == FileKind.VIDEO) ThumbnailUtils.createVideoThumbnail(File(path), Size(256, 256), null)
                    else BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = 4 })
                }.getOrNull()
            }
        }
        // While the bitmap is null, whether still loading or failed, nothing is drawn, so the
        // cell's own background shows and onLoaded is never called.
        bitmap?.let {
            Image(it.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // Keyed on the bitmap, the effect calls onLoaded(true) once per new bitmap rather than
            // on every recomposition; this method never passes false.
            LaunchedEffect(it) { onLoaded(true) }
        }
    }

    @Composable
    fun VideoBadge() {
        // Padding comes before background, so the 6 dp is a gap outside the semi-transparent
        // rounded box rather than space inside it.
        Box(Modifier.padding(6.dp).background(Color(0x99000000), RoundedCornerShape(4.dp))) {
            Text("视频", Modifier.padding(horizontal = 4.dp), color = Color.White, fontSize = 10.sp)
        }
    }
}
