/*
 * One titled group of a grouped file list (a date, a type or a source folder) and whether the
 * group is expanded and selected as a whole. The category screens name the title fileType,
 * categoryName or header and the selection flag isSelected; all of them are these two fields.
 */
package common

import unzip.shartine.mobile.core.filelist.DocFileInfo

class FileGroup(val files: ArrayList<DocFileInfo>, val title: String, var expanded: Boolean) {
    var selected = false

    val items get() = files
    val infos get() = files
    val fileType get() = title
    val categoryName get() = title
    val header get() = title
    @get:JvmName("isSelectedAlias") @set:JvmName("setSelectedAlias")
    var isSelected: Boolean
        get() = selected
        set(value) { selected = value }
}

typealias TencentFileGroup = FileGroup
