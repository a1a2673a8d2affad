/*
 * Opens a file a list screen taps: a video in the app's video player, any other file through
 * common.FileOpener (another app that can view it).
 */
package app

import android.content.Context
import android.content.Intent
import unzip.shartine.mobile.core.filescan.index.FileKind
import unzip.shartine.mobile.feature.viewer.video.VideoFileDisplayActivity

class OpenFileRequest(val path: String)

object FileOpener {
    fun open(context: Context, request: OpenFileRequest) {
        if (FileKind.of(request.path) == FileKind.VIDEO) {
            context.startActivity(Intent(context, VideoFileDisplayActivity::class.java).putExtra("path_video", request.path))
        } else {
            common.FileOpener.open(context, request.path)
        }
    }
}
