/*
 * Dismisses the install permission prompt by clearing the gateway's pending flag and dropping the
 * APK path waiting for install.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import unzip.shartine.mobile.feature.filemanage.category.InstallGateway

internal class CancelPermissionAction(private val receiver: InstallGateway) :
    () -> Unit {
    override fun invoke() {
        receiver.showPermissionDialog.value = false
        receiver.pendingApkPath = null
    }
}
