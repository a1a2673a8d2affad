/*
 * Reads the signed-in user's fields that UserRepositoryImpl keeps in the MMKV store (nickname,
 * user_id, avatar, vipEndTime ...). A session is invalid when the stored token is one the server
 * refused (UserRepositoryImpl notes it under REFUSED_TOKEN); no token is being logged out, which is valid.
 */
package o

import com.tencent.mmkv.MMKV
import shared.TokenKey

object AccountPrefs {
    fun getString(key: String): String? = MMKV.defaultMMKV().decodeString(key, null)

    const val REFUSED_TOKEN = "refusedToken"

    fun isSessionValid(): Boolean = getString(TokenKey.TOKEN.key).let { it.isNullOrEmpty() || it != getString(REFUSED_TOKEN) }
}
