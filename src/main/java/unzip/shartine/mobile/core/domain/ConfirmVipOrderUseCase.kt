/*
 * Confirms a paid VIP order: asks the server for the order's pay state and, once it is paid,
 * refreshes the user so the VIP flag and end date come from the server. An order still unpaid
 * fails at the query stage.
 */
package unzip.shartine.mobile.core.domain

import java.util.concurrent.CancellationException
import o.ConfirmFailure
import o.ConfirmOutcome
import o.ConfirmSuccess
import shared.AccountRepository
import shared.ApiFailure
import unzip.shartine.mobile.core.network.api.OrderApi
import unzip.shartine.mobile.core.network.request.QueryOrderRequest
import unzip.shartine.mobile.core.pay.PayChannel

class ConfirmVipOrderUseCase(
    private val orderApi: OrderApi,
    private val accountRepository: AccountRepository,
) {

    object Result {
        enum class Stage { QueryOrder, RefreshUserInfo }
    }

    suspend fun execute(orderNo: String, channel: PayChannel): ConfirmOutcome {
        val status = try {
            orderApi.queryOrder(QueryOrderRequest(orderNo, channel.tag))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return ConfirmFailure(Result.Stage.QueryOrder, e.message)
        }
        if (!status.isSuccess) return ConfirmFailure(Result.Stage.QueryOrder, status.msg)
        if (status.data != "SUCCESS" && status.data != "TRADE_SUCCESS") {
            return ConfirmFailure(Result.Stage.QueryOrder, status.data)
        }
        val refreshed = accountRepository.refreshUserInfo()
        return if (refreshed is ApiFailure) ConfirmFailure(Result.Stage.RefreshUserInfo, refreshed.message) else ConfirmSuccess
    }
}
