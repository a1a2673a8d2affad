/*
 * Gives this installation's id, made once and kept in preferences; guest login and the free quota
 * are keyed by it.
 */
package shared

import android.content.Context
import java.util.UUID

class FileImporter(context: Context) {
    private val prefs = context.getSharedPreferences("install", Context.MODE_PRIVATE)

    @Synchronized
    fun installId(): String =
        prefs.getString("install_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("install_id", it).apply() }
}
