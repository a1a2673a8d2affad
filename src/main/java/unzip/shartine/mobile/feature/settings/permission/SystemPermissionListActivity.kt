/*
 * Lists every permission the app's manifest requests, one row per name, and opens the app's system
 * details page when a row is tapped. The activity gathers the names and builds the intent, while
 * the composable only renders the rows and forwards taps.
 */
package unzip.shartine.mobile.feature.settings.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import o.SystemPermissionRow

/**
 * 显示系统权限列表的Activity
 */
class SystemPermissionListActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // remember keeps this lookup from rerunning on recomposition; requestedPermissions is
            // null when nothing is requested, which gives an empty list.
            val permissions = remember {
                packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                    .requestedPermissions?.toList().orEmpty()
            }
            SystemPermissionListScreen(
                permissions = permissions,
                onOpenSystemPage = {
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null),
                        )
                    )
                },
            )
        }
    }
}

/**
 * 系统权限列表，每一项后跟一条分隔线
 */
@Composable
fun SystemPermissionListScreen(
    permissions: List<String>,
    onOpenSystemPage: () -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Each divider follows its row, so the last row also gets one.
        items(permissions) { title ->
            SystemPermissionRow(title, onOpenSystemPage)
            HorizontalDivider()
        }
    }
}
