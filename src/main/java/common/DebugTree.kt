/*
 * The log tree the start-up plants: Timber's debug tree, tagged with the calling class.
 */
package common

typealias DebugTree = timber.log.Timber.DebugTree
