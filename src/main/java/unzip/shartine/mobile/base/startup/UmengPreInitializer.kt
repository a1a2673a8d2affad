/*
 * Configures the Umeng SDK at startup without starting analytics, ordered after Timber.
 */
package unzip.shartine.mobile.base.startup

import android.content.Context
import com.umeng.commonsdk.UMConfigure
import common.StartupInitializer

/** 友盟预初始化（不初始化统计,仅配置）。 */
class UmengPreInitializer : StartupInitializer<Unit> {

    override fun dependencies(): List<Class<out StartupInitializer<*>>> =
        listOf(TimberInitializer::class.java)

    override fun create(context: Context) {
        UMConfigure.setLogEnabled(false)
        // Pre-inits with a null app key and channel, after SDK logging has been disabled.
        UMConfigure.preInit(context, null, null)
    }
}
