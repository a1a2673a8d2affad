/*
 * The payment channels a VIP order can be paid through; tag is the channel name the order
 * server expects.
 */
package unzip.shartine.mobile.core.pay

enum class PayChannel(val tag: String) {
    Alipay("alipay"),
    Wechat("wechatPay"),
}
