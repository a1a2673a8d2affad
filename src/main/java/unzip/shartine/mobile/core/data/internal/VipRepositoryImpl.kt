/*
 * Loads the VIP package list from VipApi for the app's fixed channel.
 */
package unzip.shartine.mobile.core.data.internal

import shared.ApiResult
import unzip.shartine.mobile.core.network.api.VipApi
import unzip.shartine.mobile.core.network.response.ComboItem

class VipRepositoryImpl(
    internal val vipApi: VipApi,
) : VipRepository {
    override suspend fun fetchStrategyList(): ApiResult<List<ComboItem>> = loadCombos("yingyongbao")
}
