/*
 * Draws one OFD page into a white bitmap of the given width: millimetres are scaled so the page
 * box fills the width. Paths follow the format's abbreviated path data (S/M, L, Q, B, A, C),
 * text runs are placed glyph by glyph from DeltaX, and images are decoded from the zip the
 * document came from.
 */
package shared

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import java.io.File
import java.util.zip.ZipFile

/**
 * Keeps the source zip so each image object can be reopened by the entry name that doc.media maps
 * its resource id to.
 */
class OfdPageRenderer(private val file: File, private val doc: OfdDocument) {

    fun render(page: OfdPage, width: Int): Bitmap {
        // Pixels per millimetre: a width of 1050 on a 210 mm page gives 5, so a 297 mm page
        // becomes 1485 px tall.
        val scale = (width / page.width).toFloat()
        // At least 1 px, so createBitmap never gets a zero height.
        val height = (page.height * scale).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap)
        // From here on, every coordinate and size drawn is in millimetres.
        canvas.scale(scale, scale)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        for (obj in page.objects) {
            // Save and restore around each object keep one object's translate from shifting the
            // next.
            canvas.save()
            // Path data, text positions and image rects are relative to the object's box origin.
            canvas.translate(obj.box.x.toFloat(), obj.box.y.toFloat())
            when (obj) {
                is OfdObject.Path -> {
                    val path = toPath(obj.data)
                    // Fill is drawn before stroke so the outline stays on top; the shared paint's
                    // style and colour are reset for each.
                    if (obj.fill) {
                        paint.style = Paint.Style.FILL; paint.color = obj.fillColor
                        canvas.drawPath(path, paint)
                    }
                    if (obj.stroke) {
                        paint.style = Paint.Style.STROKE; paint.color = obj.strokeColor
                        paint.strokeWidth = obj.lineWidth.toFloat()
                        canvas.drawPath(path, paint)
                    }
                }
                is OfdObject.Text -> {
                    paint.style = Paint.Style.FILL; paint.color = obj.color
                    paint.textSize = obj.size.toFloat()
                    for (code in obj.codes) {
                        var x = code.x.toFloat()
                        code.text.forEachIndexed { i, ch ->
                            canvas.drawText(ch.toString(), x, code.y.toFloat(), paint)
                            // Each glyph advances by its DeltaX gap; once the gaps run out, by its
                            // measured width. With "AB" and deltaX [4], B lands 4 mm right of A.
                            x += code.deltaX.getOrNull(i)?.toFloat() ?: paint.measureText(ch.toString())
                        }
                    }
                }
                is OfdObject.Image -> doc.media[obj.resourceId]?.let { name ->
                    val image = ZipFile(file).use { zip ->
                        zip.getEntry(name)?.let { e -> zip.getInputStream(e).use { BitmapFactory.decodeStream(it) } }
                    }
                    if (image != null) {
                        // The image is stretched to the box and recycled at once, since it is
                        // decoded again on every render.
                        canvas.drawBitmap(image, null, RectF(0f, 0f, obj.box.w.toFloat(), obj.box.h.toFloat()), paint)
                        image.recycle()
                    }
                }
            }
            canvas.restore()
        }
        return bitmap
    }

    private fun toPath(data: String): Path {
        val path = Path()
        val t = data.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        var i = 0
        // Reads the next token as a number; missing or non-numeric tokens throw.
        fun n(): Float = t[i++].toFloat()
        while (i < t.size) {
            // Tokens that match no operator, stray numbers included, are consumed and ignored.
            when (t[i++]) {
                "S", "M" -> path.moveTo(n(), n())
                "L" -> path.lineTo(n(), n())
                "Q" -> path.quadTo(n(), n(), n(), n())
                "B" -> path.cubicTo(n(), n(), n(), n(), n(), n())
                "A" -> {
                    // Elliptical arc: the end point is kept, drawn as a straight segment.
                    repeat(5) { n() }
                    path.lineTo(n(), n())
                }
                "C" -> path.close()
            }
        }
        return path
    }
}
