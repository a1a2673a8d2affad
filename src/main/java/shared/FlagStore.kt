/*
 * Boolean switches from the server's app config, kept in the "app_config" preferences so they
 * hold between runs. AppConfigRepositoryImpl writes them after each config fetch; AppConfig reads
 * them through its ConfigKey view.
 */
package shared

import android.content.Context

open class ConfigFlag(val key: String)

object EnableShownFlag : ConfigFlag("enable_shown")

object ShowGuideFlag : ConfigFlag("show_guide")

object AutoEnableGuideFlag : ConfigFlag("auto_enable_guide")

object AutoDisableGuideFlag : ConfigFlag("auto_disable_guide")

class FlagStore(context: Context) {
    private val prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    fun set(flag: ConfigFlag, value: Boolean) {
        prefs.edit().putBoolean(flag.key, value).apply()
    }

    fun get(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)
}
