/*
 * The app.* name of the file screens' navigator.
 */
package app

typealias Navigator = shared.ScreenNavigator
