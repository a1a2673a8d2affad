/*
 * Reads an OFD document (GB/T 33190: a zip of XML parts) far enough to draw it: OFD.xml names the
 * document root, Document.xml gives the default page box, the page list and the resource files,
 * and each page's Content.xml holds layers of text, path and image objects. Sizes are in
 * millimetres, as the format stores them.
 */
package shared

import java.io.StringReader
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

/** 一个页面对象的外框（毫米）。 */
class OfdBox(val x: Double, val y: Double, val w: Double, val h: Double) {
    companion object {
        fun parse(s: String?): OfdBox? {
            val v = s?.trim()?.split(Regex("\\s+"))?.mapNotNull { it.toDoubleOrNull() } ?: return null
            return if (v.size == 4) OfdBox(v[0], v[1], v[2], v[3]) else null
        }
    }
}

sealed class OfdObject(val box: OfdBox) {
    class Text(box: OfdBox, val size: Double, val color: Int, val codes: List<TextCode>) : OfdObject(box)
    class Path(box: OfdBox, val data: String, val lineWidth: Double, val stroke: Boolean, val fill: Boolean,
               val strokeColor: Int, val fillColor: Int) : OfdObject(box)
    class Image(box: OfdBox, val resourceId: String) : OfdObject(box)
}

/** A run of text at (x, y) inside its object's box; deltaX are the gaps between glyphs. */
class TextCode(val x: Double, val y: Double, val text: String, val deltaX: List<Double>)

class OfdPage(val width: Double, val height: Double, val objects: List<OfdObject>)

/** Pages in order, and image resources by id (their entry names in the zip). */
class OfdDocument(val pages: List<OfdPage>, val media: Map<String, String>)

object OfdParser {

    private const val A4_WIDTH = 210.0
    private const val A4_HEIGHT = 297.0

    fun read(zip: ZipFile): OfdDocument {
        val ofd = xml(zip, "OFD.xml")
        val docRoot = resolve("", children(ofd, "DocRoot").first().textContent.trim())
        val doc = xml(zip, docRoot)
        val docDir = docRoot.substringBeforeLast('/', "")
        val defaultBox = children(doc, "PageArea").firstOrNull()?.let { box(it) }
        val media = HashMap<String, String>()
        for (resName in listOf("PublicRes", "DocumentRes")) {
            for (res in children(doc, resName)) {
                val resPath = resolve(docDir, res.textContent.trim())
                val resXml = runCatching { xml(zip, resPath) }.getOrNull() ?: continue
                val base = resolve(resPath.substringBeforeLast('/', ""), resXml.getAttribute("BaseLoc"))
                for (m in children(resXml, "MultiMedia")) {
                    val file = children(m, "MediaFile").firstOrNull()?.textContent?.trim() ?: continue
                    media[m.getAttribute("ID")] = resolve(base, file)
                }
            }
        }
        val pages = children(doc, "Page").map { pageRef ->
            val pagePath = resolve(docDir, pageRef.getAttribute("BaseLoc"))
            val page = xml(zip, pagePath)
            val area = children(page, "Area").firstOrNull()?.let { box(it) } ?: defaultBox
            val objects = children(page, "Layer").flatMap { layer -> layerObjects(layer) }
            OfdPage(area?.w ?: A4_WIDTH, area?.h ?: A4_HEIGHT, objects)
        }
        if (pages.isEmpty()) throw IllegalStateException("OFD 中没有页面")
        return OfdDocument(pages, media)
    }

    private fun layerObjects(layer: Element): List<OfdObject> {
        val result = ArrayList<OfdObject>()
        for (el in children(layer, "*")) {
            // A block carries no Boundary of its own: its objects are read as the layer's.
            if (el.localName == "PageBlock") { result.addAll(layerObjects(el)); continue }
            val box = OfdBox.parse(el.getAttribute("Boundary")) ?: continue
            when (el.localName) {
                "TextObject" -> {
                    val codes = children(el, "TextCode").map { tc ->
                        TextCode(tc.getAttribute("X").toDoubleOrNull() ?: 0.0, tc.getAttribute("Y").toDoubleOrNull() ?: 0.0,
                            tc.textContent, deltas(tc.getAttribute("DeltaX")))
                    }
                    result.add(OfdObject.Text(box, el.getAttribute("Size").toDoubleOrNull() ?: 3.5,
                        color(children(el, "FillColor").firstOrNull(), 0xFF000000.toInt()), codes))
                }
                "PathObject" -> {
                    val data = children(el, "AbbreviatedData").firstOrNull()?.textContent ?: continue
                    result.add(OfdObject.Path(box, data, el.getAttribute("LineWidth").toDoubleOrNull() ?: 0.353,
                        el.getAttribute("Stroke") != "false", el.getAttribute("Fill") == "true",
                        color(children(el, "StrokeColor").firstOrNull(), 0xFF000000.toInt()),
                        color(children(el, "FillColor").firstOrNull(), 0xFF000000.toInt())))
                }
                "ImageObject" -> result.add(OfdObject.Image(box, el.getAttribute("ResourceID")))
            }
        }
        return result
    }

    /** DeltaX may use "g n d" to repeat the gap d n times. */
    private fun deltas(s: String): List<Double> {
        val parts = s.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val out = ArrayList<Double>()
        var i = 0
        while (i < parts.size) {
            if (parts[i] == "g" && i + 2 < parts.size) {
                repeat(parts[i + 1].toInt()) { out.add(parts[i + 2].toDouble()) }
                i += 3
            } else { parts[i].toDoubleOrNull()?.let { out.add(it) }; i++ }
        }
        return out
    }

    private fun color(el: Element?, default: Int): Int {
        val v = el?.getAttribute("Value")?.trim()?.split(Regex("\\s+"))?.mapNotNull { it.toIntOrNull() }
        if (v == null || v.size < 3) return default
        return (0xFF shl 24) or (v[0] shl 16) or (v[1] shl 8) or v[2]
    }

    private fun box(area: Element) = OfdBox.parse(children(area, "PhysicalBox").firstOrNull()?.textContent)

    /** A location starting with "/" is from the package root, otherwise relative to [dir]. */
    private fun resolve(dir: String, loc: String): String {
        if (loc.startsWith("/")) return loc.trimStart('/')
        val parts = ArrayList((if (dir.isEmpty()) "" else "$dir/").plus(loc).split('/').filter { it.isNotEmpty() && it != "." })
        val out = ArrayList<String>()
        parts.forEach { if (it == "..") out.removeLastOrNull() else out.add(it) }
        return out.joinToString("/")
    }

    private fun xml(zip: ZipFile, name: String): Element {
        val entry = zip.getEntry(name) ?: throw IllegalStateException("缺少 $name")
        return zip.getInputStream(entry).use {
            val builder = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
            // Entities outside the package are never fetched: each resolves to empty text.
            builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            builder.parse(it).documentElement
        }
    }

    /** Descendants by local name ("*" for the direct children of any name). */
    private fun children(root: Element, name: String): List<Element> {
        if (name == "*") {
            val nodes = root.childNodes
            return (0 until nodes.length).mapNotNull { nodes.item(it) as? Element }
        }
        val nodes = root.getElementsByTagNameNS("*", name)
        return (0 until nodes.length).map { nodes.item(it) as Element }
    }
}
