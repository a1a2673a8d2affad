/*
 * Shows a local file as plain text. onCreate sets the title from the path. The Compose layout
 * creates a WebView, and creating it starts a coroutine that reads at most MAX_TEXT_BYTES, decodes
 * them and writes HTML into the view through loadTextIntoWebView. A failure is shown through
 * errorMessage, which Content draws over the WebView. onDestroy destroys the same WebView that the
 * factory stored.
 */
package unzip.shartine.mobile.feature.viewer.text

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import kotlinx.coroutines.launch
import shared.SystemBarUtils

/** 单次最多读取并展示的字节数（2MB）。 */
private const val MAX_TEXT_BYTES = 2097152L

/**
 * 文本预览页。
 *
 * 在 WebView 中展示解码后的文本内容。
 */
class TextViewerActivity : ComponentActivity() {
    /**
     * Read lazily on first use. A missing extra gives an empty path, so the title is empty and
     * opening the file fails into errorMessage.
     */
    val file by lazy { intent.getStringExtra("key_path").orEmpty() }
    /**
     * Compose state, so assigning it in onCreate updates the title text.
     */
    val fileName = mutableStateOf("")
    /**
     * Null hides the error overlay. loadTextIntoWebView sets it on failure, which recomposes
     * Content.
     */
    val errorMessage = mutableStateOf<String?>(null)
    /**
     * Kept so onDestroy can destroy the view created in Content's factory.
     */
    var webView: WebView? = null

    /**
     * 设置系统栏、标题，并挂载 Compose 内容。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VH0Setup()
        fileName.value = File(file).name
        setContent {
            Content()
        }
    }

    private fun VH0Setup() {
        SystemBarUtils.setup(this, 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), true, true)
    }

    /**
     * 读取文件（最多 2MB），优先按 UTF-8 严格解码，失败时按 GBK 解码。
     *
     * @return 文本内容，以及文件是否超过 2MB 被截断。
     */
    fun readTextFile(file: File): Pair<String, Boolean> {
        // For example, a 5 MB file gives truncated true and size 2097152, while a 1000-byte file
        // gives false and 1000. toInt cannot overflow because size never exceeds MAX_TEXT_BYTES.
        val truncated = file.length() > MAX_TEXT_BYTES
        val size = minOf(file.length(), MAX_TEXT_BYTES).toInt()
        var bytes = ByteArray(size)
        // use closes the stream even when read throws, and the exception then leaves this method.
        FileInputStream(file).use { stream ->
            var offset = 0
            // read may return fewer bytes than asked for, so the loop runs until the buffer is
            // full or read returns -1 at end of file.
            while (offset < size) {
                val read = stream.read(bytes, offset, size - offset)
                if (read < 0) {
                    break
                }
                offset += read
            }
            // If the file shrank after length() was taken, the array is trimmed to the bytes
            // actually read, so trailing zeros are not decoded.
            if (offset < size) {
                bytes = bytes.copyOf(offset)
            }
        }
        val buffer = ByteBuffer.wrap(bytes)
        // REPORT makes any invalid UTF-8 sequence throw instead of being replaced, and that is
        // what selects the GBK path. A UTF-8 file cut at 2MB in the middle of a multibyte
        // character also ends up there.
        val text = try {
            val action = CodingErrorAction.REPORT
            Charsets.UTF_8.newDecoder()
                .onMalformedInput(action)
                .onUnmappableCharacter(action)
                .decode(buffer)
                .toString()
        } catch (e: CharacterCodingException) {
            // This String constructor replaces bad sequences rather than throwing, so this branch
            // always yields text.
            String(bytes, Charset.forName("GBK"))
        }
        // truncated reflects the size on disk, not how many bytes were decoded.
        return Pair(text, truncated)
    }

    /**
     * 在后台加载文件内容并写入给定的 WebView。
     */
    fun bindWebView(web: WebView) {
        val file = File(this.file)
        // lifecycleScope is cancelled when the activity is destroyed, so an unfinished load stops
        // with it.
        lifecycleScope.launch {
            loadTextIntoWebView(file, web)
        }
    }

    /**
     * 主界面：标题栏 + 分割线 + WebView，出错时在中间显示错误提示。
     */
    @Composable
    fun Content() {
        Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .statusBarsPadding()
                    .height(44.dp),
            ) {
                IconButton(
                    onClick = { finish() },
                    modifier = Modifier.align(Alignment.CenterStart),
                ) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                // Horizontal padding keeps the centered title clear of the back button, and long
                // names are cut to one line with an ellipsis.
                Text(
                    text = fileName.value,
                    modifier = Modifier.align(Alignment.Center).padding(horizontal = 48.dp),
                    color = Color(0xFF222222),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            HorizontalDivider(color = Color(0xFFEEEEEE))
            Box(modifier = Modifier.fillMaxSize()) {
                // The factory runs once per AndroidView instance, so the load starts when the view
                // is first created, not on every recomposition.
                AndroidView(
                    factory = { ctx ->
                        WebView(ctx).also { wv ->
                            webView = wv
                            bindWebView(wv)
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
                // Drawn after the AndroidView in the same Box, so the message sits above the
                // WebView.
                errorMessage.value?.let { msg ->
                    Text(
                        text = msg,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .background(Color.White)
                            .padding(16.dp),
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }

    /**
     * 页面销毁时销毁 WebView，避免泄漏。
     */
    override fun onDestroy() {
        // The view is destroyed before super.onDestroy, and the field is cleared so no destroyed
        // view stays referenced.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

}
