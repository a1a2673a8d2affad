/*
 * Intents between the pack screens and the path lists they carry: the pack-mode screen hands its
 * files to the pack options, the pack options hand a PackDestination to the pack task.
 */
package common

import android.content.Context
import android.content.Intent
import android.text.format.Formatter
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.feature.archive.pack.PackTaskActivity
import o.PackRequest

object FileActions {
    fun stringListExtra(intent: Intent, key: String): ArrayList<String> = intent.getStringArrayListExtra(key) ?: arrayListOf()

    fun readFilePaths(intent: Intent, key: String): ArrayList<String> = stringListExtra(intent, key)

    fun formatSize(bytes: Long): String = Formatter.formatFileSize(null, bytes)

    /** 打包选项页：ZIP_FILE_LIST、PACK_MODE、pack_name。 */
    fun createPackIntent(context: Context, request: PackRequest): Intent =
        Intent(context, ZipFileSetActivity::class.java)
            .putStringArrayListExtra("ZIP_FILE_LIST", request.inputPaths)
            .putExtra("PACK_MODE", request.mode.name)
            .putExtra("pack_name", request.archiveName)

    /** 打包任务页，带上整份规格。 */
    fun packIntent(context: Context, destination: PackDestination): Intent =
        Intent(context, PackTaskActivity::class.java).putExtra(PackTaskActivity.EXTRA_SPEC, destination.spec)
}
