/*
 * What the archive preview shows: the listing status, a node of the entry tree, a blocking dialog,
 * a short message, and the search query handed on to the unzip screen.
 */
package o

import unzip.shartine.mobile.core.archive.listing.ArchiveEntry

sealed interface PreviewStatus

data object LoadingStatus : PreviewStatus

data object LoadedStatus : PreviewStatus

/** 文件名也被加密，需先输入密码才能列出。 */
data object HeaderPasswordStatus : PreviewStatus

/** 无法列出内容（格式不支持或文件损坏），改为直接解压。 */
data object UnsupportedStatus : PreviewStatus

/** 树中的一项；目录也可能只由文件路径推出，此时 entry 为 null。 */
data class TreeNode(val path: String, val name: String, val isDirectory: Boolean, val size: Long, val entry: ArchiveEntry?)

sealed interface PreviewBlock

data object NoBlock : PreviewBlock

/** 输入内容密码（查看加密压缩包里的图片）。 */
data object ContentPasswordBlock : PreviewBlock

/** seconds：显示时长；isError：错误样式；withAction：带操作按钮。 */
data class UiMessage(val text: String, val seconds: Int, val isError: Boolean, val withAction: Boolean)

/** 预览页搜索词，按压缩包路径交给解压页。 */
object ArchiveSearchQueries {
    private val queries = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun put(archivePath: String, query: String) {
        queries[archivePath] = query
    }

    fun take(archivePath: String): String? = queries.remove(archivePath)
}

/** 应用私有目录里的文件不接受预览。 */
object PathFilter {
    fun isBlocked(path: String): Boolean = path.startsWith("/data/") || "/Android/data/" in path || "/Android/obb/" in path
}
