/*
 * The app configuration the screens read: config[ConfigKey.X] gives the switch's current value
 * from the flag store, or its default when the server never sent it.
 */
package shared

enum class ConfigKey(val key: String, val default: Boolean) {
    FORCE_UPDATE("force_update", false),
    AD_FREE("ad_free", false),
}

class AppConfig(private val flags: FlagStore) {
    val config = Values()

    inner class Values {
        operator fun get(key: ConfigKey): Any = flags.get(key.key, key.default)
    }
}

typealias AppConfigProvider = AppConfig
