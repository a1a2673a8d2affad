/*
 * The batch being extracted: its archives with their status, the phase the screen shows, and the
 * queue flags the session steps on (stopped, running). Items and phase are Compose state, so the
 * screen redraws as the run moves on.
 */
package unzip.shartine.mobile.feature.archive.batch

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File
import o.BatchItemStatus
import o.ItemInterrupted
import o.ItemPending
import o.ItemSucceeded

/**
 * The host switches its bottom controls on this value. The queue starts in CONFIRM.
 */
enum class BatchPhase { CONFIRM, RUNNING, DONE }

/** 压缩包来源：本地路径（可删除源文件）或外部应用分享的文档。 */
sealed interface ArchiveSource {
    data class FileSource(val path: String) : ArchiveSource
    data class DocumentSource(val docUri: String, val folderUri: String = "", val folderName: String = "") : ArchiveSource
}

data class BatchItem(
    val source: ArchiveSource,
    val name: String,
    val sizeBytes: Long,
    val status: BatchItemStatus = ItemPending,
    val password: String? = null,
    val needsPassword: Boolean = false,
    val destDir: String? = null,
    val detail: String? = null,
    val workId: String? = null,
) {
    /** 解压后可删除的源文件；分享进来的文档没有。 */
    fun sourceFile(): File? = (source as? ArchiveSource.FileSource)?.let { File(it.path) }
}

/** 一次运行结束时的条目。 */
data class BatchResult(val items: List<BatchItem>) {
    val succeeded: Int get() = items.count { it.status is ItemSucceeded }
}

/** 中断批次的快照：待恢复条目与要清掉的临时路径。 */
data class InterruptedSnapshot(val pending: List<BatchItem>, val tempPaths: List<String>)

class BatchQueue {
    /**
     * Each write replaces the whole list instead of changing it in place, so the state sees a new
     * value and the screens redraw.
     */
    private var list by mutableStateOf(emptyList<BatchItem>())
    val items: List<BatchItem> get() = list
    var phase by mutableStateOf(BatchPhase.CONFIRM)

    @Volatile var stopped = false
    @Volatile var isRunning = false

    /** 正在解压的条目；skipCurrent 通过它取消。 */
    internal var cancelRunning: () -> Unit = {}

    fun entries(): List<BatchItem> = list

    /**
     * True while at least one item is still in the pending state.
     */
    fun hasReady() = list.any { it.status == ItemPending }

    fun hasInterrupted() = list.any { it.status == ItemInterrupted }

    /**
     * Keeps pending, running, skipped, failed and interrupted items alike, meaning everything not
     * yet succeeded.
     */
    fun unfinishedItems() = list.filter { it.status !is ItemSucceeded }

    fun replaceItems(items: List<BatchItem>) {
        list = items
    }

    /**
     * Copies the list, replaces the one item with change's result, then swaps the copy in. An
     * index outside the list throws IndexOutOfBoundsException.
     */
    internal fun update(index: Int, change: (BatchItem) -> BatchItem) {
        list = list.toMutableList().also { it[index] = change(it[index]) }
    }

    /**
     * cancelRunning starts as a no-op, so calling this before a cancel action has been installed
     * does nothing.
     */
    fun skipCurrent() = cancelRunning()

    /**
     * Clearing needsPassword hides this item's password field on the batch screen.
     */
    fun setItemPassword(index: Int, password: String, detail: String) =
        update(index) { it.copy(password = password, needsPassword = false, detail = detail) }

    /** 给所有未成功的条目设同一个密码。 */
    fun setAllPasswords(password: String, detail: String) {
        // Succeeded items are kept unchanged. For example, with [succeeded, failed, pending], only
        // the last two get the password and detail.
        list = list.map { if (it.status is ItemSucceeded) it else it.copy(password = password, needsPassword = false, detail = detail) }
    }
}
