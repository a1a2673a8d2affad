/*
 * Validates the form when the user starts packing, then runs preflight, asks the archive gate and
 * starts or diverts the pack. Field errors are written into the activity's state for the screen to
 * show. Split size is checked only for formats that support splitting.
 */
package unzip.shartine.mobile.feature.archive

import android.widget.Toast
import common.AppUi
import common.InputError
import common.Outcome
import kotlinx.coroutines.launch

internal class StartZipFunction(private val receiver: ZipFileSetActivity) {
    operator fun invoke() {
        val ctx = this.receiver
        // Ignores taps while a previous request is still running.
        if (ctx.isProcessing.value) return
        val nameValue = ctx.fileName.value.replace(" ", "")
        val nameInput = nameValue
        // Length is checked after spaces are removed, so "my long archive name 1" (22 characters)
        // passes as 19.
        val errName = when {
            nameInput.isEmpty() -> InputError.NameEmpty
            nameInput.length > 20 -> InputError.NameTooLong
            nameInput.any { it in "\\/:*?\"<>|" } -> InputError.NameIllegalChars
            else -> null
        }
        ctx.nameError.value = errName?.let { AppUi.errorText(it) }

        val encrypt = ctx.isEncrypted() && ctx.currentFormat().supportsEncryption
        val pwd = ctx.password.value
        val confirm = ctx.confirmPassword.value
        val errPassword = when {
            !encrypt -> null
            pwd.replace(" ", "").isEmpty() -> InputError.PasswordEmpty
            pwd.replace(" ", "") != confirm.replace(" ", "") -> InputError.PasswordMismatch
            else -> null
        }
        ctx.passwordError.value = errPassword?.let { AppUi.errorText(it) }

        var error = errName != null || errPassword != null

        val splitMb = if (ctx.currentFormat().supportsSplit) {
            when (ctx.splitChoice.value) {
                "none" -> null
                "custom" -> {
                    // Accepts 1 to 10240 MB; "0", "20000" or "abc" show a toast and yield the -1
                    // marker.
                    val parsed = ctx.customSplit.value.trim().toIntOrNull()
                        ?.takeIf { it in 1..10240 }
                    if (parsed != null) parsed else {
                        Toast.makeText(
                            ctx,
                            "\u8bf7\u8f93\u5165\u6709\u6548\u7684\u5206\u5377\u5927\u5c0f",
                            Toast.LENGTH_SHORT,
                        ).show()
                        error = true
                        -1
                    }
                }
                else -> ctx.splitChoice.value.toIntOrNull()
            }
        } else null

        if (splitMb == -1) error = true

        // An empty selection wins over field errors and shows its own toast; with field errors it
        // returns quietly because their messages are already set.
        if (ctx.selectedPaths.isEmpty()) {
            Toast.makeText(
                ctx,
                "\u8bf7\u8fd4\u56de\u9009\u4e2d\u4f60\u8981\u538b\u7f29\u7684\u6587\u4ef6",
                Toast.LENGTH_SHORT,
            ).show()
            return
        } else if (error) {
            return
        }

        // Busy is set before launching, and the finally block clears it even when preflight
        // returns null or a call throws.
        ctx.setProcessing(true)
        ctx.scope.launch {
            try {
                val spec = ctx.preflight(splitMb) ?: return@launch
                val outcome = ctx.gateArchiveOperation.acquire(ctx.operationId, "compress")
                // Records whether this attempt used the free quota, so it is kept with the saved
                // state.
                ctx.freeQuotaUsed = outcome == Outcome.FreeQuotaGranted
                when (outcome) {
                    Outcome.Granted, Outcome.FreeQuotaGranted -> ctx.launchPack(spec)
                    Outcome.Declined -> ctx.onGateDeclined(spec)
                }
            } finally {
                ctx.setProcessing(false)
            }
        }
    }
}
