/*
 * The common.* names of the ApiResult family.
 */
package common

typealias ApiResult<T> = shared.ApiResult<T>

typealias ApiSuccess<T> = shared.ApiSuccess<T>

typealias ApiFailure = shared.ApiFailure
