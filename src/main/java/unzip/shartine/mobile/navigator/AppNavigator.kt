/*
 * The archive screens' name for their navigator, and the moves they ask of it.
 */
package unzip.shartine.mobile.navigator

import android.content.Context
import android.widget.Toast

typealias AppNavigator = ArchiveNavigator

/** 显示一条错误提示。 */
fun ArchiveNavigator.showError(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

/** 打开主界面的最近记录页，按记录类别（IMPORT / EXTRACT / ARCHIVE / SLIM）筛选。 */
fun ArchiveNavigator.openMainTab(context: Context, category: String) = openRecentResults(context, category)
