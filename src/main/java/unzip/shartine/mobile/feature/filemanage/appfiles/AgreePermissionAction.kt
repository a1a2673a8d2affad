/*
 * Forwards the user's agreement in the permission prompt to the install gateway.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import unzip.shartine.mobile.feature.filemanage.category.InstallGateway

internal class AgreePermissionAction(private val receiver: InstallGateway) :
    () -> Unit {
    override fun invoke() {
        receiver.agreePermission()
    }
}
