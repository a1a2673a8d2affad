/*
 * File extensions the document screen sorts by how it opens them: text the in-app text viewer
 * reads, office formats only other apps read, and other kinds handed to other apps.
 */
package common

object StorageLocator {
    val viewerExtensions = listOf(".log", ".md", ".json", ".xml", ".ini", ".conf", ".html", ".htm", ".js", ".java", ".kt", ".py", ".c", ".cpp", ".h")
    val documentExtensions = listOf(".wps", ".et", ".dps", ".pages", ".numbers", ".key", ".odt", ".ods", ".odp")
    val externalExtensions = listOf(".mp3", ".wav", ".flac", ".aac", ".m4a", ".mp4", ".mkv", ".avi", ".mov", ".jpg", ".jpeg", ".png", ".gif", ".webp")
}

/** 文档筛选时加的锁。 */
object FileTypeFilter

object PathRules {
    /** Paths under other apps' private data can't be opened. */
    fun isBlocked(path: String): Boolean = FileUtils.isProtected(path)
}
