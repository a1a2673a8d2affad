/*
 * Accepts the children of a folder that the file lists show: everything but hidden (dot) entries.
 * The number names the filter's use at its call site.
 */
package common

import java.io.File
import java.io.FileFilter

class ChildFileFilter(private val id: Int) : FileFilter {
    override fun accept(file: File): Boolean = !file.name.startsWith(".")
}
