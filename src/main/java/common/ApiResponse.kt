/*
 * Envelope every backend endpoint answers with: a numeric code (200 means success), a message, an
 * optional string error code and the payload. toApiResult turns it into the app's ApiResult.
 */
package common

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val code: Int = 0,
    val msg: String? = null,
    val errorCode: String? = null,
    val data: T? = null,
) {
    val isSuccess: Boolean get() = code == SUCCESS

    companion object {
        const val SUCCESS = 200
    }
}
