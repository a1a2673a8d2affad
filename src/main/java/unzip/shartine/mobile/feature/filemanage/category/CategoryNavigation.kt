/*
 * Where the category screen sends the user through the navigator: the folder browser at a folder
 * (browse), or at the folder holding a file (locate).
 */
package unzip.shartine.mobile.feature.filemanage.category

import android.content.Context
import android.content.Intent
import java.io.File
import shared.ScreenNavigator

fun ScreenNavigator.openFileManage(context: Context, dir: String) {
    context.startActivity(
        Intent().setClassName(context, "unzip.shartine.mobile.feature.filemanage.local.LocalFolderActivity")
            .putExtra("local_folder_path", dir)
    )
}

fun ScreenNavigator.openCategoryFile(context: Context, path: String) {
    openFileManage(context, File(path).parent ?: return)
}
