/*
 * The crop screen's navigator: a cropped picture opens in the photo viewer.
 */
package shared

import android.app.Activity
import android.content.Intent
import android.net.Uri
import o.Navigator

class CropNavigator(private val kind: Int) : Navigator {
    override fun goToViewer(activity: Activity, uri: String, ext: String, isTemp: Boolean) {
        activity.startActivity(
            Intent().setClassName(activity, "unzip.shartine.mobile.feature.viewer.photo.PhotoFileDisplayActivity")
                .putExtra("key_path", Uri.parse(uri).path),
        )
    }
}
