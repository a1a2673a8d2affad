/*
 * The app.* name of the app-wide event hub.
 */
package app

typealias AppEvents = shared.AppEvents
