/*
 * Opens the OFD file at filePath, parses it as a zip archive and renders every page to a bitmap
 * off the main thread. Results reach Compose through four state holders: fileName, pages, loading
 * and errorMessage. onCreate either records an error at once or starts a coroutine that fills
 * pages or errorMessage. In both cases the coroutine ends by clearing loading. onDestroy recycles
 * whatever bitmaps pages still holds.
 */
package unzip.shartine.mobile.feature.viewer.ofd

import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.zip.ZipFile
import shared.FilePathInitializer
import shared.OfdPageRenderer
import shared.OfdParser
import shared.OfdViewerContent
import shared.SystemBarUtils
import unzip.shartine.mobile.core.common.analytics.Analytics

/**
 * OFD 查看器：把每页渲染成位图后在列表中显示。
 * 解析与渲染在后台线程（[Dispatchers.IO]）执行。
 */
class OfdViewerActivity : ComponentActivity() {

    /** 待打开文件的完整路径。 */
    private val filePath by lazy(FilePathInitializer(this, 0))

    internal val fileName = mutableStateOf("")
    internal val pages = mutableStateOf<List<Bitmap>>(emptyList())
    /**
     * Starts true and is set false on every path: missing file, successful load or failed load.
     */
    internal val loading = mutableStateOf(true)
    internal val errorMessage = mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 状态栏与导航栏使用浅灰色 (#F5F5F5)
        SystemBarUtils.setup(this, 0xFFF5F5F5.toInt(), 0xFFF5F5F5.toInt(), true, true)

        fileName.value = File(filePath).name

        val file = File(filePath)
        when {
            // isFile is false for a missing path and for a directory, so neither one starts
            // loading.
            !file.isFile -> {
                loading.value = false
                errorMessage.value = "文件不存在"
            }
            else -> {
                // 渲染目标宽为屏宽的 2 倍，最多 2400px。
                val targetWidth = (resources.displayMetrics.widthPixels * 2).coerceAtMost(2400)
                // targetWidth example: a 1080 px screen gives 2160; a 1440 px screen gives 2880,
                // which is capped to 2400.
                lifecycleScope.launch {
                    val result = withContext(Dispatchers.IO) {
                        runCatching {
                            // use closes the archive even when read throws, and the exception
                            // still reaches runCatching.
                            val doc = ZipFile(file).use { zip -> OfdParser.read(zip) }
                            val renderer = OfdPageRenderer(file, doc)
                            // Every page is rendered before any is published, so one failing page
                            // discards the whole list.
                            doc.pages.map { renderer.render(it, targetWidth) }
                        }
                    }
                    // After withContext returns, this runs back on lifecycleScope's main
                    // dispatcher, where state writes belong.
                    result.onSuccess { pages.value = it }
                        .onFailure {
                            // 解析/渲染异常视为加载失败
                            Analytics.reportError(this@OfdViewerActivity, filePath, "ofd", "load_fail", it)
                            errorMessage.value = "文档解析失败，可能不是有效的 OFD 文件"
                        }
                    loading.value = false
                }
            }
        }

        // Content is set right away, before the coroutine finishes, so it first sees loading as
        // true.
        setContent { OfdViewerContent(activity = this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The list is emptied after recycling so no state keeps references to recycled bitmaps.
        pages.value.forEach { it.recycle() }
        pages.value = emptyList()
    }
}
