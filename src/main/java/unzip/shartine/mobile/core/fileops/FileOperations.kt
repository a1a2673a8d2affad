/*
 * Runs folder and file work on the IO dispatcher: listing, emptiness and writability checks,
 * folder creation, move, copy, delete and rename. The methods that change files handle one item at
 * a time and keep going after a failure. They return lists of what succeeded and what failed. move
 * makes no target checks of its own; moveBlocker holds them. After a delete, the file index,
 * catalog and cache cleaner are updated only for paths whose removal on disk was confirmed.
 */
package unzip.shartine.mobile.core.fileops

import android.os.Environment
import common.CreateFailure
import common.CreateResult
import common.CreateSuccess
import common.FileCacheCleaner
import common.FileCatalogRepository
import common.FileNameValidator
import common.FileOpResult
import common.FileUtils
import common.FolderEntry
import common.FolderListFilter
import common.FolderSortComparator
import common.NameEmpty
import common.NameInvalid
import common.NameValid
import common.RenameFailure
import common.RenameResult
import common.RenameSuccess
import common.RenameUnchanged
import common.WorkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.copiedSourceIds
import unzip.shartine.mobile.core.filescan.index.onDeleted
import unzip.shartine.mobile.core.filescan.index.onMoved
import unzip.shartine.mobile.core.filescan.index.register
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FileOperations @Inject constructor(
    private val fileIndex: FileIndex,
    private val catalog: FileCatalogRepository,
    private val cacheCleaner: FileCacheCleaner,
) {
    /** 文件库的根目录：共享存储的根。 */
    fun rootPath(): String = Environment.getExternalStorageDirectory().path

    suspend fun listFolders(dir: String): List<FolderEntry> = withContext(Dispatchers.IO) {
        // Only the external storage root gets shallow set to true, and that flag is handed to
        // FolderListFilter.
        val shallow = File(dir).path == Environment.getExternalStorageDirectory().path
        // listFiles returns null when dir cannot be listed as a directory, and that case yields an
        // empty list.
        File(dir).listFiles(FolderListFilter(shallow))
            ?.sortedWith(FolderSortComparator)
            ?.map { FolderEntry(path = it.path, name = it.name) }
            ?: emptyList()
    }

    /** Actions a selection may not take: those that change files, where one can't be changed. */
    suspend fun restrictions(files: List<FileEntry>): Set<FileAction> {
        val modifiable = modifiableIds(files)
        return if (files.all { it.id in modifiable }) emptySet() else setOf(FileAction.DELETE, FileAction.RENAME, FileAction.MOVE)
    }

    suspend fun isEmptyFolder(dir: String): Boolean = withContext(Dispatchers.IO) {
        // A folder whose entries all start with a dot counts as empty, and so does a folder with
        // no entries; a path that cannot be listed gives false.
        File(dir).list()?.all { it.startsWith(".") } ?: false
    }

    suspend fun modifiableIds(files: List<FileEntry>): HashSet<Long> = withContext(Dispatchers.IO) {
        // Caches canWrite per parent path so files sharing a folder check it once; the result
        // keeps the ids of files whose folder is writable and which still exist.
        val writable = HashMap<String, Boolean>()
        files
            .filter { writable.getOrPut(it.parentPath) { File(it.parentPath).canWrite() } }
            .filter { File(it.path).exists() }
            .mapTo(HashSet()) { it.id }
    }

    suspend fun createFolder(parentDir: String, name: String): CreateResult = withContext(Dispatchers.IO) {
        val parent = File(parentDir)
        when (val result = FileNameValidator.validate(name, originalName = "", isDirectory = true, conflictCheck = { File(parent, it).exists() })) {
            is NameInvalid -> CreateFailure(result.message)
            NameEmpty -> CreateFailure("名称不能为空")
            is NameValid -> {
                val dir = File(parent, result.name)
                // mkdir returns false if the folder appeared after validation or the parent is
                // gone, and either case becomes a failure.
                if (dir.mkdir()) CreateSuccess(dir.path) else CreateFailure("新建文件夹失败，请重试")
            }
        }
    }

    suspend fun moveBlocker(targetDir: String, files: List<FileEntry>): String? = withContext(Dispatchers.IO) {
        val target = File(targetDir)
        val path = target.path
        // Returns the first reason the move is blocked, or null when it may go ahead; the order of
        // the checks decides which message is shown.
        when {
            !target.isDirectory -> "目标文件夹已不存在"
            !target.canWrite() -> "目标文件夹不可写入"
            // The trailing slash keeps siblings apart: target /a/b lies inside folder /a, but /ab
            // does not.
            files.any { it.isDirectory && (path == it.path || path.startsWith("${it.path}/")) } -> "不能移动到自身或其子文件夹"
            // An empty file list also passes this check, so an empty move is reported as already
            // in place.
            files.all { it.parentPath == path } -> "文件已在该文件夹中"
            else -> null
        }
    }

    // 移动（含同文件夹忽略）：已在目标文件夹中的不动，其余逐个移动，失败不中断
    suspend fun move(targetDir: String, files: List<FileEntry>): WorkResult = withContext(Dispatchers.IO) {
        val target = File(targetDir)
        val moved = mutableListOf<FileEntry>()
        val failed = mutableListOf<FileEntry>()
        files.forEach { f ->
            when {
                // Items already in the target count as moved without touching the disk.
                f.parentPath == target.path -> moved += f
                moveOne(f, target) -> moved += f
                else -> failed += f
            }
        }
        if (failed.isNotEmpty()) Timber.w("移动有 %d 个没成功", failed.size)
        WorkResult(moved, failed)
    }

    // 添加（复制）：跳过已在该文件夹中的项，校验空间，逐个复制，失败不中断
    suspend fun copyToFolder(targetDir: String, files: List<FileEntry>): FileOpResult = withContext(Dispatchers.IO) {
        val target = File(targetDir)
        // Entries with a repeated id are dropped first, so each one is copied and reported once.
        val deduped = files.distinctBy { it.id }
        if (!target.isDirectory || !target.canWrite()) {
            return@withContext FileOpResult(
                succeeded = emptyList(),
                duplicateSkipped = emptyList(),
                failed = deduped,
                message = "目标文件夹已不存在或无法写入",
            )
        }
        // Ids that the index already lists under the target; matching items are reported as
        // duplicateSkipped and are not copied.
        val existing = fileIndex.copiedSourceIds(target.path)
        val eligible = mutableListOf<FileEntry>()
        val ineligible = mutableListOf<FileEntry>()
        // Folders and items from other folders go to ineligible, which is the list actually
        // copied; a file that already sits in the target goes to eligible.
        deduped.forEach { f ->
            if (f.id in existing) { eligible += f }
            else if (f.isDirectory || f.parentPath != target.path) { ineligible += f }
            else { eligible += f }
        }
        // Folders add nothing to this estimate. For example, files of 3 MB and 5 MB need 8 MB;
        // with 6 MB usable, nothing is copied and outOfSpace is set.
        val required = ineligible.filter { !it.isDirectory }.sumOf { File(it.path).length() }
        if (required > target.usableSpace) {
            return@withContext FileOpResult(
                succeeded = emptyList(),
                duplicateSkipped = eligible,
                failed = ineligible,
                message = "存储空间不足，无法添加这些文件",
                outOfSpace = true,
            )
        }
        val succeeded = mutableListOf<FileEntry>()
        val failed = mutableListOf<FileEntry>()
        ineligible.forEach { f -> if (copyOne(f, target)) succeeded += f else failed += f }
        if (failed.isNotEmpty()) Timber.w("添加文件有 %d 个没成功", failed.size)
        FileOpResult(succeeded, eligible, failed)
    }

    // 删除：逐个删除，失败不中断；删成功的项从索引和记录中移除，文件夹没删成功时另行移除其中的文件记录
    suspend fun delete(files: List<FileEntry>): WorkResult = withContext(Dispatchers.IO) {
        val notLocked = mutableListOf<String>()
        val succeeded = mutableListOf<FileEntry>()
        val failed = mutableListOf<FileEntry>()
        files.forEach { f ->
            val file = File(f.path)
            var deleted = false
            if (file.isDirectory) {
                // Child file paths are collected before deleting, because a partial recursive
                // delete can leave nothing left to walk.
                val children = file.walkTopDown().filter { it.isFile }.map { it.path }.toList()
                // A path that no longer exists counts as deleted, so an item already removed
                // elsewhere still ends up in succeeded.
                if (file.deleteRecursively() || !file.exists()) deleted = true
                // When the folder survives, its unprotected child paths that are gone from disk are
                // still dropped from the index, catalog and cache below.
                if (!deleted) notLocked += children.filterNot { FileUtils.isProtected(it) || File(it).exists() }
            } else if (file.delete() || !file.exists()) {
                deleted = true
            }
            if (deleted) succeeded += f else failed += f
        }
        if (succeeded.isNotEmpty()) {
            fileIndex.onDeleted(succeeded.map { it.path })
            // Folders leave the catalog one at a time through removeFolder, while regular files go
            // in a single removeFiles call; only regular file paths reach the cache cleaner.
            val (folders, regular) = succeeded.partition { it.isDirectory }
            if (regular.isNotEmpty()) catalog.removeFiles(regular.map { it.path })
            folders.forEach { catalog.removeFolder(it.path) }
            cacheCleaner.clear(regular.map { it.path })
        }
        if (notLocked.isNotEmpty()) {
            fileIndex.onDeleted(notLocked)
            catalog.removeFiles(notLocked)
            cacheCleaner.clear(notLocked)
        }
        if (failed.isNotEmpty()) Timber.w("删除有 %d 个没成功", failed.size)
        WorkResult(succeeded, failed)
    }

    // 重命名：原件改名成功后再同步记录
    suspend fun rename(file: FileEntry, input: String): RenameResult = withContext(Dispatchers.IO) {
        val old = File(file.path)
        // A path with no parent cannot be renamed.
        val parent = old.parentFile ?: return@withContext RenameFailure("重命名失败，请重试")
        val newName = when (val validated = FileNameValidator.validate(input, originalName = file.name, isDirectory = file.isDirectory, conflictCheck = { File(parent, it).exists() })) {
            is NameInvalid -> return@withContext RenameFailure(validated.message)
            // Empty input is treated as no change rather than as an error.
            NameEmpty -> return@withContext RenameUnchanged
            is NameValid -> validated.name
        }
        val new = File(parent, newName)
        // This runs after validation, so a file removed in the meantime gets its own message.
        if (!old.exists()) return@withContext RenameFailure("文件已不存在")
        if (!old.renameTo(new)) {
            Timber.w("重命名没成功")
            return@withContext RenameFailure("重命名失败，请重试")
        }
        // relocated is called only after renameTo has succeeded on disk.
        relocated(file, new)
        RenameSuccess(new.path)
    }

    // 复制一项到目标文件夹；重名时另取 "名称(n)"，复制件登记到索引并记下来源
    private suspend fun copyOne(f: FileEntry, target: File): Boolean {
        val dest = freeName(target, f.name)
        val copied = runCatching { File(f.path).copyRecursively(dest) }.getOrDefault(false)
        if (!copied) dest.deleteRecursively() else fileIndex.register(dest.path, null, null, f.id)
        return copied
    }

    // 移动一项：先改名，跨分区时复制后删除原件
    private suspend fun moveOne(f: FileEntry, target: File): Boolean {
        val source = File(f.path)
        val dest = freeName(target, f.name)
        val moved = source.renameTo(dest) ||
            (runCatching { source.copyRecursively(dest) }.getOrDefault(false) && source.deleteRecursively())
        if (moved) relocated(f, dest)
        return moved
    }

    // 原件已换到 new：索引跟随，目录清单中去掉旧路径
    private suspend fun relocated(file: FileEntry, new: File) {
        fileIndex.onMoved(file.path, new.path)
        if (file.isDirectory) catalog.removeFolder(file.path) else catalog.removeFiles(listOf(file.path))
    }

    private fun freeName(dir: File, name: String): File {
        val base = name.substringBeforeLast('.')
        val ext = name.substring(base.length)
        return generateSequence(0) { it + 1 }
            .map { n -> File(dir, if (n == 0) name else "$base($n)$ext") }
            .first { !it.exists() }
    }
}
