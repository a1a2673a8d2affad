/*
 * Deletes each given file in list order, ignoring any failure.
 */
package unzip.shartine.mobile.feature.archive.pack

import java.io.File

// 删除给定的文件，不检查删除结果。
internal fun deleteFiles(files: List<File>) {
    for (file in files) file.delete()
}
