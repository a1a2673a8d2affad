/*
 * Clears what an interrupted batch left behind, as recorded in its InterruptedSnapshot.
 */
package unzip.shartine.mobile.feature.archive.batch

import java.io.File
import kotlinx.coroutines.delay

/**
 * 有待恢复条目时先稍等片刻，再删除中断批次留下的临时路径（删除失败忽略）。
 */
internal suspend fun BatchExtractSession.cleanupInterrupted(interrupted: InterruptedSnapshot) {
    if (interrupted.pending.isNotEmpty()) delay(800L)
    // Wrapping each path separately means one failed deletion does not stop the rest.
    interrupted.tempPaths.forEach { runCatching { File(it).deleteRecursively() } }
}
