/*
 * Turns the strategy-list response into the package list; a success without a list gives an
 * empty one.
 */
package o

import common.ApiResponse
import shared.ApiSuccess
import shared.toApiResult
import unzip.shartine.mobile.core.network.response.ComboItem

fun strategies(response: ApiResponse<List<ComboItem>>): shared.ApiResult<List<ComboItem>> =
    when (val result = response.toApiResult()) {
        is ApiSuccess -> ApiSuccess(result.value.orEmpty())
        is shared.ApiFailure -> result
    }
