/*
 * The common.* names of the app's analytics.
 */
package common

typealias Analytics = unzip.shartine.mobile.core.common.analytics.Analytics

typealias AnalyticsLogger = unzip.shartine.mobile.core.common.analytics.Analytics
