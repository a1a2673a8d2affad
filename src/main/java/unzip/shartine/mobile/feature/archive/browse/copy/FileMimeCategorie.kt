/*
 * The kinds of file the folder browser tells apart by name: the three archive kinds it opens and
 * the rest.
 */
package unzip.shartine.mobile.feature.archive.browse.copy

enum class FileMimeCategorie {
    rar, zip, sevenZip, other;

    companion object {
        @JvmStatic
        fun of(name: String?): FileMimeCategorie = when (name?.substringAfterLast('.', "")?.lowercase()) {
            "rar" -> rar
            "zip" -> zip
            "7z" -> sevenZip
            else -> other
        }
    }
}
