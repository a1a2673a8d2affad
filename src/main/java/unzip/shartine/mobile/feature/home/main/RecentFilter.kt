/*
 * The recent-records filter of the home list: everything the app produced, or only the imported,
 * extracted, compressed or slimmed files.
 */
package unzip.shartine.mobile.feature.home.main

enum class RecentFilter(val label: String) {
    ALL("全部"),
    IMPORT("导入"),
    UNZIP("解压"),
    COMPRESS("压缩"),
    SLIM("瘦身"),
}
