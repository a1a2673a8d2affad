/*
 * The default folder batch extraction writes to: folderName under the shared storage root.
 */
package unzip.shartine.mobile.feature.archive.batch

import android.content.Context
import android.os.Environment
import java.io.File

object StorageLocator {
    fun resolveOutputDir(context: Context, folderName: String): String =
        File(Environment.getExternalStorageDirectory(), folderName).path
}
