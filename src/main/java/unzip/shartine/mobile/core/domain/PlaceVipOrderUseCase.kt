/*
 * Places a VIP order on the server for a package and payment channel. The answer carries the
 * order number and what the channel's payer needs; an order without them is an invalid payload,
 * and a server or network error a failure with the server's error code and message.
 */
package unzip.shartine.mobile.core.domain

import java.util.concurrent.CancellationException
import o.PayOrder
import o.SaveOrderFailure
import o.SaveOrderInvalidPayload
import o.SaveOrderSuccess
import unzip.shartine.mobile.core.network.api.OrderApi
import unzip.shartine.mobile.core.network.request.OrderRequest
import unzip.shartine.mobile.core.pay.PayChannel

class PlaceVipOrderUseCase(private val orderApi: OrderApi) {

    /** SaveOrderSuccess, SaveOrderInvalidPayload or SaveOrderFailure. */
    interface Result

    suspend fun execute(channel: PayChannel, vipStrategyId: Long): Result {
        val response = try {
            orderApi.saveOrder(OrderRequest(channel.tag, vipStrategyId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return SaveOrderFailure(null, e.message)
        }
        if (!response.isSuccess) return SaveOrderFailure(response.errorCode ?: response.code.toString(), response.msg)
        val order = response.data
        val orderNo = order?.outTradeNo
        val payInfo = if (channel == PayChannel.Alipay) order?.orderInfo else order?.prepayId
        if (orderNo.isNullOrEmpty() || payInfo.isNullOrEmpty()) return SaveOrderInvalidPayload
        return SaveOrderSuccess(orderNo, PayOrder(channel, orderNo, order.orderInfo.orEmpty(), order.prepayId.orEmpty()))
    }
}
