/*
 * The coroutine context for work kept off the main thread (building texts, reading resources).
 */
package core

import kotlinx.coroutines.Dispatchers

object Contexts {
    val background = Dispatchers.Default
}
