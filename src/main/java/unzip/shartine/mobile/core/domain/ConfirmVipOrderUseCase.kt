/*
 * Confirms a paid VIP order: asks the server for the order's pay status and, once it is paid,
 * refreshes the user so the new VIP state is stored. An unpaid order or a failed call is a
 * failure naming the stage it stopped at.
 */
package unzip.shartine.mobile.core.domain

import java.util.concurrent.CancellationException
import o.ConfirmFailure
import o.ConfirmSuccess
import shared.AccountRepository
import shared.ApiFailure
import shared.ApiSuccess
import unzip.shartine.mobile.core.network.api.OrderApi
import unzip.shartine.mobile.core.network.request.QueryOrderRequest
import unzip.shartine.mobile.core.pay.PayChannel

class ConfirmVipOrderUseCase(
    private val orderApi: OrderApi,
    private val accounts: AccountRepository,
) {

    /** ConfirmSuccess or ConfirmFailure. */
    interface Result {
        enum class Stage { QueryOrder, RefreshUserInfo }
    }

    suspend fun execute(orderNo: String, channel: PayChannel): Result {
        val response = try {
            orderApi.queryOrder(QueryOrderRequest(orderNo, channel.tag))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return ConfirmFailure(Result.Stage.QueryOrder, e.message)
        }
        if (!response.isSuccess) return ConfirmFailure(Result.Stage.QueryOrder, response.msg)
        if (response.data !in PAID) return ConfirmFailure(Result.Stage.QueryOrder, response.data)
        return when (val user = accounts.refreshUserInfo()) {
            is ApiSuccess -> ConfirmSuccess
            is ApiFailure -> ConfirmFailure(Result.Stage.RefreshUserInfo, user.message)
        }
    }

    private companion object {
        val PAID = setOf("SUCCESS", "TRADE_SUCCESS", "TRADE_FINISHED")
    }
}
