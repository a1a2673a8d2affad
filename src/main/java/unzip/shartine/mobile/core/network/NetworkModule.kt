/*
 * The one place that builds the HTTP client and the backend APIs. The base URL is a setting: the
 * system property unzip.server.url when set, otherwise the string resource server_base_url. Every
 * request carries the stored session token in the "token" header.
 */
package unzip.shartine.mobile.core.network

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import shared.TokenKey
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.data.internal.TokenStore
import unzip.shartine.mobile.core.network.api.AppConfigApi
import unzip.shartine.mobile.core.network.api.AuthApi
import unzip.shartine.mobile.core.network.api.OrderApi
import unzip.shartine.mobile.core.network.api.QuotaApi
import unzip.shartine.mobile.core.network.api.VipApi

/**
 * Builds the backend client in a chain: baseUrl picks the server address, okHttpClient adds
 * timeouts and the token header, retrofit joins both with the JSON converter, and each api
 * function creates its service from that Retrofit. Nothing is cached here, so every call returns a
 * new instance.
 */
object NetworkModule {
    const val BASE_URL_PROPERTY = "unzip.server.url"

    /**
     * Unknown response fields are skipped instead of failing the decode, and null properties are
     * left out of encoded request bodies.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    /**
     * A set system property takes precedence over the packaged resource, so the server can be
     * changed without touching resources.
     */
    fun baseUrl(context: Context): String =
        System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.server_base_url)

    fun okHttpClient(tokenStore: TokenStore): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = tokenStore.get(TokenKey.TOKEN)
                // The token is read on every request, so a token stored after the client was built
                // is still sent; an empty token sends no header at all.
                val request = chain.request().newBuilder()
                if (token.isNotEmpty()) request.header("token", token)
                chain.proceed(request.build())
            }
            .build()

    /**
     * Retrofit rejects a base URL that does not end in '/'; paths that start with '/', as VipApi's
     * do, resolve from the host root and ignore any path in the base URL.
     */
    fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()

    fun retrofit(context: Context, tokenStore: TokenStore): Retrofit =
        retrofit(baseUrl(context), okHttpClient(tokenStore))

    fun authApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    fun orderApi(retrofit: Retrofit): OrderApi = retrofit.create(OrderApi::class.java)

    fun quotaApi(retrofit: Retrofit): QuotaApi = retrofit.create(QuotaApi::class.java)

    fun appConfigApi(retrofit: Retrofit): AppConfigApi = retrofit.create(AppConfigApi::class.java)

    fun vipApi(retrofit: Retrofit): VipApi = retrofit.create(VipApi::class.java)
}
