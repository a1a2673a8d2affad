/*
 * The o.* name of the file screens' navigator.
 */
package o

typealias FileNavigator = shared.ScreenNavigator
