/*
 * The o.* name of the launch navigator.
 */
package o

typealias NavigatorType = unzip.shartine.mobile.navigator.LaunchNavigator
