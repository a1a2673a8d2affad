/*
 * The start-up initializers' contract: androidx.startup's Initializer, run in dependency order.
 */
package common

typealias StartupInitializer<T> = androidx.startup.Initializer<T>
