/*
 * The o.* names of core.ComposeHost and of Compose's mutable state holder.
 */
package o

typealias ComposeHost = core.ComposeHost

typealias MutableStateHolder<T> = androidx.compose.runtime.MutableState<T>
