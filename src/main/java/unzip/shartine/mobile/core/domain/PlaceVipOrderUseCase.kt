/*
 * Places a VIP order on the server for a package and a payment channel. A success carries the
 * order number and what the channel's payer needs (the signed order string for Alipay, the prepay
 * id for WeChat); an answer without it is an invalid payload.
 */
package unzip.shartine.mobile.core.domain

import java.util.concurrent.CancellationException
import o.PayOrder
import o.SaveOrderFailure
import o.SaveOrderInvalidPayload
import o.SaveOrderOutcome
import o.SaveOrderSuccess
import unzip.shartine.mobile.core.network.api.OrderApi
import unzip.shartine.mobile.core.network.request.OrderRequest
import unzip.shartine.mobile.core.pay.PayChannel

class PlaceVipOrderUseCase(private val orderApi: OrderApi) {

    suspend fun execute(channel: PayChannel, vipStrategyId: Long): SaveOrderOutcome {
        val response = try {
            orderApi.saveOrder(OrderRequest(channel.tag, vipStrategyId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return SaveOrderFailure(null, e.message)
        }
        if (!response.isSuccess) return SaveOrderFailure(response.code, response.msg)
        val order = response.data
        val orderNo = order?.outTradeNo ?: return SaveOrderInvalidPayload
        val payload = when (channel) {
            PayChannel.Alipay -> order.orderInfo?.takeIf { it.isNotEmpty() }?.let { PayOrder(channel, orderNo, orderInfo = it) }
            PayChannel.Wechat -> order.prepayId?.takeIf { it.isNotEmpty() }?.let {
                PayOrder(channel, orderNo, prepayId = it, partnerId = order.partnerId.orEmpty(), nonceStr = order.nonceStr.orEmpty(),
                    timeStamp = order.timeStamp.orEmpty(), sign = order.sign.orEmpty())
            }
        }
        return if (payload == null) SaveOrderInvalidPayload else SaveOrderSuccess(orderNo, payload)
    }
}
