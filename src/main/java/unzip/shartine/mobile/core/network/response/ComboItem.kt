/*
 * VIP package item; every field has a default, so JSON without a key decodes to null, 0 or false,
 * and isFollower stays mutable.
 */
package unzip.shartine.mobile.core.network.response

import kotlinx.serialization.Serializable

/**
 * VIP套餐项，同时支持kotlinx序列化和 java.io.Serializable
 */
@Serializable
data class ComboItem(
    val appChannel: String? = null,
    val appPackage: String? = null,
    val description: String? = null,
    val id: Int = 0,
    val price: Int = 0,
    val priceInfo: String? = null,
    val prompt: String? = null,
    val title: String? = null,
    val vipTimes: Int = 0,
    val vipType: Int = 0,
    var isFollower: Boolean = false
) : java.io.Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable when compatible fields are
     * added.
     */
    companion object {
        private const val serialVersionUID = 1L
    }
}
