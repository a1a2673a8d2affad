/*
 * Toggles encryption, always clearing the password error and wiping both password fields when
 * turned off.
 */
package unzip.shartine.mobile.feature.archive

internal class EncryptedChangeFunction(private val receiver: ZipFileSetActivity) {
    operator fun invoke(enabled: Boolean) {
        val receiver = this.receiver
        receiver.encryptionEnabled.value = enabled
        receiver.passwordError.value = null
        if (!enabled) {
            receiver.password.value = ""
            receiver.confirmPassword.value = ""
        }
    }
}
