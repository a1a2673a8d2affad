/*
 * Whether the user has accepted the user agreement and privacy policy, kept in MMKV under the key
 * the earlier version used.
 */
package common

import com.tencent.mmkv.MMKV

object AgreementStore {
    private const val KEY = "is_agree_privacy"

    fun isAgreed(): Boolean = MMKV.defaultMMKV().decodeBool(KEY, false)

    fun setAgreed(agreed: Boolean) {
        MMKV.defaultMMKV().encode(KEY, agreed)
    }
}
