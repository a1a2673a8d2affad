/*
 * Orders folders by name, ignoring case.
 */
package common

import java.io.File

object FolderSortComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int = a.name.compareTo(b.name, ignoreCase = true)
}
