/*
 * The kind of an archive entry by its file extension; images get thumbnails.
 */
package unzip.shartine.mobile.feature.archive.preview

import java.util.Locale

/**
 * Only DOCUMENT reports an analyticsValue that differs from its lowercased constant name; it
 * reports "doc".
 */
enum class PreviewKind(val analyticsValue: String) {
    FOLDER("folder"), IMAGE("image"), VIDEO("video"), AUDIO("audio"), DOCUMENT("doc"), ARCHIVE("archive"), OTHER("other");

    companion object {
        /**
         * A directory is FOLDER whatever its name. Otherwise the text after the last dot is
         * lowercased, so "Song.MP3" gives AUDIO, "a.tar.gz" matches on "gz" alone, and a name
         * without a dot gives OTHER.
         */
        fun of(name: String, isDirectory: Boolean): PreviewKind = if (isDirectory) FOLDER else when (name.substringAfterLast('.', "").lowercase(Locale.ROOT)) {
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic" -> IMAGE
            "mp4", "mkv", "avi", "mov", "3gp", "flv" -> VIDEO
            "mp3", "wav", "flac", "aac", "m4a", "ogg" -> AUDIO
            "txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "epub" -> DOCUMENT
            "zip", "7z", "rar", "tar", "gz", "bz2", "xz" -> ARCHIVE
            else -> OTHER
        }
    }
}
