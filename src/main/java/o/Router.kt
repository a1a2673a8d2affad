/*
 * Opens the photo preview (the in-app photo viewer) on an image a list screen taps.
 */
package o

import android.content.Context
import android.content.Intent
import unzip.shartine.mobile.feature.viewer.photo.PhotoFileDisplayActivity

class PreviewDestination(val path: String)

object Router {
    fun open(context: Context, destination: PreviewDestination) {
        context.startActivity(Intent(context, PhotoFileDisplayActivity::class.java).putExtra("key_path", destination.path))
    }
}
