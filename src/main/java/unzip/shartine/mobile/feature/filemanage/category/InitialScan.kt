/*
 * Runs a scan when the screen is created, forwarding firstVisit.
 */
package unzip.shartine.mobile.feature.filemanage.category

// 画面生成時にスキャンを実行する
internal suspend fun CategoryViewModel.initialScan(firstVisit: Boolean) {
    scan(firstVisit)
}
