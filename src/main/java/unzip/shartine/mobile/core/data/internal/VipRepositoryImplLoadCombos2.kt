package unzip.shartine.mobile.core.data.internal

import java.util.concurrent.CancellationException
import o.ApiFailure
import o.strategies
import unzip.shartine.mobile.core.network.request.StrategyRequest

// Only the request is guarded; mapping the response runs outside the catch.
internal suspend fun VipRepositoryImpl.loadCombos(appChannel: String) = (try { Result.success(vipApi.strategyList(StrategyRequest(appChannel = appChannel))) } catch (error: CancellationException) { throw error } catch (error: Throwable) { Result.failure(error) }).map { response -> strategies(response) }.getOrElse { error -> ApiFailure(null, error.message, error) }
