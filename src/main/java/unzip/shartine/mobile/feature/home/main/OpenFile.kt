/*
 * Opens an indexed file chosen on the home screen, picking the route by whether it still exists,
 * its directory flag and its kind.
 */
package unzip.shartine.mobile.feature.home.main

import android.content.Intent
import android.widget.Toast

import common.FileActions
import common.FileOpener
import common.OpenRequest

import java.io.File

import unzip.shartine.mobile.core.filescan.index.FileKind
import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.feature.filemanage.result.ResultFolderActivity

/** 打开文件：文件夹进结果浏览页，归档走解压流程，其它分发外开。 */
internal fun HomeFragment.openFile(file: IndexedFile) {
    val ctx = requireContext()
    val path = file.path
    // The index may be stale, so the path is checked on disk first, and a short toast replaces any
    // launch when it is gone.
    if (!File(path).exists()) {
        Toast.makeText(requireContext(), "\u6587\u4ef6\u5df2\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show()
        return
    }
    if (file.isDirectory) {
        startActivity(
            Intent(ctx, ResultFolderActivity::class.java)
                .putExtra("result_folder_path", path)
        )
    } else if (file.kind == FileKind.ARCHIVE) {
        // Archives go to FileActions with the path as a one-item list plus the fixed arguments
        // record and 2.
        FileActions.openArchive(ctx, OpenRequest(mutableListOf(path), "record", 2))
    } else {
        FileOpener.open(ctx, path)
    }
}
