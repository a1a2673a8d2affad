/*
 * The format filter of the app files list: all files, or one kind of file.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileKind

enum class AppFormat(val title: String, val kind: FileKind?) {
    ALL("全部", null),
    IMAGE("图片", FileKind.IMAGE),
    VIDEO("视频", FileKind.VIDEO),
    DOCUMENT("文档", FileKind.DOCUMENT),
    ARCHIVE("压缩包", FileKind.ARCHIVE),
    EBOOK("电子书", FileKind.EBOOK),
    AUDIO("音频", FileKind.AUDIO),
    APK("安装包", FileKind.APK);

    fun matches(file: FileEntry): Boolean = kind == null || file.kind == kind
}
