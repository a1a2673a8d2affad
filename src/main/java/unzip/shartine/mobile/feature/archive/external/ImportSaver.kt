/*
 * Saves chosen entries of an external archive into an import folder and returns the output paths
 * grouped as the input was. save picks the folder, deletes its files older than an hour, then
 * plans target files for each group and copies each item unless its target already exists.
 * Cancellation is checked and progress reported before each item. Every path written or reused is
 * registered in the file index in a finally block, so runs that fail or are cancelled partway
 * still record what they saved.
 */
package unzip.shartine.mobile.feature.archive.external

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.registerManagedFile

/** 将外部压缩包中选中的条目保存到导入目录. */
class ImportSaver(
    private val context: Context,
    private val externalRoot: Uri,
    private val fileIndex: FileIndex,
) {
    /**
     * 保存选中条目 (多组), 保留各自 relative path.
     * 返回每组保存后的目标文件路径.
     */
    suspend fun save(
        units: List<List<ImportItem>>,
        onProgress: (done: Int) -> Unit,
    ): ImportSaveOutcome = withContext(Dispatchers.IO) {
        // The resolved external folder is used only with storage access; otherwise a subfolder of
        // the app's external files dir is used, or of filesDir if that is null.
        val target = (resolveExternal(externalRoot)
            ?.takeIf { hasExternalAccess(context) }
            ?: File(context.getExternalFilesDir(null) ?: context.filesDir, "\u5bfc\u5165\u6587\u4ef6"))
        if (!target.isDirectory && !target.mkdirs()) {
            return@withContext ImportSaveOutcome.Failed("\u4fdd\u5b58\u6587\u4ef6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002\u539f\u6587\u4ef6\u4e0d\u4f1a\u53d7\u5230\u5f71\u54cd")
        }
        // 清除一小时前的旧文件 (避免堆积).
        val cutoff = System.currentTimeMillis() - 60L * 60L * 1000L
        // Only top-level files are pruned. The cutoff is now minus 3,600,000 ms.
        target.listFiles { file -> file.isFile }?.filter { it.lastModified() < cutoff }?.forEach { it.delete() }

        // 即使协程被取消或出错, finally 仍登记已保存的文件.
        val outputs = mutableListOf<List<String>>()
        val saved = mutableListOf<String>()
        try {
            var done = 0
            units.forEach { sorted ->
                val relativePaths = sorted.map { it.entry.path }
                val sizes = sorted.map { it.size }
                // zip pairs items with planned targets and drops any extra on the longer side.
                val targets = planTargets(target, relativePaths, sizes)
                val group = mutableListOf<String>()
                sorted.zip(targets).forEach { (item, file) ->
                    ensureActive()
                    // Reports the count before this item, so three items give 0, 1 and 2.
                    onProgress(done++)
                    if (file.exists()) {
                        // 已存在: 仅刷新 lastModified, 避免被一小时清理删除.
                        file.setLastModified(System.currentTimeMillis())
                    } else {
                        // A non-null result from copy aborts every remaining group; the finally
                        // block still registers the paths already saved.
                        copy(item, file)?.let { return@withContext ImportSaveOutcome.Failed(it) }
                    }
                    group.add(file.path)
                    saved.add(file.path)
                }
                outputs.add(group)
            }
            ImportSaveOutcome.Saved(outputs)
        } finally {
            // 不可取消地登记已保存文件; 单个登记失败不影响其余.
            withContext(NonCancellable) {
                saved.forEach { runCatching { fileIndex.registerManagedFile(it, ManagedKind.IMPORT) } }
            }
        }
    }

    /**
     * On Android R and later, all-files access is required; earlier versions need both the read
     * and the write permission.
     */
    private fun hasExternalAccess(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        }
}
