/*
 * Lists the archive named by the intent extra preview_archive (7z l) and serves the preview
 * screen: the entries under the open folder, search over every entry name, the header password
 * that lets an encrypted listing through, a content password checked by extracting one entry, and
 * image thumbnails extracted one entry at a time into the cache.
 */
package unzip.shartine.mobile.feature.archive.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.mutableStateOf
import common.ArchiveTypeRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.Analytics
import o.HeaderPasswordStatus
import o.LoadedStatus
import o.LoadingStatus
import o.NoBlock
import o.PreviewBlock
import o.PreviewStatus
import o.TreeNode
import o.UiMessage
import o.UnsupportedStatus
import shared.ZipInspector
import unzip.shartine.mobile.core.archive.listing.ArchiveEntry
import unzip.shartine.mobile.core.archive.listing.ArchiveLister
import unzip.shartine.mobile.core.archive.listing.ListFailed
import unzip.shartine.mobile.core.archive.listing.ListOk
import unzip.shartine.mobile.core.archive.listing.PasswordRequired
import unzip.shartine.mobile.feature.archive.ZipEncryption

/** requiredBytes：全部文件解压后的大小。 */
data class PreviewUiState(val status: PreviewStatus, val requiredBytes: Long)

@HiltViewModel
class ArchivePreviewViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val context: Context,
    val analytics: Analytics,
    private val lister: ArchiveLister,
) : ViewModel() {
    val archivePath: String = savedStateHandle.get<String>("preview_archive").orEmpty()
    val status = mutableStateOf<PreviewStatus>(LoadingStatus)
    val entries = mutableStateOf(emptyList<ArchiveEntry>())
    val currentDir = mutableStateOf("")
    val searchQuery = mutableStateOf("")
    val committedSearchQuery = mutableStateOf<String?>(null)

    /** 从搜索结果发起解压时要带给解压页的搜索词。 */
    var extractSearchQuery: String? = null
    val block = mutableStateOf<PreviewBlock>(NoBlock)
    val message = mutableStateOf<UiMessage?>(null)
    private var headerPassword: String? = null
    /** 验证通过的内容密码；是状态，缩略图在它给出后重新加载。 */
    val contentPassword = mutableStateOf<String?>(null)
    /**
     * Handed to the lister for listing; the password probe and the thumbnails extract into
     * subfolders of it and delete them afterwards.
     */
    private val workDir get() = File(context.cacheDir, "preview")

    /** zip 内容已加密：缩略图要先输入密码。 */
    val contentEncrypted: Boolean by lazy { ZipInspector.encryptionOf(File(archivePath)) == ZipEncryption.ENCRYPTED }

    /** 文件头显示的格式与后缀不符时为实际格式（如 zip），否则 null。 */
    val mismatchedFormat: String? by lazy {
        // Reads at most 6 bytes, the length of the longest signature in MAGIC; an unreadable file
        // gives an empty head, so nothing matches and the result is null.
        val head = runCatching { File(archivePath).inputStream().use { it.readNBytes(6) } }.getOrDefault(ByteArray(0))
        // A signature matches when the head is at least as long and agrees with it byte for byte;
        // the first matching map key is the detected format.
        val actual = MAGIC.entries.firstOrNull { (_, magic) -> head.size >= magic.size && magic.indices.all { head[it] == magic[it] } }?.key
        val spec = ArchiveTypeRegistry.lookup(archivePath)?.spec
        // Reported only when the registry knows the path's type, that type is not compound, and
        // its family differs from the detected key.
        actual?.takeIf { spec != null && !spec.compound && spec.family != it }
    }

    init {
        load()
    }

    private fun load() {
        // Each call re-lists with the current headerPassword; applyHeaderPassword and
        // refreshAfterPreviewResult both come back here.
        viewModelScope.launch {
            status.value = LoadingStatus
            when (val listed = lister.list(workDir, File(archivePath), headerPassword) {}) {
                is ListOk -> {
                    entries.value = listed.entries
                    status.value = LoadedStatus
                }
                is ListFailed -> status.value = UnsupportedStatus
                else -> {
                    // Every result other than ListOk and ListFailed asks for the header password,
                    // and only PasswordRequired also posts the 3-second retry note.
                    if (listed == PasswordRequired) showMessage(UiMessage("密码错误，请重新输入", 3, true, false))
                    status.value = HeaderPasswordStatus
                }
            }
        }
    }

    /**
     * requiredBytes sums file sizes only and leaves directories out, so files of 10 and 20 bytes
     * plus a folder give 30.
     */
    fun currentState() = PreviewUiState(status.value, entries.value.filterNot { it.isDirectory }.sumOf { it.size })

    fun refreshAfterPreviewResult() = load()

    /** 当前目录下的直接子项，文件夹在前。 */
    fun nodesIn(dir: String): List<TreeNode> {
        // The trailing slash keeps "ab/x" out of folder "a"; the root uses an empty prefix.
        val prefix = if (dir.isEmpty()) "" else "$dir/"
        val nodes = LinkedHashMap<String, TreeNode>()
        for (entry in entries.value) {
            // Backslashes become slashes and a trailing slash is dropped, so both a\b\ and "a/b/"
            // give "a/b".
            val path = entry.path.replace('\\', '/').trimEnd('/')
            if (!path.startsWith(prefix) || path == dir) continue
            val rest = path.removePrefix(prefix)
            val name = rest.substringBefore('/')
            // A deeper path adds a folder node once, with size 0 and no entry, while a direct
            // child is always written. A real directory entry therefore replaces that node in any
            // order: in "a", "a/b/c.txt" makes node "a/b", and entry "a/b/" then overwrites it.
            if ('/' in rest) nodes.getOrPut(prefix + name) { TreeNode(prefix + name, name, true, 0, null) }
            else nodes[path] = TreeNode(path, name, entry.isDirectory, entry.size, entry)
        }
        // Folders sort first because false orders before true; names then compare lower-cased with
        // the root locale.
        return nodes.values.sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase(Locale.ROOT) }))
    }

    /** 名字含搜索词的所有条目。 */
    fun searchResults(): List<TreeNode> {
        val query = committedSearchQuery.value ?: return emptyList()
        // Matches the query against the last path segment only, ignoring case: "cat" finds
        // "pics/Cat.jpg", but "pics" finds only the folder entry "pics" if the archive lists one.
        return entries.value.mapNotNull { entry ->
            val path = entry.path.replace('\\', '/').trimEnd('/')
            val name = path.substringAfterLast('/')
            TreeNode(path, name, entry.isDirectory, entry.size, entry).takeIf { name.contains(query, ignoreCase = true) }
        }
    }

    fun updateQuery(query: String) {
        searchQuery.value = query
        // Whitespace-only input keeps the field text but ends the search.
        committedSearchQuery.value = query.trim().ifEmpty { null }
    }

    fun openDir(path: String) {
        currentDir.value = path
    }

    fun applyHeaderPassword(password: String) {
        headerPassword = password
        load()
    }

    fun setBlock(block: PreviewBlock) {
        this.block.value = block
    }

    fun showMessage(message: UiMessage) {
        this.message.value = message
    }

    /** 解出最小的一个文件来验证内容密码。 */
    suspend fun verifyContentPassword(input: String): Boolean {
        // The smallest file keeps the probe small; an archive with no files cannot be verified and
        // returns false.
        val probe = entries.value.filterNot { it.isDirectory }.minByOrNull { it.size } ?: return false
        val dir = File(workDir, "probe")
        // Success means the extract returned 0, and a thrown error counts as a failed check.
        val ok = runCatching { lister.extractEntries(File(archivePath), dir, input, listOf(probe.path)) == 0 }.getOrDefault(false)
        // The probe folder is removed whether or not the password worked.
        dir.deleteRecursively()
        // Setting contentPassword reruns each row's thumbnail effect, which is keyed on it.
        if (ok) contentPassword.value = input
        return ok
    }

    /**
     * Zero-byte images and images over 20 MiB are skipped, and an encrypted zip needs a verified
     * content password first.
     */
    fun canLoadThumbnail(entry: ArchiveEntry, kind: PreviewKind): Boolean =
        kind == PreviewKind.IMAGE && entry.size in 1..MAX_THUMB_SOURCE_BYTES && (!contentEncrypted || contentPassword.value != null)

    /** 把一张图片解到缓存里缩小解码，失败返回 null。 */
    suspend fun loadThumbnail(entry: ArchiveEntry, kind: PreviewKind): Bitmap? = withContext(Dispatchers.IO) {
        if (kind != PreviewKind.IMAGE) return@withContext null
        val dir = File(workDir, "thumb_${entry.path.hashCode()}")
        try {
            // Uses the verified content password, else the header password, else none.
            val code = lister.extractEntries(File(archivePath), dir, contentPassword.value ?: headerPassword, listOf(entry.path))
            val file = File(dir, entry.path)
            // The extracted file sits at the entry's path under dir; a nonzero code or a missing
            // file gives null.
            if (code != 0 || !file.isFile) return@withContext null
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            // Picks the smallest power of two that brings the longer edge to 256 or below: for a
            // 4000x3000 image the edges run 4000, 2000, 1000, 500, 250, so sample is 16. If
            // reading the bounds failed, the edges are -1 and sample stays 1.
            val sample = generateSequence(1) { it * 2 }.first { maxOf(bounds.outWidth, bounds.outHeight) / it <= THUMB_EDGE }
            BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
        } catch (e: Exception) {
            null
        } finally {
            // Runs on every path out, including the early returns and the catch, so no extracted
            // image stays in the cache.
            dir.deleteRecursively()
        }
    }

    private companion object {
        const val MAX_THUMB_SOURCE_BYTES = 20L * 1024 * 1024
        const val THUMB_EDGE = 256
        val MAGIC = mapOf(
            "zip" to byteArrayOf(0x50, 0x4B, 3, 4), "7z" to byteArrayOf(0x37, 0x7A, 0xBC.toByte(), 0xAF.toByte(), 0x27, 0x1C),
            "rar" to "Rar!".toByteArray(), "gzip" to byteArrayOf(0x1F, 0x8B.toByte()),
        )
    }
}
