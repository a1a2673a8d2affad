/*
 * Reads each Uri in list order and checks for cancellation before every read; files whose read
 * returns null are dropped, so the result can be shorter than the input, or empty.
 */
package unzip.shartine.mobile.feature.archive.external

import android.net.Uri
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import o.ProgressState
import o.ReceivedFile

/**
 * 多份文件的读取：逐个读取 Uri，第一个文件读取成功时把进度（第一个文件名 + 文件总数）推给 UI；
 * 读取失败的文件跳过而不是整包失败。
 */
internal class ReceiveFilesJob(
    private val viewModel: ExternalReceiveViewModel,
    private val uris: List<Uri>,
) {
    suspend fun run(): List<ReceivedFile> {
        val selected = mutableListOf<ReceivedFile>()
        uris.forEachIndexed { index, uri ->
            coroutineContext.ensureActive()
            val received = viewModel.importer.readFile(uri)
            if (received != null) {
                val base = received.meta.firstName
                // With three Uris and first name a.zip this gives "a.zip 等 3 个文件"; the count
                // includes files that fail to read.
                val suffix = if (uris.size == 1) base else "$base 等 ${uris.size} 个文件"
                // If the first Uri fails, no progress is posted, even when later files succeed.
                if (index == 0) {
                    viewModel.postState(ProgressState(suffix, "正在读取文件…"))
                }
                selected.add(received)
            }
        }
        return selected
    }
}
