/*
 * The common.* name of the account flow's navigator.
 */
package common

typealias AccountNavigator = shared.FlowNavigator
