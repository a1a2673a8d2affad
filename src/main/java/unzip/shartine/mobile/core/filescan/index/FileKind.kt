/*
 * The kinds of file the index tells apart, picked from the file's extension.
 */
package unzip.shartine.mobile.core.filescan.index

import java.util.Locale

/**
 * Maps a file name to a kind by its last extension, ignoring case; of returns the first entry that
 * lists it, and since no extension appears twice, at most one can match. For example "Photo.JPG"
 * gives IMAGE, "a.tar.gz" gives ARCHIVE and "README" gives null.
 */
enum class FileKind(vararg val extensions: String) {
    IMAGE("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"),
    VIDEO("mp4", "mkv", "avi", "mov", "3gp", "wmv", "flv", "webm", "m4v"),
    AUDIO("mp3", "wav", "flac", "aac", "m4a", "ogg", "amr", "wma"),
    DOCUMENT("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "ofd", "dwg", "dxf", "wps", "csv", "rtf"),
    ARCHIVE("zip", "rar", "7z", "tar", "gz", "bz2", "xz", "tgz", "iso", "jar"),
    EBOOK("epub", "mobi", "azw3", "fb2"),
    APK("apk", "xapk", "apks");

    companion object {
        fun of(name: String): FileKind? {
            val ext = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
            return entries.firstOrNull { ext in it.extensions }
        }
    }
}
