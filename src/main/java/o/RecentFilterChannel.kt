/*
 * The o.* name of the recent-filter request channel.
 */
package o

typealias RecentFilterChannel = common.RecentFilterRequests
