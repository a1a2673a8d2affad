/*
 * After a pack succeeded, saves a copy of each output where the user asked for one: a custom output
 * folder path and/or a folder picked through the system picker (tree URI). Returns the result with
 * the counts of copies saved and failed.
 */
package unzip.shartine.mobile.feature.archive.pack

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import common.PackResult
import common.PackSpec
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PackRecorder(private val context: Context) {

    suspend fun record(spec: PackSpec, result: PackResult): PackResult = withContext(Dispatchers.IO) {
        var saved = 0
        var failed = 0
        val folder = spec.outputFolderUri?.let { DocumentFile.fromTreeUri(context, Uri.parse(it)) }
        val custom = spec.customOutputDir?.takeIf { it.isNotEmpty() && it != spec.outputDir }?.let(::File)
        for (path in result.outputs) {
            val src = File(path)
            if (custom != null) {
                if (runCatching { src.copyTo(File(custom, src.name), overwrite = true) }.isSuccess) saved++ else failed++
            }
            if (folder != null) {
                val ok = runCatching {
                    val doc = folder.createFile("application/octet-stream", src.name)!!
                    context.contentResolver.openOutputStream(doc.uri)!!.use { out -> src.inputStream().use { it.copyTo(out) } }
                }.isSuccess
                if (ok) saved++ else failed++
            }
        }
        result.copy(customSaved = saved, customFailed = failed)
    }
}
