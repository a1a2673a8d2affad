/*
 * Shared helpers for the image tool tests: writeImage encodes a solid blue bitmap into a file,
 * infoOf wraps a file as the NewImageInfo extra the activities read, and probe reads back a file's
 * width, height and mime type.
 */
package unzip.shartine.mobile.feature.imagetools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import java.io.File
import org.robolectric.RuntimeEnvironment
import unzip.shartine.mobile.feature.imagetools.model.NewImageInfo

/** A w×h image written under the emulated storage in [format]. */
fun writeImage(name: String, w: Int, h: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): File {
    // name may include a subfolder, as in "fmt/a.jpg"; that folder must already exist.
    val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name)
    val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
    // Quality 100; PNG is lossless, so the quality value only matters for JPEG.
    file.outputStream().use { bmp.compress(format, 100, it) }
    return file
}

fun infoOf(file: File) = NewImageInfo().apply { path = file.path; displayName = file.name; fileSize = file.length() }

/** Width, height and mime type of an image file. */
fun probe(path: String): Triple<Int, Int, String?> {
    // With inJustDecodeBounds, decodeStream fills outWidth, outHeight and outMimeType but returns
    // no bitmap, so its result is ignored.
    val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    File(path).inputStream().use { BitmapFactory.decodeStream(it, null, o) }
    return Triple(o.outWidth, o.outHeight, o.outMimeType)
}
