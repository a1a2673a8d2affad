/*
 * The o.* name of the account flow's navigator.
 */
package o

typealias AccountNavigator = shared.FlowNavigator
