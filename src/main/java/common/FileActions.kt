/*
 * Intents between the pack screens and the path lists they carry: the pack-mode screen hands its
 * files to the pack options, the pack options hand a PackDestination to the pack task. It also
 * starts what a file list asks for on its selection: compress them (ZipFileSetActivity), copy
 * them to a chosen folder (BrowseSdcardActivity), extract an archive (UnzipSetActivity), or open a
 * file no in-app viewer reads in another app.
 */
package common

import android.content.Context
import android.content.Intent
import android.text.format.Formatter
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.feature.archive.pack.PackTaskActivity
import o.PackRequest
import shared.MultiOpenRequest
import shared.openIntentFor
import unzip.shartine.mobile.feature.filemanage.shared.CopyRequest
import unzip.shartine.mobile.feature.filemanage.shared.FileRequest
import unzip.shartine.mobile.feature.filemanage.shared.ScanRequest
import unzip.shartine.mobile.feature.filemanage.shared.UnzipRequest
import unzip.shartine.mobile.feature.filemanage.shared.ZipRequest

/** 打开压缩包（解压页）：路径、来源、类型。 */
typealias OpenRequest = MultiOpenRequest

object FileActions {
    fun stringListExtra(intent: Intent, key: String): ArrayList<String> = intent.getStringArrayListExtra(key) ?: arrayListOf()

    fun readFilePaths(intent: Intent, key: String): ArrayList<String> = stringListExtra(intent, key)

    fun formatSize(bytes: Long): String = Formatter.formatFileSize(com.blankj.utilcode.util.Utils.getApp(), bytes)

    /** 打包选项页：ZIP_FILE_LIST、PACK_MODE、pack_name。 */
    fun createPackIntent(context: Context, request: PackRequest): Intent =
        Intent(context, ZipFileSetActivity::class.java)
            .putStringArrayListExtra("ZIP_FILE_LIST", request.inputPaths)
            .putExtra("PACK_MODE", request.mode.name)
            .putExtra("pack_name", request.archiveName)

    /** 打包任务页，带上整份规格。 */
    fun packIntent(context: Context, destination: PackDestination): Intent =
        Intent(context, PackTaskActivity::class.java).putExtra(PackTaskActivity.EXTRA_SPEC, destination.spec)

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

    /** 预览页（单个压缩包，kind 2）或解压页。 */
    fun openArchive(context: Context, request: OpenRequest) = context.startActivity(openIntentFor(context, request))
}
