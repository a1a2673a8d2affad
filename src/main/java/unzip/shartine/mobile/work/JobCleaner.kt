/*
 * Housekeeping for background jobs: the per-job input folders under files/slim_jobs and a
 * delete that never throws.
 */
package unzip.shartine.mobile.work

import java.io.File
import java.util.concurrent.ConcurrentHashMap

object JobCleaner {
    private val folders = ConcurrentHashMap<String, File>()

    /** 登记作业的临时输入目录。 */
    fun register(jobId: String, folder: File) {
        folders[jobId] = folder
    }

    /** 删除作业的临时输入目录并忘掉它。 */
    fun forget(jobId: String) {
        folders.remove(jobId)?.deleteRecursively()
    }
}

/** 删除文件，失败或路径为空时忽略。 */
fun deleteSafely(path: String?) {
    if (path != null) runCatching { File(path).delete() }
}
