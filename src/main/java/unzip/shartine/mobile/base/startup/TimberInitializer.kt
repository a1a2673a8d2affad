/*
 * Plants a debug Timber tree so that later log calls produce output.
 */
package unzip.shartine.mobile.base.startup

import android.content.Context
import common.DebugTree
import common.StartupInitializer
import timber.log.Timber

/** 日志门面最早初始化;其他 Initializer 的日志依赖此项。 */
class TimberInitializer : StartupInitializer<Unit> {

    /**
     * Has no dependencies, and the other initializers list this one as theirs.
     */
    override fun dependencies(): List<Class<out StartupInitializer<*>>> = emptyList()

    override fun create(context: Context) {
        Timber.plant(DebugTree())
    }
}
