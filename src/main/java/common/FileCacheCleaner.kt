/*
 * Keeps the system's media catalogue in step with files the app changed: each path is handed to
 * the media scanner, which drops entries whose file is gone and refreshes those that changed.
 */
package common

import android.content.Context
import android.media.MediaScannerConnection
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FileCacheCleaner @Inject constructor(@ApplicationContext private val context: Context) {
    fun clear(paths: List<String>) {
        if (paths.isNotEmpty()) MediaScannerConnection.scanFile(context, paths.toTypedArray(), null, null)
    }
}
