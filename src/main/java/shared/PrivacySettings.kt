/*
 * The user's privacy switches, kept in the app's private preferences. A switch never set reads as
 * its default.
 */
package shared

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

enum class PrivacyKeys(val key: String, val default: Boolean) {
    /** 允许其他应用把文件分享 / 打开到本应用。 */
    EXTERNAL_OPEN("privacy_external_open", true),
}

@Singleton
class PrivacySettings @Inject constructor(@ApplicationContext context: Context) {
    val store = Store(context.getSharedPreferences("privacy_settings", Context.MODE_PRIVATE))

    class Store(private val prefs: SharedPreferences) {
        fun read(key: PrivacyKeys): Boolean = prefs.getBoolean(key.key, key.default)
    }
}
