/*
 * The VIP packages on sale for this app's channel.
 */
package unzip.shartine.mobile.core.data.internal

import shared.ApiResult
import unzip.shartine.mobile.core.network.response.ComboItem

interface VipRepository {
    suspend fun fetchStrategyList(): ApiResult<List<ComboItem>>

    suspend fun execute(): ApiResult<List<ComboItem>> = fetchStrategyList()
}
