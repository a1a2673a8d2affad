/*
 * Another name of the app's analytics, as the slim worker imports it.
 */
package unzip.shartine.mobile.core.analytics

typealias Analytics = unzip.shartine.mobile.core.common.analytics.Analytics
