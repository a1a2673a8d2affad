/*
 * Result of one backend call as the repositories hand it on: ApiSuccess with the payload, or
 * ApiFailure with the server's code and message, or the exception (HttpException for an HTTP
 * error status, IOException when the server can't be reached). ApiError is the same failure.
 */
package shared

import common.ApiResponse

sealed interface ApiResult<out T>

data class ApiSuccess<out T>(val value: T) : ApiResult<T> {
    val data: T get() = value
}

data class ApiFailure(
    val code: Int?,
    val message: String?,
    val cause: Throwable?,
) : ApiResult<Nothing>

typealias ApiError = ApiFailure

typealias ApiEnvelope<T> = ApiResponse<T>

typealias LoginPayload = common.LoginResult

typealias UserInfo = common.UserInfo

/** A success code gives the payload (Unit endpoints answer with an empty object); any other code a failure. */
@Suppress("UNCHECKED_CAST")
fun <T> ApiResponse<T>.toApiResult(): ApiResult<T> =
    if (isSuccess) ApiSuccess(data as T) else ApiFailure(code, msg ?: errorCode, null)

fun <T> ApiResponse<T>.toResult(): ApiResult<T> = toApiResult()
