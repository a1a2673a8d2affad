/*
 * Unpacks an EPUB (a zip) into a cache folder and reads its package document: the title, and the
 * chapters in spine order. Chapter titles come from the NCX table of contents where it names the
 * file, otherwise "第 N 章". Hrefs stay relative to the package document's folder, which is the
 * book's dir.
 */
package unzip.shartine.mobile.feature.viewer.epub

import java.io.File
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class EpubChapter(val title: String, val href: String)

class EpubBook(val title: String, val chapters: List<EpubChapter>, val dir: File)

object FileActions {

    /** 解析 EPUB：解压到缓存目录，按 OPF spine 顺序列出章节；没有章节时抛出异常。 */
    fun parseEpub(file: File, cacheDir: File): EpubBook {
        val root = File(cacheDir, "epub_${file.absolutePath.hashCode()}_${file.length()}")
        ZipFile(file).use { zip ->
            for (entry in zip.entries()) {
                val out = File(root, entry.name)
                // Entries that would land outside the folder (../) are skipped.
                if (!out.canonicalPath.startsWith(root.canonicalPath + File.separator)) continue
                if (entry.isDirectory) { out.mkdirs(); continue }
                out.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
            }
        }
        val container = xml(File(root, "META-INF/container.xml"))
        val opfPath = elements(container, "rootfile").first().getAttribute("full-path")
        val opfFile = File(root, opfPath)
        val dir = opfFile.parentFile ?: root
        val opf = xml(opfFile)
        val title = elements(opf, "title").firstOrNull()?.textContent?.trim().orEmpty().ifEmpty { file.nameWithoutExtension }
        val manifest = elements(opf, "item").associate { it.getAttribute("id") to it }
        val spine = elements(opf, "spine").firstOrNull()
        val tocTitles = HashMap<String, String>()
        manifest[spine?.getAttribute("toc")]?.let { ncxItem ->
            val ncxFile = File(dir, ncxItem.getAttribute("href"))
            if (ncxFile.isFile) {
                val ncxDir = ncxFile.parentFile ?: dir
                for (point in elements(xml(ncxFile), "navPoint")) {
                    val label = elements(point, "text").firstOrNull()?.textContent?.trim() ?: continue
                    val src = elements(point, "content").firstOrNull()?.getAttribute("src") ?: continue
                    val key = File(ncxDir, src.substringBefore('#')).canonicalPath
                    tocTitles.putIfAbsent(key, label)
                }
            }
        }
        val chapters = elements(opf, "itemref").mapNotNull { ref -> manifest[ref.getAttribute("idref")] }
            .filter { it.getAttribute("media-type").contains("html") }
            .mapIndexed { i, item ->
                val href = item.getAttribute("href")
                EpubChapter(tocTitles[File(dir, href).canonicalPath] ?: "第 ${i + 1} 章", href)
            }
        if (chapters.isEmpty()) throw IllegalStateException("EPUB 中没有章节")
        return EpubBook(title, chapters, dir)
    }

    private fun xml(file: File) = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        .newDocumentBuilder().parse(file).documentElement

    /** Elements under [root] by local name, whatever namespace prefix they carry. */
    private fun elements(root: Element, name: String): List<Element> {
        val nodes = root.getElementsByTagNameNS("*", name)
        return (0 until nodes.length).map { nodes.item(it) as Element }
    }
}
