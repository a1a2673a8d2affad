/*
 * Fetches the server's app configuration into the flag store.
 */
package unzip.shartine.mobile.core.data.internal

import shared.ApiResult

interface AppConfigRepository {
    suspend fun refreshAppConfig(appPackage: String, appChannel: String, appVersion: String): ApiResult<Unit>
}
