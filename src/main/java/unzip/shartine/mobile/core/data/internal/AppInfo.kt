/*
 * The installed app's version name, sent with config and quota requests.
 */
package unzip.shartine.mobile.core.data.internal

import android.content.Context

class AppInfo(context: Context) {
    val versionName: String =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
            .getOrNull() ?: "1.0"
}
