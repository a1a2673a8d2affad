/*
 * The coroutine dispatchers the graph hands out: IO for file and network work, Default for CPU
 * work. The graph calls ioDispatcher() for each injection and reads defaultDispatcher directly.
 */
package shared

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object IoDispatcherModule {
    @JvmStatic
    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
}

object DefaultDispatcherModule

object DispatcherHolder {
    @JvmField
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
}
