/*
 * Shows a single picture. onCreate styles the system bars, stores the path from the intent extras
 * in filePath and then mounts PhotoViewerScreen with the activity. filePath is assigned before
 * setContent, so it already holds its value when the content is composed.
 */
package unzip.shartine.mobile.feature.viewer.photo

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import common.FileCatalogRepository

/**
 * 图片详情页。
 *
 * 先设置状态栏/导航栏颜色和浅色图标，然后把路径交给 Compose 图片查看器。
 */
@AndroidEntryPoint
class PhotoFileDisplayActivity : Hilt_PhotoFileDisplayActivity() {

    @Inject
    lateinit var fileRepository: FileCatalogRepository

    /**
     * Null when the intent has no extras bundle or the bundle lacks "key_path".
     */
    var filePath: String? = null

    /**
     * 初始化图片页。
     *
     * 流程：
     * 1. 清掉全屏和半透明系统栏 flag，让内容延伸到系统栏下方。
     * 2. 设置状态栏/导航栏颜色，并使用深色图标。
     * 3. 从 extras 里取路径（若没有就为 `null`）。
     * 4. 最后挂载图片查看器内容。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects fileRepository during this call, so it must not be read before it.
        super.onCreate(savedInstanceState)
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
        )
        // With false, the Compose content must handle the system bar insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The status and navigation bar colors set below take effect only with this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = 0xFFF5F5F5.toInt()
        // Light-appearance flags suit the pale bar colors set around this block.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
        window.navigationBarColor = 0xFFF3F3F3.toInt()
        filePath = intent.extras?.getString("key_path")
        setContent {
            PhotoViewerScreen(this)
        }
    }
}
