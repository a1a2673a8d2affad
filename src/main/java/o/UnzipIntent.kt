/*
 * The unzip screen's start: the archives to extract (UNZIP_FILE_LIST), the entry point that
 * opened it and whether it comes from the preview.
 */
package o

import android.content.Context
import android.content.Intent

data class UnzipRequest(val paths: List<String>, val entry: String, val fromPreview: Boolean)

fun createUnzipIntent(context: Context, request: UnzipRequest): Intent =
    Intent().setClassName(context, "unzip.shartine.mobile.feature.archive.UnzipSetActivity")
        .putStringArrayListExtra("UNZIP_FILE_LIST", ArrayList(request.paths))
        .putExtra("entry", request.entry)
        .putExtra("from_preview", request.fromPreview)
