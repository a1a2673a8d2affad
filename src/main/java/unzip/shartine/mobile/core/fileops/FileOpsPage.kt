/*
 * The screens that host file actions; an extraction started from one names it as its entry.
 */
package unzip.shartine.mobile.core.fileops

import java.util.Locale

enum class FileOpsPage {
    HOME, APP_FILES, CATEGORY, LIBRARY, LOCAL_FOLDER;

    fun getArchiveEntry(): String = name.lowercase(Locale.ROOT)
}
