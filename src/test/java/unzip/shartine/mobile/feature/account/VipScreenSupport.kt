package unzip.shartine.mobile.feature.account

import org.robolectric.RuntimeEnvironment
import shared.FileImporter
import unzip.shartine.mobile.core.data.internal.AppInfo
import unzip.shartine.mobile.core.data.internal.TokenStore
import unzip.shartine.mobile.core.data.internal.UserRepositoryImpl
import unzip.shartine.mobile.core.network.NetworkModule

/** The app's account repository over its own client: how a test logs a user in (the token lands where the app reads it). */
internal fun accounts(): UserRepositoryImpl = RuntimeEnvironment.getApplication().let { app ->
    TokenStore().let { UserRepositoryImpl(NetworkModule.authApi(NetworkModule.retrofit(app, it)), FileImporter(app), it, AppInfo(app)) }
}
