/*
 * The common.* name of shared.AccountRepository.
 */
package common

typealias AccountRepository = shared.AccountRepository
