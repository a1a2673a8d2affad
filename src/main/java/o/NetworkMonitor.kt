/*
 * The o.* name of the network monitor.
 */
package o

typealias NetworkMonitor = shared.NetworkMonitor
