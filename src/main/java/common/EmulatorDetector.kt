/*
 * Tells why the app seems to run in a debug environment (an attached debugger, a debuggable
 * build, or an emulator build), or null when nothing points to one.
 */
package common

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Debug

object EmulatorDetector {
    fun detect(context: Context): String? = when {
        Debug.isDebuggerConnected() -> "debugger attached"
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 -> "debuggable build"
        Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") -> "emulator build"
        else -> null
    }
}
