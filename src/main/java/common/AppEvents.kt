/*
 * The common.* name of the app-wide event hub.
 */
package common

typealias AppEvents = shared.AppEvents
