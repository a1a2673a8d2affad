/*
 * Runs an emulator or debug-environment check at startup and only logs a tagged warning when a
 * reason is returned, so startup is never halted.
 */
package unzip.shartine.mobile.base.startup

import android.content.Context
import common.EmulatorDetector
import common.StartupInitializer
import timber.log.Timber

/** 反调试检测（仅警告,不破坏流程）。依赖 Timber(警告需输出到日志系统)。 */
class AntiDebugInitializer : StartupInitializer<Unit> {

    override fun dependencies(): List<Class<out StartupInitializer<*>>> =
        listOf(TimberInitializer::class.java)

    override fun create(context: Context) {
        // Any exception thrown during detection is swallowed here.
        runCatching {
            EmulatorDetector.detect(context)?.let { reason ->
                Timber.tag("AntiDebug").w("debug environment detected: %s", reason)
            }
        }
    }
}
