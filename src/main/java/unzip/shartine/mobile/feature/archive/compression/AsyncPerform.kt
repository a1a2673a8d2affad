/*
 * The three one-shot compress tasks (gzip one file, tar.gz a path, zip a path with zip4j): each
 * holds its source and target, shows a progress dialog while executeExtraction runs on the
 * dispatcher, and reports success when the target was written.
 */
package unzip.shartine.mobile.feature.archive.compression

import android.app.ProgressDialog
import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream

/** 各压缩任务的共同部分。 */
abstract class AsyncPerform(
    val context: Context,
    val sourcePath: String,
    val targetPath: String,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    @Suppress("DEPRECATION")
    var progressDialog: ProgressDialog? = null

    /** 目标文件已写出且非空。 */
    fun succeeded(): Boolean = File(targetPath).length() > 0

    @Suppress("DEPRECATION")
    protected fun showProgress() {
        progressDialog = ProgressDialog.show(context, null, "正在压缩…", true, false)
    }
}

class GzipAsyncPerform(context: Context, sourcePath: String, targetPath: String) :
    AsyncPerform(context, sourcePath, targetPath) {
    suspend fun execute() { showProgress(); executeExtraction() }
}

class TarGzAsyncPerform(context: Context, sourcePath: String, targetPath: String) :
    AsyncPerform(context, sourcePath, targetPath) {
    suspend fun execute() { showProgress(); executeExtraction() }

    companion object {
        /** 把 path（文件或整个目录）以 base 为前缀加入 tar。 */
        fun addEntry(path: String, base: String, out: TarArchiveOutputStream) {
            val file = File(path)
            val name = base + file.name
            out.putArchiveEntry(TarArchiveEntry(file, name))
            if (file.isFile) {
                file.inputStream().use { it.copyTo(out) }
                out.closeArchiveEntry()
            } else {
                out.closeArchiveEntry()
                file.listFiles()?.forEach { addEntry(it.path, "$name/", out) }
            }
        }
    }
}

class ZipAsyncPerform(context: Context, sourcePath: String, targetPath: String, val password: CharArray? = null) :
    AsyncPerform(context, sourcePath, targetPath) {
    suspend fun execute() { showProgress(); executeExtraction() }
}
