/*
 * Reads and writes the app's stored choices (StorageKeys), kept in MMKV so they outlive the
 * process. bucketFor gives the MMKV store a key lives in, for calls the store itself doesn't make.
 */
package shared

import com.tencent.mmkv.MMKV
import common.StorageKeys
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreferenceStore @Inject constructor() {
    class Bucket(val mmkv: MMKV)

    fun bucketFor(key: StorageKeys) = Bucket(MMKV.defaultMMKV())

    fun get(key: StorageKeys): Any = bucketFor(key).mmkv.decodeString(key.key, key.default) ?: key.default

    fun put(key: StorageKeys, value: String) {
        bucketFor(key).mmkv.encode(key.key, value)
    }
}
