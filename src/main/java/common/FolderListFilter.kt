/*
 * Accepts the visible sub-folders of a folder. At the storage root (shallow) the Android folder,
 * which holds other apps' data, is left out as well.
 */
package common

import java.io.File
import java.io.FileFilter

class FolderListFilter(private val shallow: Boolean) : FileFilter {
    override fun accept(file: File): Boolean =
        file.isDirectory && !file.name.startsWith(".") && !(shallow && file.name == "Android")
}
