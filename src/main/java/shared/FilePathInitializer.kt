/*
 * Lazy initializer that reads the opened file's path from the activity's "path" extra; a missing
 * extra gives an empty path.
 */
package shared

import android.app.Activity

class FilePathInitializer(private val activity: Activity, private val kind: Int) : () -> String {
    override fun invoke(): String = activity.intent.getStringExtra("path").orEmpty()
}
