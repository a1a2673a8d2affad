/*
 * The shared.* name of the launch navigator, as the graph builds it.
 */
package shared

typealias LaunchNavigator = unzip.shartine.mobile.navigator.LaunchNavigator
