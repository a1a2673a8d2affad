/*
 * The common.* name of the network monitor.
 */
package common

typealias NetworkMonitor = shared.NetworkMonitor
