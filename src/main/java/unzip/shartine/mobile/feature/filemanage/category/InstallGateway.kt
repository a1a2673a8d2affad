/*
 * Installs an APK from a file screen. Where the system asks for the "install unknown apps" grant,
 * a dialog (showPermissionDialog) explains it first; agreeing opens the system setting, and the
 * install goes on when the screen resumes with the grant. The pending APK survives recreation
 * through saveState/restoreState.
 */
package unzip.shartine.mobile.feature.filemanage.category

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import o.Analytics
import o.FileManageNavigator
import unzip.shartine.mobile.core.fileops.FileOpsPage

class InstallGateway(
    private val activity: ComponentActivity,
    private val navigator: FileManageNavigator,
    private val analytics: Analytics,
    private val page: FileOpsPage,
) {
    val showPermissionDialog = MutableStateFlow(false)
    var pendingApkPath: String? = null
    private var awaitingGrant = false

    fun installApk(path: String) {
        if (!File(path).exists()) {
            Toast.makeText(activity, "文件已不存在", Toast.LENGTH_SHORT).show()
            return
        }
        if (!canInstall()) {
            pendingApkPath = path
            showPermissionDialog.value = true
            return
        }
        launchInstall(path)
    }

    fun agreePermission() {
        showPermissionDialog.value = false
        awaitingGrant = true
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.packageName))
        )
    }

    fun cancelPermission() {
        showPermissionDialog.value = false
        pendingApkPath = null
    }

    /** Goes on with the pending install once the grant is there. */
    fun onResume() {
        if (!awaitingGrant || !canInstall()) return
        awaitingGrant = false
        pendingApkPath?.let { pendingApkPath = null; launchInstall(it) }
    }

    fun saveState(outState: Bundle) {
        outState.putString(KEY_PENDING, pendingApkPath)
        outState.putBoolean(KEY_AWAITING, awaitingGrant)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        pendingApkPath = savedInstanceState.getString(KEY_PENDING)
        awaitingGrant = savedInstanceState.getBoolean(KEY_AWAITING)
    }

    private fun canInstall(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.packageManager.canRequestPackageInstalls()

    private fun launchInstall(path: String) {
        analytics.logEvent("apk_install", mapOf("page" to page.getArchiveEntry()))
        activity.startActivity(navigator.apkIntent(activity, path))
    }

    private companion object {
        const val KEY_PENDING = "install_pending_apk"
        const val KEY_AWAITING = "install_awaiting_grant"
    }
}
