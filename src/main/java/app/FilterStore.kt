/*
 * The app.* name of the source-app screens' filter store.
 */
package app

typealias FilterStore = shared.FilterStore
