/*
 * The files picked for packing and the intent that hands them to the pack screen (PackModeActivity
 * reads their paths from pack_file_list). outputDir and name are left to the pack screen when null.
 */
package common

import android.content.Context
import android.content.Intent
import unzip.shartine.mobile.core.filescan.index.FileEntry

data class PickArgs(val entries: ArrayList<FileEntry>, val outputDir: String?, val name: String?)

fun createPackIntent(context: Context, args: PickArgs): Intent =
    Intent().setClassName(context, "unzip.shartine.mobile.feature.archive.pack.PackModeActivity")
        .putStringArrayListExtra("pack_file_list", ArrayList(args.entries.map { it.path }))
        .putExtra("pack_output_dir", args.outputDir)
        .putExtra("pack_name", args.name)
