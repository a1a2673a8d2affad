/*
 * Shows a drawing file whose path arrives in the launching intent. The path is checked once in
 * onCreate: a missing file or a .dwg name settles the screen at once, and any other file is parsed
 * and rendered to a bitmap off the main thread. The outcome is held in five Compose state fields,
 * so the screen recomposes as the coroutine fills them in.
 */
package unzip.shartine.mobile.feature.viewer.cad

import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shared.SystemBarUtils
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.designsystem.AppTheme

/**
 * CAD 预览：DXF 图纸解析后渲染为位图显示，支持捏合缩放；DWG 文件标记为不支持。
 */
class CadViewerActivity : ComponentActivity() {

    /**
     * Empty when the extra is absent, and File("") is not a file, so that case ends in the
     * missing-file branch.
     */
    private val filePath: String by lazy { intent.getStringExtra(EXTRA_FILE_PATH).orEmpty() }

    private var fileName by mutableStateOf("")
    private var bitmap: Bitmap? by mutableStateOf(null)
    private var loading by mutableStateOf(true)
    private var loadError: String? by mutableStateOf(null)
    /**
     * Set only for .dwg names, in place of loading a bitmap or reporting an error.
     */
    private var unsupportedDwg by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarUtils.setup(this, 0xFFF5F5F5.toInt(), 0xFFF5F5F5.toInt(), true, true)

        fileName = File(filePath).name

        val file = File(filePath)
        // Existence is checked before the extension, so a missing .dwg file reports the
        // missing-file error.
        when {
            !file.isFile -> {
                loading = false
                loadError = "文件不存在"
            }
            filePath.endsWith(".dwg", ignoreCase = true) -> {
                loading = false
                unsupportedDwg = true
            }
            else -> {
                // 渲染宽度为屏幕宽度的两倍，上限 2400 像素
                val width = (resources.displayMetrics.widthPixels * 2).coerceAtMost(2400)
                // Runs in the lifecycle scope, so the job is cancelled on destroy. A 1080-pixel
                // screen gives a width of 2160, and a 1440-pixel screen is capped at 2400.
                lifecycleScope.launch {
                    val result = withContext(Dispatchers.Default) {
                        // Exceptions from either parsing or rendering become a failed Result
                        // instead of escaping the coroutine.
                        runCatching { CadRenderer.renderDxf(DxfParser.parse(file), width) }
                    }
                    result.onSuccess { bitmap = it }.onFailure { err ->
                        Analytics.reportError(this@CadViewerActivity, filePath, "cad", "load_fail", err)
                        // The fixed message is used only when the exception carries none.
                        loadError = err.message ?: "图纸解析失败"
                    }
                    // Reached on both success and failure, after the bitmap or the error is set.
                    loading = false
                }
            }
        }

        setContent {
            AppTheme {
                CadViewerScreen(this, fileName, bitmap, loading, loadError, unsupportedDwg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the rendered pixels; the bitmap is null if rendering failed or never ran.
        bitmap?.recycle()
        bitmap = null
    }
}
