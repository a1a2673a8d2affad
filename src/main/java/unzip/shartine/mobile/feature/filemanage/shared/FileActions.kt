/*
 * Starts what a category screen's bottom bar asks for on the selected files: compress them
 * (ZipFileSetActivity), copy them to a chosen folder (BrowseSdcardActivity), extract an archive
 * (UnzipSetActivity), or open a file no in-app viewer reads in another app.
 */
package unzip.shartine.mobile.feature.filemanage.shared

import android.app.Activity
import android.content.Context
import android.content.Intent
import common.DocumentLauncher

sealed class FileRequest
class ZipRequest(val paths: List<String>, val type: String? = null, val password: String? = null) : FileRequest()
class CopyRequest(val paths: List<String>) : FileRequest()
class UnzipRequest(val paths: List<String>) : FileRequest()
/** 打开未识别类型的文件（来自 tag 所在的列表）。 */
class ScanRequest(val path: String, val tag: String) : FileRequest()

/** A selection-bar event posted on AppEvents after a share: selection mode and selected count. */
data class ShareEvent(val selectMode: Boolean, val count: Int)

object FileActions {
    fun start(context: Context, request: FileRequest) {
        val intent = when (request) {
            is ZipRequest -> screen(context, "feature.archive.ZipFileSetActivity").putStringArrayListExtra("ZIP_FILE_LIST", ArrayList(request.paths))
            is CopyRequest -> screen(context, "feature.archive.browse.BrowseSdcardActivity").putStringArrayListExtra("COPY_FILE_LIST", ArrayList(request.paths))
            is UnzipRequest -> screen(context, "feature.archive.UnzipSetActivity").putStringArrayListExtra("UNZIP_FILE_LIST", ArrayList(request.paths))
            is ScanRequest -> return DocumentLauncher.openExternal(context, request.path)
        }
        context.startActivity(intent)
    }

    fun launch(context: Context, request: FileRequest) = start(context, request)
    fun execute(context: Context, request: FileRequest) = start(context, request)

    private fun screen(context: Context, name: String) = Intent().setClassName(context, "unzip.shartine.mobile.$name")
}

/** After a rename the screen is built again, so it lists the file under its new name. */
class RenameCallback(private val activity: Activity, private val id: Int) : (String) -> Unit {
    override fun invoke(newPath: String) = activity.recreate()
}
