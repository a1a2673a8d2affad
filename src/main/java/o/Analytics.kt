/*
 * The o.* names of the app's analytics, and the two event extensions the account screens import.
 */
package o

typealias Analytics = unzip.shartine.mobile.core.common.analytics.Analytics

typealias AnalyticsLogger = unzip.shartine.mobile.core.common.analytics.Analytics

typealias AnalyticsHelper = unzip.shartine.mobile.core.common.analytics.Analytics

fun Analytics.trackEvent(event: String, properties: Map<String, Any?>) = logEvent(event, properties)

fun Analytics.trackFailure(event: String, properties: Map<String, Any?>) = logError(event, null, properties)
