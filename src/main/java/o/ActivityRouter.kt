/*
 * Opens the screens a file screen leads to outside its own area. openXParticle opens the import
 * tutorial, which shows how to bring files over from other apps.
 */
package o

import android.app.Activity
import android.content.Intent

class ActivityRouter(private val activity: Activity) {
    fun openXParticle() {
        activity.startActivity(Intent().setClassName(activity, "unzip.shartine.mobile.feature.filemanage.ExternalImportActivity"))
    }
}
