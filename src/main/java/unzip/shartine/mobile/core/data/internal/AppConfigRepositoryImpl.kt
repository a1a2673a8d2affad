/*
 * Fetches the app configuration for a package, channel and version, and turns the response into an
 * ApiResult. On success it copies four boolean switches into the injected FlagStore. Callers get
 * back only success or the error, so they read the configuration values through the flags
 * afterwards.
 */
package unzip.shartine.mobile.core.data.internal

import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import shared.ApiError
import shared.ApiResult
import shared.ApiSuccess
import shared.AutoDisableGuideFlag
import shared.AutoEnableGuideFlag
import shared.EnableShownFlag
import shared.FlagStore
import shared.ShowGuideFlag
import shared.toResult

import unzip.shartine.mobile.core.network.api.AppConfigApi
import unzip.shartine.mobile.core.network.request.AppConfigRequest

@Singleton
class AppConfigRepositoryImpl @Inject constructor(
    private val api: AppConfigApi,
    private val flags: FlagStore,
) : AppConfigRepository {

    override suspend fun refreshAppConfig(
        appPackage: String,
        appChannel: String,
        appVersion: String,
    ): ApiResult<Unit> {
        // 取消异常继续向上抛，其余异常收进 Result
        val apiResult = try {
            Result.success(
                api.getAppConfig(
                    AppConfigRequest(appPackage, appChannel, appVersion),
                ),
            )
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate instead of being reported as an
            // ApiError.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val dataResult = apiResult.map { dto -> dto.toResult() }
        // A thrown exception becomes an ApiError with a null first argument and the exception's
        // message.
        val result = dataResult.getOrElse { ApiError(null, it.message, it) }
        if (result is ApiSuccess) {
            val model = result.data
            // 将配置里的各项开关同步到 flags
            flags.set(EnableShownFlag, model.enableShown == true)
            flags.set(ShowGuideFlag, model.showGuide == true)
            flags.set(AutoEnableGuideFlag, model.autoEnableGuide == true)
            flags.set(AutoDisableGuideFlag, model.autoDisableGuide == true)
        }
        return when (result) {
            is ApiSuccess -> ApiSuccess(Unit)
            is ApiError -> result
        }
    }
}
