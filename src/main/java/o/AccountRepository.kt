/*
 * The o.* name of shared.AccountRepository.
 */
package o

typealias AccountRepository = shared.AccountRepository
