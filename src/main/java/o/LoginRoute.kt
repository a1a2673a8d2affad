/*
 * Opens the login screen; fromAuthFlow travels as the extra "bool" that LoginActivity reads.
 * LoginLauncher/LoginRequest are the names the purchase screen opens it by.
 */
package o

import android.content.Context
import android.content.Intent

data class LoginRoute(val fromAuthFlow: Boolean)

fun openRoute(context: Context, route: LoginRoute) {
    context.startActivity(
        Intent().setClassName(context, "unzip.shartine.mobile.feature.account.LoginActivity")
            .putExtra("bool", route.fromAuthFlow),
    )
}

typealias LoginRequest = LoginRoute

object LoginLauncher {
    fun launch(context: Context, request: LoginRequest) = openRoute(context, request)
}
