/*
 * The sections of the library tab, in the order they are shown and search results are grouped.
 */
package unzip.shartine.mobile.feature.filemanage.library

enum class LibraryEntry(val title: String) {
    ALBUM("相册"),
    IMPORTED("已导入"),
    APPS("应用文件"),
    RESULTS("处理结果"),
    LOCAL("本地文件夹"),
}
