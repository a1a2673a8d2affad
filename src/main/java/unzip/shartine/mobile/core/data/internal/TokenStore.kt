/*
 * Keeps the session token in the app's MMKV store, next to the user fields UserRepositoryImpl
 * stores there. The network client reads the token from here for every request; an empty token
 * means signed out.
 */
package unzip.shartine.mobile.core.data.internal

import com.tencent.mmkv.MMKV
import shared.TokenKey

class TokenStore {
    fun save(key: TokenKey, value: String) {
        MMKV.defaultMMKV().encode(key.key, value)
    }

    fun get(key: TokenKey): String = MMKV.defaultMMKV().decodeString(key.key, "") ?: ""
}
