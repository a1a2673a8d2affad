/*
 * The two backend endpoints only the old screens call (remote config file and ad switches), on the
 * same client and base URL as core/network.
 */
package unzip.shartine.mobile.compressor.zipperfile.http

import common.ApiResponse
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.POST

interface BizApi {
    @POST("api/app/config/param")
    suspend fun getConfigurationParam(@Body request: ConfigParamRequest): ApiResponse<ConfigParam>

    @POST("api/app/config/ad")
    suspend fun loadAdConfig(@Body request: AdConfigRequest): ApiResponse<AdConfigVo>
}

@Serializable
data class ConfigParamRequest(val appChannel: String, val appVersion: String, val fileName: String)

@Serializable
data class AdConfigRequest(val appChannel: String, val appVersion: String)

/** The remote config file's switches, all kept as text. */
@Serializable
data class ConfigParam(
    val isUpdate: String? = null,
    val isMandatoryUpdate: String? = null,
    val appDownloadUrl: String? = null,
    val isInterfaceReplace: String? = null,
    val isBlockRetrieval: String? = null,
    val isChieldWechatPay: String? = null,
    val isChieldAlipay: String? = null,
)

/** Ad switches and counts, kept as text. */
@Serializable
data class AdConfigVo(
    val loadAdSwitch: String? = null,
    val loadSplashNum: String? = null,
    val loadInsertNum: String? = null,
    val loadRewarded: String? = null,
    val loadBannerNum: String? = null,
)
