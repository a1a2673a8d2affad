/*
 * Copies each source path into a destination directory on a background dispatcher, picking a
 * numbered name when one is taken, then passes the failure count to the browse activity on its UI
 * thread. Copying and the media scan both finish inside withContext before the listener is
 * contacted.
 */
package unzip.shartine.mobile.feature.archive.browse

import android.media.MediaScannerConnection
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * Copies the source files on [dispatcher], then reports the failed count to the
 * listener's activity on its UI thread.
 */
internal suspend fun RecoverDocAsyncTask.execute() {
    val result =
        withContext(dispatcher) {
            // Copy each source into the output directory, then scan the new files so
            // they appear in the media library.
            copyFailedCount()
        }

    val listener = this.listener
    // With no listener the copy still runs, but no result is posted.
    if (listener != null) {
        val activity = listener.target as BrowseSdcardActivity
        activity.runOnUiThread(ResultRunnable(activity, result, 3))
    }
}

private fun RecoverDocAsyncTask.copyFailedCount(): Int {
    var copyedFiles = ArrayList<String>()
    var failedCount = 0

    for (displayName in this.sourcePaths) {
        var dist: File? = null
        try {
            val src = File(displayName)
            val distDir = File(this.destDir)
            if (!distDir.exists()) {
                distDir.mkdirs()
            }

            // Keep only the file name after the last path separator.
            var index = displayName.lastIndexOf('/') + 1
            var fileName = displayName.substring(index)
            var f = File(distDir, fileName)
            var suffixIdx = 1
            // Numbered names are tried until one is free, so the destination never overwrites an
            // existing file.
            while (f.exists()) {
                f = File(distDir, IndexedNameFormatter.format(suffixIdx, fileName))
                suffixIdx += 1
            }
            dist = f
            RecoverDocAsyncTask.Companion.copyFile(src, dist)
            copyedFiles.add(dist.absolutePath)
        } catch (e: IOException) {
            Timber.w(e)
            failedCount += 1
            // dist is set only once a free name is found, so a failure before that point deletes
            // nothing.
            if (dist != null) {
                dist.delete()
            }
        }
    }
    // Only successful copies are scanned, and the scan is skipped when every copy failed.
    if (!copyedFiles.isEmpty()) {
        MediaScannerConnection.scanFile(this.context, copyedFiles.toTypedArray(), null, null)
    }

    return failedCount
}
