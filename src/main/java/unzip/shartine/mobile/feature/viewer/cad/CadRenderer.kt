/*
 * Draws a parsed DXF drawing into a white bitmap of the given width. The drawing's bounding box is
 * fitted with a margin, the y axis is flipped (DXF y grows upwards) and the height follows the
 * drawing's aspect ratio, capped so a very tall drawing stays a sane bitmap.
 */
package unzip.shartine.mobile.feature.viewer.cad

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

object CadRenderer {

    private const val MARGIN = 0.05

    /** 把图纸渲染为宽 [width] 的位图；没有可绘制实体时抛出异常。 */
    fun renderDxf(doc: DxfDocument, width: Int): Bitmap {
        var minX = Double.MAX_VALUE; var minY = Double.MAX_VALUE
        var maxX = -Double.MAX_VALUE; var maxY = -Double.MAX_VALUE
        fun add(x: Double, y: Double) { minX = minOf(minX, x); maxX = maxOf(maxX, x); minY = minOf(minY, y); maxY = maxOf(maxY, y) }
        doc.entities.forEach { e ->
            when (e) {
                is DxfEntity.Line -> { add(e.x1, e.y1); add(e.x2, e.y2) }
                is DxfEntity.Circle -> { add(e.cx - e.r, e.cy - e.r); add(e.cx + e.r, e.cy + e.r) }
                is DxfEntity.Arc -> { add(e.cx - e.r, e.cy - e.r); add(e.cx + e.r, e.cy + e.r) }
                is DxfEntity.Polyline -> e.points.forEach { add(it.first, it.second) }
                is DxfEntity.Point -> add(e.x, e.y)
                is DxfEntity.Text -> { add(e.x, e.y); add(e.x + e.height * e.text.length * 0.6, e.y + e.height) }
            }
        }
        if (doc.entities.isEmpty()) throw IllegalStateException("图纸中没有可显示的图形")
        val spanX = (maxX - minX).coerceAtLeast(1e-6)
        val spanY = (maxY - minY).coerceAtLeast(1e-6)
        val inner = width * (1 - 2 * MARGIN)
        // Fits the width; a drawing taller than four widths is scaled down to that height instead.
        val scale = minOf(inner / spanX, inner * 4 / spanY)
        val height = (spanY * scale + width * 2 * MARGIN).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap)
        val ox = width * MARGIN
        val oy = width * MARGIN
        fun sx(x: Double) = (ox + (x - minX) * scale).toFloat()
        fun sy(y: Double) = (oy + (maxY - y) * scale).toFloat()
        val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK; style = Paint.Style.STROKE; strokeWidth = (width / 800f).coerceAtLeast(1f)
        }
        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
        doc.entities.forEach { e ->
            when (e) {
                is DxfEntity.Line -> canvas.drawLine(sx(e.x1), sy(e.y1), sx(e.x2), sy(e.y2), stroke)
                is DxfEntity.Circle -> canvas.drawCircle(sx(e.cx), sy(e.cy), (e.r * scale).toFloat(), stroke)
                is DxfEntity.Arc -> {
                    val r = (e.r * scale).toFloat()
                    val oval = RectF(sx(e.cx) - r, sy(e.cy) - r, sx(e.cx) + r, sy(e.cy) + r)
                    // DXF turns counter-clockwise with y up; on the flipped canvas that is negative sweep.
                    val sweep = ((e.end - e.start) % 360 + 360) % 360
                    canvas.drawArc(oval, (-e.start).toFloat(), (-(if (sweep == 0.0) 360.0 else sweep)).toFloat(), false, stroke)
                }
                is DxfEntity.Polyline -> if (e.points.isNotEmpty()) {
                    val path = Path()
                    path.moveTo(sx(e.points[0].first), sy(e.points[0].second))
                    e.points.drop(1).forEach { path.lineTo(sx(it.first), sy(it.second)) }
                    if (e.closed) path.close()
                    canvas.drawPath(path, stroke)
                }
                is DxfEntity.Point -> canvas.drawCircle(sx(e.x), sy(e.y), stroke.strokeWidth, fill)
                is DxfEntity.Text -> {
                    fill.textSize = (e.height * scale).toFloat().coerceAtLeast(8f)
                    canvas.drawText(e.text, sx(e.x), sy(e.y), fill)
                }
            }
        }
        return bitmap
    }
}
