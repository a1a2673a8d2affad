/*
 * Invoked as a callback: dismisses the rationale dialog if it is still showing, then lets the
 * gateway continue with the stored activity, origin and grant callback.
 */
package unzip.shartine.mobile.fileaccess

import androidx.activity.ComponentDialog
import androidx.fragment.app.FragmentActivity

internal class RationaleFinish(
    private val dialog: ComponentDialog,
    private val gateway: AppFileAccessGateway,
    private val activity: FragmentActivity,
    private val origin: String,
    private val onGranted: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (dialog.isShowing) dialog.dismiss()
        gateway.proceedAfterRationale(activity, origin, onGranted)
    }
}
