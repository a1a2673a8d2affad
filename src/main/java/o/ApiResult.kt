/*
 * The o.* names of the ApiResult family; o.ApiResult is used without a type argument.
 */
package o

typealias ApiResult = shared.ApiResult<*>

typealias ApiSuccess<T> = shared.ApiSuccess<T>

typealias ApiFailure = shared.ApiFailure
