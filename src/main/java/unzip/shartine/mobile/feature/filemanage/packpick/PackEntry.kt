/*
 * The tabs of the pack picker: files by format, files by source app, the app's own folders
 * (imported, extracted, packed, slimmed) and everything under the storage root. chips are the
 * choices within a tab, in filterIndex order.
 */
package unzip.shartine.mobile.feature.filemanage.packpick

import unzip.shartine.mobile.feature.filemanage.appfiles.AppFormat
import unzip.shartine.mobile.feature.filemanage.appfiles.AppSource

enum class PackEntry(val title: String, val chips: List<String>) {
    FILES("文件", AppFormat.entries.map { it.title }),
    SOURCE("来源", listOf("全部") + AppSource.entries.map { it.title }),
    FOLDERS("文件夹", listOf("全部", "导入", "解压", "压缩", "瘦身")),
    ALL("全部文件", emptyList()),
}
