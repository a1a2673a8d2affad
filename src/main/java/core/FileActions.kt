/*
 * Formatting shared by the playback dialogs.
 */
package core

import java.util.Locale

object FileActions {
    /** A play position as m:ss, or h:mm:ss from an hour on. */
    fun formatDuration(millis: Long): String {
        val total = millis.coerceAtLeast(0) / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%d:%02d", m, s)
    }
}
