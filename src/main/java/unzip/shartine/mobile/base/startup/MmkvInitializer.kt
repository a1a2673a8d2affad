/*
 * Initializes the MMKV store at startup, ordered after TimberInitializer.
 */
package unzip.shartine.mobile.base.startup

import android.content.Context
import com.tencent.mmkv.MMKV
import common.StartupInitializer

/** MMKV 初始化。依赖 Timber。 */
class MmkvInitializer : StartupInitializer<Unit> {

    override fun dependencies(): List<Class<out StartupInitializer<*>>> =
        listOf(TimberInitializer::class.java)

    override fun create(context: Context) {
        // Passes the application context instead of the supplied one.
        MMKV.initialize(context.applicationContext)
    }
}
