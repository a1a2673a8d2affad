/*
 * Reads the signed-in user's fields that UserRepositoryImpl keeps in the MMKV store (nickname,
 * user_id, avatar, vipEndTime ...). The session is valid while a token is stored.
 */
package o

import com.tencent.mmkv.MMKV
import shared.TokenKey

object AccountPrefs {
    fun getString(key: String): String? = MMKV.defaultMMKV().decodeString(key, null)

    fun isSessionValid(): Boolean = !getString(TokenKey.TOKEN.key).isNullOrEmpty()
}
