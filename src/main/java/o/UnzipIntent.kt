/*
 * Opens the extract screen (UnzipSetActivity) for archives; the entry (where the user came from)
 * is registered for the archive worker's analytics.
 */
package o

import android.content.Context
import android.content.Intent
import common.ArchiveEntryRegistry
import unzip.shartine.mobile.feature.archive.UnzipSetActivity

/** 解压请求：压缩包路径、入口、是否来自预览。 */
data class UnzipRequest(val paths: List<String>, val entry: String, val fromPreview: Boolean)

fun createUnzipIntent(context: Context, request: UnzipRequest): Intent {
    synchronized(ArchiveEntryRegistry.lock) { request.paths.forEach { ArchiveEntryRegistry.entries[it] = request.entry } }
    return Intent(context, UnzipSetActivity::class.java)
        .putStringArrayListExtra(UnzipSetActivity.unzip_file_list, ArrayList(request.paths))
}
