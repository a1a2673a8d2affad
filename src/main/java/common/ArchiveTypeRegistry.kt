/*
 * Knows archive file names: the format by suffix (with "tar.gz"-style double suffixes), whether it is
 * a compound format that needs two extraction passes, and the volume number of split archives
 * (name.7z.001, name.part2.rar, name.z01). formatOf/formatFamilyOf give the analytics values, and
 * tokenEnd finds the end of a backslash-escaped command-line token.
 */
package common

import java.util.Locale

/** 格式说明：id、是否嵌套（tar.gz 等需两步解压）、能否解开。 */
data class ArchiveSpec(val id: String, val family: String, val compound: Boolean = false, val isSupported: Boolean = true) {
    /** 能否加密（zip、7z、rar）。 */
    val supportsEncryption: Boolean get() = family == "zip" || family == "7z" || family == "rar"
}

/** 分卷信息：第几卷。 */
data class SplitPart(val index: Int)

/** 按文件名识别的结果。 */
data class ArchiveType(val spec: ArchiveSpec?, val split: SplitPart?, val baseName: String = "") {
    val format: ArchiveSpec? get() = spec
    val payload: ArchiveSpec? get() = spec
}

object ArchiveTypeRegistry {
    private val specs = listOf(
        ArchiveSpec("tar.gz", "tar", compound = true), ArchiveSpec("tgz", "tar", compound = true),
        ArchiveSpec("tar.bz2", "tar", compound = true), ArchiveSpec("tbz2", "tar", compound = true),
        ArchiveSpec("tar.xz", "tar", compound = true), ArchiveSpec("txz", "tar", compound = true),
        ArchiveSpec("zip", "zip"), ArchiveSpec("7z", "7z"), ArchiveSpec("tar", "tar"),
        ArchiveSpec("gz", "gzip"), ArchiveSpec("bz2", "bzip2"), ArchiveSpec("xz", "xz"),
        ArchiveSpec("rar", "rar", isSupported = false), ArchiveSpec("zipx", "zip", isSupported = false),
    )
    private val volume = Regex("""^(.*)\.(\d{3})$""")
    private val rarPart = Regex("""^(.*)\.part(\d+)\.rar$""")
    private val zipPart = Regex("""^(.*)\.z(\d{2})$""")

    /** 按文件名（或路径）识别；不认识的名字返回 null。 */
    fun lookup(name: String): ArchiveType? {
        var base = name.substringAfterLast('/').lowercase(Locale.ROOT)
        var split: SplitPart? = null
        volume.find(base)?.let { base = it.groupValues[1]; split = SplitPart(it.groupValues[2].toInt()) }
        rarPart.find(base)?.let { base = it.groupValues[1] + ".rar"; split = SplitPart(it.groupValues[2].toInt()) }
        zipPart.find(base)?.let { base = it.groupValues[1] + ".zip"; split = SplitPart(it.groupValues[2].toInt()) }
        val spec = specs.firstOrNull { base.endsWith("." + it.id) }
        return if (spec == null && split == null) null
        else ArchiveType(spec, split, name.substringAfterLast('/').take(base.length - (spec?.id?.length?.plus(1) ?: 0)))
    }

    fun byFileName(name: String): ArchiveType? = lookup(name)
}

/** 埋点用格式：如 "tar.gz"、"zip"，不认识为 "other"。 */
fun formatOf(name: String): String = ArchiveTypeRegistry.lookup(name)?.spec?.id ?: "other"

/** 埋点用格式族：如 "tar"、"zip"，不认识为 "other"。 */
fun formatFamilyOf(name: String): String = ArchiveTypeRegistry.lookup(name)?.spec?.family ?: "other"

/** 从 start 起的命令行参数结束位置：遇到未转义的空白为止。 */
fun tokenEnd(start: Int, commandLine: String): Int {
    var i = start
    while (i < commandLine.length && !commandLine[i].isWhitespace()) i += if (commandLine[i] == '\\') 2 else 1
    return minOf(i, commandLine.length)
}
