/*
 * The common.* name of the source-app screens' filter store.
 */
package common

typealias FilterStore = shared.FilterStore
