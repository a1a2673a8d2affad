/*
 * The common.* name of the file screens' navigator.
 */
package common

typealias Navigator = shared.ScreenNavigator
