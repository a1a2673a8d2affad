/*
 * Reads the ENTITIES section of an ASCII DXF file as pairs of lines (group code, value) and keeps
 * the drawable entities: lines, circles, arcs, polylines (light and old style), points and text.
 * Coordinates stay in drawing units; CadRenderer fits them to the bitmap.
 */
package unzip.shartine.mobile.feature.viewer.cad

import java.io.File

/** 解析后的图纸：实体列表。 */
class DxfDocument(val entities: List<DxfEntity>)

sealed class DxfEntity {
    data class Line(val x1: Double, val y1: Double, val x2: Double, val y2: Double) : DxfEntity()
    data class Circle(val cx: Double, val cy: Double, val r: Double) : DxfEntity()
    /** Angles in degrees, counter-clockwise from start to end as DXF defines them. */
    data class Arc(val cx: Double, val cy: Double, val r: Double, val start: Double, val end: Double) : DxfEntity()
    data class Polyline(val points: List<Pair<Double, Double>>, val closed: Boolean) : DxfEntity()
    data class Point(val x: Double, val y: Double) : DxfEntity()
    data class Text(val x: Double, val y: Double, val height: Double, val text: String) : DxfEntity()
}

object DxfParser {

    /** 解析 DXF 文件；不是 DXF（无 ENTITIES 段）时抛出异常。 */
    fun parse(file: File): DxfDocument {
        val lines = file.readLines(Charsets.UTF_8)
        val pairs = ArrayList<Pair<Int, String>>(lines.size / 2)
        var i = 0
        while (i + 1 < lines.size) {
            val code = lines[i].trim().toIntOrNull() ?: throw IllegalArgumentException("不是有效的 DXF 文件")
            pairs.add(code to lines[i + 1].trim())
            i += 2
        }
        val start = pairs.indexOfFirst { it.first == 2 && it.second == "ENTITIES" }
        if (start < 0) throw IllegalArgumentException("DXF 中没有图形实体")
        val entities = ArrayList<DxfEntity>()
        var p = start + 1
        // Old-style POLYLINE collects the following VERTEX entities until SEQEND.
        var polyPoints: MutableList<Pair<Double, Double>>? = null
        var polyClosed = false
        while (p < pairs.size) {
            val (code, value) = pairs[p]
            if (code != 0) { p++; continue }
            if (value == "ENDSEC" || value == "EOF") break
            var q = p + 1
            while (q < pairs.size && pairs[q].first != 0) q++
            val body = pairs.subList(p + 1, q)
            fun num(c: Int) = body.firstOrNull { it.first == c }?.second?.toDoubleOrNull() ?: 0.0
            when (value) {
                "LINE" -> entities.add(DxfEntity.Line(num(10), num(20), num(11), num(21)))
                "CIRCLE" -> entities.add(DxfEntity.Circle(num(10), num(20), num(40)))
                "ARC" -> entities.add(DxfEntity.Arc(num(10), num(20), num(40), num(50), num(51)))
                "POINT" -> entities.add(DxfEntity.Point(num(10), num(20)))
                "TEXT", "MTEXT" -> {
                    val text = body.filter { it.first == 1 || it.first == 3 }.joinToString("") { it.second }
                    entities.add(DxfEntity.Text(num(10), num(20), num(40), text))
                }
                "LWPOLYLINE" -> {
                    val xs = body.filter { it.first == 10 }.map { it.second.toDouble() }
                    val ys = body.filter { it.first == 20 }.map { it.second.toDouble() }
                    entities.add(DxfEntity.Polyline(xs.zip(ys), (num(70).toInt() and 1) == 1))
                }
                "POLYLINE" -> { polyPoints = ArrayList(); polyClosed = (num(70).toInt() and 1) == 1 }
                "VERTEX" -> polyPoints?.add(num(10) to num(20))
                "SEQEND" -> {
                    polyPoints?.let { entities.add(DxfEntity.Polyline(it, polyClosed)) }
                    polyPoints = null
                }
            }
            p = q
        }
        return DxfDocument(entities)
    }
}
