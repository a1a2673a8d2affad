/*
 * Streams media files of one category from MediaStore as FileItem values, dropping small files
 * and, if asked, those under an external SD card root. Each scan resolves the SD card root once
 * through extSdCardPathProvider, then reads every row of the category's content URI and emits
 * items as the flow is collected, so no query runs until collection starts.
 */
package unzip.shartine.mobile.core.filescan.internal

import android.content.Context
import android.provider.MediaStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.core.filescan.model.FileItem
import unzip.shartine.mobile.core.filescan.model.FileSource

/**
 * MediaStore 实现。仅支持 image/video/audio 三个分类（其余分类不在 MediaStore 范畴）。
 * SD 卡跳过逻辑：通过环境变量 SECONDARY_STORAGE 获取二级存储根路径。
 */
internal class MediaScannerImpl(
    private val context: Context,
) {
    // 扩展 SD 卡路径检测，默认读环境变量
    private val extSdCardPathProvider: () -> String? = ::detectExtSdCardPath

    private fun detectExtSdCardPath(): String? {
        // Returns null when SECONDARY_STORAGE is unset or blank; otherwise takes the first
        // colon-separated path that can be read, e.g. "/a:/b" with only /b readable gives "/b".
        val secondary = System.getenv("SECONDARY_STORAGE")?.takeIf { it.isNotBlank() } ?: return null
        return secondary.split(':').firstOrNull { File(it).canRead() }
    }

    fun scan(
        category: FileCategory,
        skipExtSdCard: Boolean,
        minSizeBytes: Long,
    ): Flow<FileItem> = flow {
        // Other categories throw IllegalStateException when the flow is collected, not when scan
        // is called.
        val uri = when (category) {
            FileCategory.Image -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            FileCategory.Video -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            FileCategory.Audio -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> error("MediaStore 仅支持 Image/Video/Audio，收到：$category")
        }
        val extSdCardRoot = if (skipExtSdCard) extSdCardPathProvider() else null

        val cursor = context.contentResolver.query(
            uri,
            null,
            null,
            null,
            null,
        ) ?: return@flow
        // use closes the cursor even if collection is cancelled or the collector throws.
        cursor.use { c ->
            val dataIdx = c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            val sizeIdx = c.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            val dateIdx = c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)

            while (c.moveToNext()) {
                val path = c.getString(dataIdx) ?: continue
                val size = c.getLong(sizeIdx)
                // The comparison is strict, so with minSizeBytes 0, zero-byte entries are dropped.
                if (size <= minSizeBytes) continue
                if (extSdCardRoot != null && path.startsWith(extSdCardRoot)) continue

                // DATE_MODIFIED is in seconds, so multiplying by 1000 gives milliseconds.
                emit(
                    FileItem(
                        path = path,
                        name = File(path).name,
                        sizeBytes = size,
                        lastModified = c.getLong(dateIdx) * 1000L,
                        category = category,
                        source = FileSource.MediaStore,
                        canBeZipped = true,
                    ),
                )
            }
        }
    }
}
