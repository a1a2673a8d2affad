/*
 * Rescans by calling scan with true, suspending until it returns.
 */
package unzip.shartine.mobile.feature.filemanage.category

// 再スキャンを実行して完了を待つ
internal suspend fun CategoryViewModel.refresh() {
    scan(true)
}
