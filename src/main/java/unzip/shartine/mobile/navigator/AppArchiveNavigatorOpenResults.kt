/*
 * Where a finished batch extraction leads: the records tab filtered on a category, or the folder
 * one archive was extracted into.
 */
package unzip.shartine.mobile.navigator

import android.content.Context
import android.content.Intent
import o.MainDestination
import o.NavigationHelper
import unzip.shartine.mobile.feature.filemanage.result.ResultFolderActivity

/** 打开首页记录并按类别筛选（如 "EXTRACT"）。 */
fun ArchiveNavigator.openRecentResults(context: Context, category: String) =
    NavigationHelper.start(context, MainDestination(1, category))

/** 打开解压结果文件夹。 */
fun ArchiveNavigator.openResult(context: Context, resultId: String) =
    context.startActivity(Intent(context, ResultFolderActivity::class.java).putExtra("result_folder_path", resultId))
