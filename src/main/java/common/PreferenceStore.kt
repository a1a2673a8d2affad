/*
 * The common.* name of the app's preference store.
 */
package common

typealias PreferenceStore = shared.PreferenceStore
