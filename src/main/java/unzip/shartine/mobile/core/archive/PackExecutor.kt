/*
 * Builds and runs the 7z "a" command lines for packing: archive type, password, volume size and the
 * source paths, all escaped with shellQuote. Returns 7-Zip's exit code; a cancelled caller stops the
 * run by interrupting its thread.
 */
package unzip.shartine.mobile.core.archive

import com.hzy.libp7zip.P7ZipApi
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.archive.listing.runCancellable
import unzip.shartine.mobile.core.archive.listing.shellQuote

/** 打包命令执行器。 */
open class PackExecutor(private val ioDispatcher: CoroutineDispatcher) {

    /** `7z a -t<type> [-p<pwd>] [-v<n>m] archive sources...`；errFile 收集错误输出。 */
    open suspend fun pack(
        archive: File,
        sources: List<File>,
        type: String,
        password: String?,
        splitMb: Int?,
        errFile: File,
    ): Int = withContext(ioDispatcher) {
        val cmd = buildString {
            append("7z a -t").append(type)
            if (!password.isNullOrEmpty()) append(" -p").append(shellQuote(password))
            if (splitMb != null) append(" -v").append(splitMb).append('m')
            append(' ').append(shellQuote(archive.absolutePath))
            sources.forEach { append(' ').append(shellQuote(it.absolutePath)) }
            append(" 2> ").append(shellQuote(errFile.absolutePath))
        }
        // 取消时打断执行 7z 的线程，7z 随即停下（退出码 255）。
        val runner = Thread.currentThread()
        try {
            runCancellable({ runner.interrupt() }) { P7ZipApi.executeCommand(cmd) }
        } finally {
            Thread.interrupted()
        }
    }
}
