/*
 * STAND-IN for the app's own backend server, which can't be had here. A small HTTP server on the
 * loopback address only (JDK com.sun.net.httpserver) that answers the endpoints core/network/api
 * calls from its own in-memory state: guest, password and third-party logins make users and issue
 * tokens; user info, logout and account deletion act on the "token" header; the VIP package list
 * comes from its own data; orders are saved and always query as unpaid (no billing here); free
 * quota is counted per install id and refunded per request id; app config (and the old screens'
 * config file and ad switches) returns its switches.
 * VIP stays false for every user. Answers use the app's envelope {code, msg, errorCode, data}.
 */
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class StandInServer(port: Int = 0, private val freeUses: Int = 1) {

    private class User(val id: String, var name: String, var avatar: String? = null)

    private class Order(val outTradeNo: String, val userId: String, val payChannel: String, val strategyId: Long)

    private class Strategy(val id: Int, val title: String, val price: Int, val vipTimes: Int, val vipType: Int)

    private class Failure(val code: Int, val msg: String, val errorCode: String? = null) : Exception(msg)

    private val lock = Any()
    private val ids = AtomicLong(10000)
    private val users = HashMap<String, User>()
    private val guests = HashMap<String, String>()          // installId -> userId
    private val accounts = HashMap<String, Pair<String, String>>() // account -> (password, userId)
    private val thirdIds = HashMap<String, String>()        // thirdLoginId -> userId
    private val tokens = HashMap<String, String>()          // token -> userId
    private val orders = HashMap<String, Order>()
    private val quotaUsed = HashMap<String, Int>()          // installId -> uses taken
    private val grants = HashMap<String, String>()          // requestId -> installId, not yet refunded
    private val strategies = listOf(
        Strategy(1, "月度会员", 1800, 1, 1),
        Strategy(2, "年度会员", 6800, 12, 2),
        Strategy(3, "永久会员", 12800, 0, 3),
    )
    private val config = mapOf("enableShown" to true, "showGuide" to true, "autoEnableGuide" to false, "autoDisableGuide" to false)
    // The old screens' config file and ad switches, all as text: no update, both pay channels shown, ads off.
    private val configParam = mapOf(
        "isUpdate" to "0", "isMandatoryUpdate" to "0", "appDownloadUrl" to "", "isInterfaceReplace" to "0",
        "isBlockRetrieval" to "0", "isChieldWechatPay" to "true", "isChieldAlipay" to "true",
    )
    private val adConfig = mapOf("loadAdSwitch" to "0", "loadSplashNum" to "0", "loadInsertNum" to "0", "loadRewarded" to "0", "loadBannerNum" to "0")

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/") { exchange -> handle(exchange) }
    }

    fun start(): StandInServer = apply { http.start() }

    fun stop() = http.stop(0)

    private val routes: Map<String, (JsonObject, String?) -> JsonElement> = mapOf(
        "/api/user/guest/login" to { body, _ ->
            val installId = body.str("installId") ?: throw Failure(400, "缺少安装标识")
            login(guests.getOrPut(installId) { newUser("游客${ids.get() + 1}").id })
        },
        "/api/user/login" to { body, _ ->
            val account = body.str("account").orEmpty()
            val password = body.str("password").orEmpty()
            if (account.isEmpty() || password.isEmpty()) throw Failure(400, "请输入账号和密码")
            // The first login with an account registers it; later ones must give the same password.
            val (saved, userId) = accounts.getOrPut(account) { password to newUser(account).id }
            if (saved != password) throw Failure(400, "账号或密码错误")
            login(userId)
        },
        "/api/user/third/login" to { body, _ ->
            val thirdId = body.str("thirdLoginId") ?: throw Failure(400, "缺少第三方标识")
            val userId = thirdIds.getOrPut(thirdId) { newUser(body.str("name") ?: "用户").id }
            users[userId]?.avatar = body.str("avatar")
            login(userId)
        },
        "/api/user/user/info" to { _, token ->
            val user = userOf(token)
            buildJsonObject {
                put("userId", user.id)
                put("name", user.name)
                put("avatar", user.avatar)
                put("vip", false)
                put("vipType", 0)
            }
        },
        "/api/user/logout" to { _, token ->
            userOf(token)
            tokens.remove(token)
            JsonObject(emptyMap())
        },
        "/api/user/delete" to { _, token ->
            val user = userOf(token)
            users.remove(user.id)
            tokens.values.removeAll { it == user.id }
            guests.values.removeAll { it == user.id }
            thirdIds.values.removeAll { it == user.id }
            accounts.values.removeAll { it.second == user.id }
            JsonObject(emptyMap())
        },
        "/api/user/reviewGiftVip" to { _, token ->
            userOf(token)
            throw Failure(403, "赠送会员活动未开放")
        },
        "/api/vip/strategy/list" to { body, _ ->
            buildJsonArray {
                strategies.forEach { s ->
                    add(buildJsonObject {
                        put("id", s.id)
                        put("title", s.title)
                        put("price", s.price)
                        put("priceInfo", "%.2f元".format(s.price / 100.0))
                        put("vipTimes", s.vipTimes)
                        put("vipType", s.vipType)
                        put("appPackage", body.str("appPackage"))
                        put("appChannel", body.str("appChannel"))
                    })
                }
            }
        },
        "/api/order/save" to { body, token ->
            val user = userOf(token)
            val strategyId = body["vipStrategyId"]?.jsonPrimitive?.contentOrNull?.toLongOrNull()
            val strategy = strategies.firstOrNull { it.id.toLong() == strategyId }
                ?: throw Failure(400, "vip策略不存在", "50000001")
            val channel = body.str("payChannel") ?: throw Failure(400, "缺少支付渠道")
            val order = Order("SO" + ids.incrementAndGet(), user.id, channel, strategyId!!)
            orders[order.outTradeNo] = order
            buildJsonObject {
                put("outTradeNo", order.outTradeNo)
                put("payChannel", channel)
                put("orderInfo", "out_trade_no=${order.outTradeNo}&total_amount=${strategy.price / 100.0}&subject=${strategy.title}")
                put("prepayId", "wx" + order.outTradeNo)
                // What a WeChat pay request carries besides the prepay id (no real merchant: a stand-in signature).
                put("partnerId", "1900000109")
                put("nonceStr", UUID.randomUUID().toString().replace("-", ""))
                put("timeStamp", (System.currentTimeMillis() / 1000).toString())
                put("sign", "standin-" + order.outTradeNo)
            }
        },
        "/api/order/pay/query" to { body, token ->
            userOf(token)
            if (!orders.containsKey(body.str("outTradeNo"))) throw Failure(400, "订单不存在")
            // No payment can be made against a stand-in, so every order stays unpaid.
            JsonPrimitive("NOTPAY")
        },
        "/api/quota/free/acquire" to { body, _ ->
            val installId = body.str("installId") ?: throw Failure(400, "缺少安装标识")
            val used = quotaUsed[installId] ?: 0
            val granted = used < freeUses
            val requestId = body.str("requestId") ?: UUID.randomUUID().toString()
            if (granted) {
                quotaUsed[installId] = used + 1
                grants[requestId] = installId
            }
            buildJsonObject {
                put("granted", granted)
                put("requestId", requestId)
                put("remaining", freeUses - (quotaUsed[installId] ?: 0))
            }
        },
        "/api/quota/free/refund" to { body, _ ->
            val installId = body.str("installId") ?: throw Failure(400, "缺少安装标识")
            // Only a granted use not yet refunded goes back.
            val refunded = grants[body.str("requestId")] == installId && grants.remove(body.str("requestId")) != null
            if (refunded) quotaUsed[installId] = (quotaUsed[installId] ?: 1) - 1
            buildJsonObject {
                put("refunded", refunded)
                put("remaining", freeUses - (quotaUsed[installId] ?: 0))
            }
        },
        "/api/app/config/get" to { _, _ ->
            JsonObject(config.mapValues { JsonPrimitive(it.value) })
        },
        "/api/app/config/param" to { _, _ ->
            JsonObject(configParam.mapValues { JsonPrimitive(it.value) })
        },
        "/api/app/config/ad" to { _, _ ->
            JsonObject(adConfig.mapValues { JsonPrimitive(it.value) })
        },
    )

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val route = routes[it.requestURI.path]
            if (route == null || it.requestMethod != "POST") {
                it.sendResponseHeaders(404, -1)
                return
            }
            val (status, answer) = try {
                val text = it.requestBody.readBytes().decodeToString()
                val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
                val data = synchronized(lock) { route(body, it.requestHeaders.getFirst("token")) }
                200 to envelope(200, "success", null, data)
            } catch (e: Failure) {
                200 to envelope(e.code, e.msg, e.errorCode, JsonNull)
            } catch (e: Exception) {
                500 to envelope(500, e.toString(), null, JsonNull)
            }
            val bytes = answer.toString().encodeToByteArray()
            it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            it.sendResponseHeaders(status, bytes.size.toLong())
            it.responseBody.write(bytes)
        }
    }

    private fun envelope(code: Int, msg: String, errorCode: String?, data: JsonElement) = buildJsonObject {
        put("code", code)
        put("msg", msg)
        put("errorCode", errorCode)
        put("data", data)
    }

    private fun newUser(name: String): User =
        User(ids.incrementAndGet().toString(), name).also { users[it.id] = it }

    private fun login(userId: String): JsonElement {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = userId
        return buildJsonObject { put("token", token) }
    }

    private fun userOf(token: String?): User =
        tokens[token]?.let(users::get) ?: throw Failure(401, "token过期", "7000002")

    private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    companion object {
        /** Runs the stand-in on the given loopback port (default 18080) until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(args.firstOrNull()?.toInt() ?: 18080).start()
            println("stand-in server at ${server.baseUrl}")
        }
    }
}
