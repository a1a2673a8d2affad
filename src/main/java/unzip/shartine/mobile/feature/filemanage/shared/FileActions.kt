/*
 * The requests a category screen's bottom bar hands to common.FileActions on the selected files,
 * and what follows a share or a rename.
 */
package unzip.shartine.mobile.feature.filemanage.shared

import android.app.Activity

sealed class FileRequest
class ZipRequest(val paths: List<String>, val type: String? = null, val password: String? = null) : FileRequest()
class CopyRequest(val paths: List<String>) : FileRequest()
class UnzipRequest(val paths: List<String>) : FileRequest()
/** 打开未识别类型的文件（来自 tag 所在的列表）。 */
class ScanRequest(val path: String, val tag: String) : FileRequest()

/** A selection-bar event posted on AppEvents after a share: selection mode and selected count. */
data class ShareEvent(val selectMode: Boolean, val count: Int)

/** The file lists' actions, under the name the chat-app tabs import. */
typealias FileActions = common.FileActions

/** After a rename the screen is built again, so it lists the file under its new name. */
class RenameCallback(private val activity: Activity, private val id: Int) : (String) -> Unit {
    override fun invoke(newPath: String) = activity.recreate()
}
