/*
 * Applies a newly chosen archive format and drops the options it cannot keep: the split choice
 * resets to "none" and the password fields clear with a toast when the format lacks those
 * features.
 */
package unzip.shartine.mobile.feature.archive

import android.widget.Toast
import unzip.shartine.mobile.feature.archive.pack.ArchiveFormatCapability

internal class SelectFormatFunction(private val receiver: ZipFileSetActivity) {
    operator fun invoke(format: ArchiveFormatCapability) {
        val receiver = this.receiver
        // Choosing the current format again changes nothing and logs no event.
        if (format != receiver.currentFormat()) {
            receiver.format.value = format
            if (!format.supportsSplit) {
                receiver.splitChoice.value = "none"
                receiver.customSplit.value = ""
            }
            // Only an active encryption setting is cleared, so the toast never appears when
            // encryption was already off.
            if (!format.supportsEncryption && receiver.isEncrypted()) {
                receiver.encryptionEnabled.value = false
                receiver.passwordError.value = null
                receiver.password.value = ""
                receiver.confirmPassword.value = ""
                Toast.makeText(
                    receiver,
                    format.displayName() + " \u683c\u5f0f\u4e0d\u652f\u6301\u5bc6\u7801\u4fdd\u62a4",
                    Toast.LENGTH_SHORT,
                ).show()
            }
            receiver.analytics.logEvent("pack_format_selected", mapOf("format" to format.name))
        }
    }
}
