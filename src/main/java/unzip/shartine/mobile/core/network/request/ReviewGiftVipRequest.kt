package unzip.shartine.mobile.core.network.request

import kotlinx.serialization.Serializable

/**
 * 评价赠送VIP请求
 */
@Serializable
data class ReviewGiftVipRequest(
    val isUseFreeGift: Boolean,
    val vipStartTime: Long,
    val vipEndTime: Long
)
