/*
 * Hosts the settings screen: it draws edge to edge behind opaque system bars and renders
 * AppSetContent. permissionGranted is Compose state, so each recheck in onResume recomposes the
 * content with the new value. hasToken is handed over as a reference bound to the injected
 * navigator, so the UI queries it each time it calls.
 */
package unzip.shartine.mobile.feature.settings

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import o.AccountRepository
import o.ThemeColors
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.settings.viewmodel.AppSetViewModel
import unzip.shartine.mobile.navigator.SettingsNavigator

@AndroidEntryPoint
class AppSetActivity : Hilt_AppSetActivity() {

    /**
     * Set by Hilt during super.onCreate, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var settingsNavigator: SettingsNavigator

    /**
     * Created on first access and scoped to this activity, so it outlives configuration changes.
     */
    private val viewModel: AppSetViewModel by viewModels()

    // 权限状态
    private var permissionGranted by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The local copy is the receiver that navigator::hasToken below captures.
        val navigator = settingsNavigator
        val window = window
        // 清除半透明状态栏和导航栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // 允许内容绘制到系统栏后面
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // 添加 DRAWS_SYSTEM_BARS_BACKGROUNDS 标志，由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // 保持不透明背景色
        window.statusBarColor = ContextCompat.getColor(this, R.color.bg_app)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.bg_app)

        val systemBarsController = WindowCompat.getInsetsController(window, window.decorView)
        systemBarsController.isAppearanceLightStatusBars = true
        // These run after the resource colors above, so the ThemeColors values are the ones left
        // on the window.
        window.apply {
            statusBarColor = ThemeColors.statusBar.toArgb()
            navigationBarColor = ThemeColors.navigationBar.toArgb()
        }
        setContent {
            AppSetContent(
                viewModel = viewModel,
                activity = this,
                permissionGranted = permissionGranted,
                hasToken = navigator::hasToken,
            )
        }
    }

    /**
     * Runs on first show and again whenever the user returns, for example from a system settings
     * page, so a grant made there shows up at once.
     */
    override fun onResume() {
        super.onResume()
        // 在 onResume 中检查权限
        updatePermissionStatus()
    }

    /**
     * 检查并更新权限状态
     */
    private fun updatePermissionStatus() {
        // From API 30 the check is all-files access; below that both storage permissions must be
        // granted, so holding read alone still gives false.
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.os.Environment.isExternalStorageManager()
        } else {
            checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }
        permissionGranted = hasPermission
    }

}
