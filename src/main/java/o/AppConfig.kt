/*
 * The o.* names of shared.AppConfig and its keys.
 */
package o

typealias AppConfigProvider = shared.AppConfig

typealias ConfigKey = shared.ConfigKey
