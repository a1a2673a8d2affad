/*
 * The settings page: storage permission state (tapping opens the system's all-files access page,
 * or the app's details below Android 11), the list of the app's system permissions, and, while a
 * session token is stored, logout and account deletion. Both ask for confirmation, show a progress
 * dialog while the server answers, and close the page when they succeed.
 */
package unzip.shartine.mobile.feature.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import o.ThemeColors
import unzip.shartine.mobile.feature.settings.permission.SystemPermissionListActivity
import unzip.shartine.mobile.feature.settings.viewmodel.AppSetViewModel

/**
 * The declaration order, Logout then Delete, is the order of the rows and the choices for which
 * view model call runs.
 */
private enum class AccountAction(val title: String, val message: String) {
    Logout("退出登录", "确定要退出当前账号吗？"),
    Delete("注销账号", "注销后账号及会员信息将被清除且无法恢复，确定注销吗？"),
}

/**
 * The hasToken lambda is called during composition to decide whether the account rows are shown.
 */
@Composable
fun AppSetContent(viewModel: AppSetViewModel, activity: Activity, permissionGranted: Boolean, hasToken: () -> Boolean) {
    // The action whose confirmation is open. Null means no dialog is shown.
    var asking by remember { mutableStateOf<AccountAction?>(null) }
    // True from confirm until the view model runs the done callback. While true, the spinner
    // dialog is shown.
    var busy by remember { mutableStateOf(false) }
    // systemBarsPadding keeps the header and rows clear of the status and navigation bars.
    Column(Modifier.fillMaxSize().background(ThemeColors.statusBar).systemBarsPadding()) {
        Box(Modifier.fillMaxWidth().height(48.dp)) {
            // Back only finishes this activity, with no result.
            IconButton(onClick = { activity.finish() }, modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
            }
            Text("设置", fontSize = 17.sp, modifier = Modifier.align(Alignment.Center))
        }
        // The label reflects the permissionGranted value passed in, so it changes only when the
        // caller recomposes with a new value.
        SettingRow("存储权限", if (permissionGranted) "已开启" else "去开启") {
            // Build.VERSION_CODES.R is API 30. From there on, the intent opens the all-files
            // access page for this package.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.fromParts("package", activity.packageName, null))
            } else {
                // Below API 30 there is no all-files page, so the app's details page is opened
                // instead.
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            }
            activity.startActivity(intent)
        }
        // An empty value string leaves the right-hand text blank.
        SettingRow("系统权限", "") { activity.startActivity(Intent(activity, SystemPermissionListActivity::class.java)) }
        if (hasToken()) {
            // Each row only opens its confirmation dialog, and nothing is sent until confirm is
            // tapped.
            AccountAction.entries.forEach { action -> SettingRow(action.title, "") { asking = action } }
        }
    }
    // Dismissing, whether by tapping outside or by cancel, resets asking to null without calling
    // the view model.
    asking?.let { action ->
        AlertDialog(
            onDismissRequest = { asking = null },
            title = { Text(action.title) },
            text = { Text(action.message) },
            confirmButton = {
                TextButton(onClick = {
                    asking = null
                    busy = true
                    val done = Runnable { busy = false }
                    val leave = Runnable { activity.finish() }
                    if (action == AccountAction.Logout) viewModel.logout(done, leave) else viewModel.deleteUser(done, leave)
                }) { Text("确定") }
            },
            dismissButton = { TextButton(onClick = { asking = null }) { Text("取消") } },
        )
    }
    // onDismissRequest does nothing, so back and outside taps cannot close the spinner. Only the
    // done callback resetting busy removes it.
    if (busy) {
        Dialog(onDismissRequest = {}) { CircularProgressIndicator() }
    }
}

@Composable
private fun SettingRow(title: String, value: String, onClick: () -> Unit) {
    // The whole row is clickable, and the padding is inside the click area, so taps on the margins
    // count.
    Row(
        Modifier.fillMaxWidth().background(Color.White).clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) takes the free width and pushes the value text to the right edge.
        Text(title, modifier = Modifier.weight(1f))
        // Grey text for the value, such as "已开启".
        Text(value, color = Color(0xFF999999))
    }
}
