/*
 * The bottom-bar actions of the file category screens.
 */
package unzip.shartine.mobile.feature.filemanage.shared

enum class FileCategoryBottomAction(val label: String) {
    Unzip("解压"), Zip("压缩"), Copy("复制"), Share("分享"), Rename("重命名"), Delete("删除")
}
