/*
 * Keeps the session token and the signed-in user's fields in the "account" preferences. The
 * network client reads the token from here for every request; an empty token means signed out.
 */
package unzip.shartine.mobile.core.data.internal

import android.content.Context
import android.content.SharedPreferences
import shared.TokenKey

class TokenStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("account", Context.MODE_PRIVATE)

    fun save(key: TokenKey, value: String) {
        prefs.edit().putString(key.key, value).apply()
    }

    fun get(key: TokenKey): String = prefs.getString(key.key, "") ?: ""
}
