/*
 * The common.* name of shared.AppConfig.
 */
package common

typealias AppConfigProvider = shared.AppConfig
