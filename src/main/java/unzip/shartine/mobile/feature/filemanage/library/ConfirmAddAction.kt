/*
 * Finishes an add-files action. It copies the chosen entries into the target folder and logs an
 * analytics event with counts in buckets. It then builds one summary message and sends it to the
 * success or failure message state, selecting the failed files in the failure case.
 */
package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.filescan.index.FileEntry
import common.countBucket

internal suspend fun LibraryViewModel.confirmAdd(chosen: List<FileEntry>, target: String) {
    val outcome = fileOperations.copyToFolder(target, chosen)
    // Reset once addFiles has returned, before the result and message are worked out.
    addingInProgress.value = false
    val added = outcome.succeeded
    val skipped = outcome.duplicateSkipped
    val failed = outcome.failed
    // success = 全部添加成功；partial = 部分添加部分失败；
    // fail = 全部添加失败；no_space = 磁盘空间不足
    val result = when {
        // Order matters: noSpace wins even with no failures, and empty failures means success even
        // when nothing was added; for example, 2 added and 1 failed gives partial.
        outcome.outOfSpace -> "no_space"
        failed.isEmpty() -> "success"
        added.isEmpty() -> "fail"
        else -> "partial"
    }
    // 仅结构化信号，不含任何名称/路径
    analytics.logEvent(
        "library_add_files",
        mapOf(
            "added_count_bucket" to countBucket(added.size),
            "skipped_count_bucket" to countBucket(skipped.size),
            "result" to result
        )
    )
    // An outcome message overrides the built one; otherwise empty parts are dropped, so 3 added
    // and 1 skipped gives two parts joined by a full-width comma.
    val message = outcome.message ?: when {
        (added.isEmpty() && failed.isEmpty()) -> "这些文件已经在文件夹里了"
        else -> {
            listOfNotNull(
                "已添加 ${added.size} 个文件".takeIf { added.isNotEmpty() },
                "跳过 ${skipped.size} 个已存在的".takeIf { skipped.isNotEmpty() },
                "${failed.size} 个添加失败".takeIf { failed.isNotEmpty() },
            ).joinToString(separator = "，")
        }
    }
    // 没有失败时直接给出成功提示；有失败时选中添加失败的文件并给出失败提示
    if (failed.isEmpty()) {
        _addSuccessMessage.value = message
    } else {
        // Replaces the whole selection with the ids of the failed entries.
        setSelectedIds(failed.map { it.id }.toHashSet())
        _addFailureMessage.value = message
    }
}
