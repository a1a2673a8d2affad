/*
 * The kinds of file a category screen lists (extra category_type carries the name): one index
 * kind each, or the folders.
 */
package unzip.shartine.mobile.feature.filemanage.category

import unzip.shartine.mobile.core.filescan.index.FileKind

enum class CategoryType(val title: String, val kind: FileKind?) {
    ARCHIVE("压缩包", FileKind.ARCHIVE),
    IMAGE("图片", FileKind.IMAGE),
    VIDEO("视频", FileKind.VIDEO),
    DOCUMENT("文档", FileKind.DOCUMENT),
    EBOOK("电子书", FileKind.EBOOK),
    AUDIO("音频", FileKind.AUDIO),
    APK("安装包", FileKind.APK),
    FOLDER("文件夹", null),
}
