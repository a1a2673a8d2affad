/*
 * The kinds of file the catalog lists, picked from the file's extension; Other takes the rest.
 */
package unzip.shartine.mobile.core.filescan.model

import unzip.shartine.mobile.core.filescan.index.FileKind

enum class FileCategory(val kind: FileKind?) {
    Image(FileKind.IMAGE), Video(FileKind.VIDEO), Audio(FileKind.AUDIO), Document(FileKind.DOCUMENT),
    Archive(FileKind.ARCHIVE), Ebook(FileKind.EBOOK), Apk(FileKind.APK), Other(null);

    companion object {
        fun of(name: String): FileCategory = FileKind.of(name).let { kind -> entries.first { it.kind == kind } }
    }
}
