/*
 * The app's stored choices: each one's MMKV key and the value it reads as before it is set.
 */
package common

enum class StorageKeys(val key: String, val default: String) {
    /** 打包输出目录（用户自选）；空表示默认目录。 */
    OUTPUT("zip_custom_output_dir", ""),
}
