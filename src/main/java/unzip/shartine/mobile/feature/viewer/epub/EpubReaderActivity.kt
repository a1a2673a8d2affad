/*
 * Shows an EPUB file as chapter pages in a WebView, wrapped in a Compose screen with a top bar, a
 * bottom toolbar and a table-of-contents sheet. onCreate restores zoom and night mode, sets the
 * content, then parses the book on the IO dispatcher; on success it opens the saved chapter with
 * restore set, so loadChapter queues the saved scroll offset. The WebViewClient applies that
 * offset once the page finishes loading. Toolbar, sheet and onPause all write to one preferences
 * file, with per-book keys built from bookKey.
 */
package unzip.shartine.mobile.feature.viewer.epub

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import shared.SystemBarUtils
import unzip.shartine.mobile.core.common.analytics.Analytics

/** 基于 WebView 的简洁电子书阅读器:顶栏 + 正文 + 底栏(字号/夜间/前后章) */
class EpubReaderActivity : ComponentActivity() {

    /**
     * Assigned by the AndroidView factory, so it stays null until the content area is first
     * composed and whenever the error text is shown instead; loadChapter and onPause both tolerate
     * null.
     */
    private var webView: WebView? = null
    private var book: EpubBook? = null
    /**
     * These are Compose state, so changing any of them recomposes ReaderScreen: title, chapter
     * highlight, toolbar enablement, colours, sheet visibility and error text.
     */
    private var title by mutableStateOf("")
    private var chapterIndex by mutableIntStateOf(0)
    private var textZoom by mutableIntStateOf(100)
    private var nightMode by mutableStateOf(false)
    private var showTOC by mutableStateOf(false)
    private var errorMessage by mutableStateOf<String?>(null)

    /**
     * One preferences file per app, named after the package; it holds every book's keys plus the
     * shared night_mode flag.
     */
    private val prefs by lazy { getSharedPreferences(packageName, MODE_PRIVATE) }
    private val bookPath by lazy { intent.getStringExtra("path") ?: "" }
    /**
     * Prefix for per-book entries, derived from the path's hashCode, so reopening the same path
     * finds its own zoom, chapter and scroll; e.g. "book_" + hash + "_zoom".
     */
    private val bookKey get() = "book_${bookPath.hashCode()}"

    // Scroll offset applied once the chapter page has finished loading.
    private var pendingScroll = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zoom is remembered per book, while night mode is read from a single key and applies to
        // every book.
        textZoom = prefs.getInt("${bookKey}_zoom", 100)
        nightMode = prefs.getBoolean("night_mode", false)
        // Called before setContent so the system bars already match the chosen mode on first
        // frame.
        applySystemBarColors()

        setContent {
            ReaderScreen()
        }

        // Parse EPUB.
        lifecycleScope.launch {
            // Parsing runs off the main thread, and runCatching turns any thrown exception into a
            // failed Result, so a bad file reaches onFailure instead of crashing the activity.
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val file = File(bookPath)
                    FileActions.parseEpub(file, cacheDir)
                }
            }
            result.onSuccess { parsed ->
                book = parsed
                title = parsed.title
                val saved = prefs.getInt("${bookKey}_chapter", 0)
                // The saved index is clamped to the parsed chapter list; e.g. a saved 12 with ten
                // chapters becomes 9.
                chapterIndex = saved.coerceIn(0, parsed.chapters.lastIndex)
                // restore = true is the only path that reads the saved scroll offset; later
                // navigation always starts at the top.
                loadChapter(chapterIndex, restore = true)
            }
            result.onFailure { e ->
                Analytics.logFailure(this@EpubReaderActivity, bookPath, "epub", "load_fail", e)
                // Setting this swaps the WebView for a centred error text in the content area.
                errorMessage = "无法打开该电子书（文件损坏或格式不受支持）"
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ReaderScreen() {
        // Night mode supplies its own bar colour, while day mode leaves the bars Unspecified.
        val bg = if (nightMode) Color(0xFF121212) else Color(0xFFFAF6EF)
        val fg = if (nightMode) Color(0xFFB5B5B5) else Color(0xFF222222)
        val bar = if (nightMode) Color(0xFF1C1C1E) else Color.Unspecified

        Column(modifier = Modifier.fillMaxSize().background(bg)) {
            // Top bar.
            Row(
                modifier = Modifier.fillMaxWidth().background(bar).statusBarsPadding().height(44.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = { finish() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = fg)
                }
                Text(
                    title.ifEmpty { "电子书" },
                    modifier = Modifier.weight(1f),
                    color = fg,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                IconButton(onClick = { showTOC = true }) {
                    Icon(Icons.AutoMirrored.Filled.List, contentDescription = null, tint = fg)
                }
            }

            // Content area.
            Box(modifier = Modifier.weight(1f)) {
                if (errorMessage != null) {
                    Text(errorMessage!!, color = fg, modifier = Modifier.align(Alignment.Center).padding(32.dp))
                } else {
                    AndroidView(
                        factory = { ctx ->
                            WebView(ctx).apply {
                                settings.apply {
                                    javaScriptEnabled = false
                                    builtInZoomControls = false
                                    useWideViewPort = true
                                    loadWithOverviewMode = true
                                    // Only the initial zoom is set here; since update is empty,
                                    // later changes are pushed by adjustZoom directly into the
                                    // existing WebView.
                                    textZoom = this@EpubReaderActivity.textZoom
                                    defaultTextEncodingName = "utf-8"
                                    loadsImagesAutomatically = true
                                    allowFileAccess = true
                                }
                                isVerticalScrollBarEnabled = false
                                webViewClient = object : WebViewClient() {
                                    override fun onPageFinished(view: WebView?, url: String?) {
                                        // The offset is applied once and then cleared, so a later
                                        // page load does not jump back to the restored position;
                                        // zero means no scroll.
                                        if (pendingScroll > 0) { view?.scrollTo(0, pendingScroll); pendingScroll = 0 }
                                    }
                                }
                                // Kept so loadChapter, adjustZoom and onPause can reach the same
                                // WebView instance.
                                webView = this@apply
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = {},
                    )
                }
            }

            // Bottom toolbar.
            Row(
                modifier = Modifier.fillMaxWidth().background(bar).navigationBarsPadding().padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The enabled flags mirror the limits enforced elsewhere: no previous chapter at
                // index 0, and zoom buttons disabled at the 70 and 200 bounds that adjustZoom
                // clamps to.
                toolbarButton("上一章", fg, chapterIndex > 0) { loadChapter(chapterIndex - 1) }
                toolbarButton("A-", fg, textZoom > 70) { adjustZoom(-10) }
                toolbarButton("A+", fg, textZoom < 200) { adjustZoom(10) }
                // Flipping the mode both persists the global flag and recolours the system bars;
                // the Compose colours follow through recomposition.
                toolbarButton(if (nightMode) "日间" else "夜间", fg) {
                    nightMode = !nightMode
                    prefs.edit().putBoolean("night_mode", nightMode).apply()
                    applySystemBarColors()
                }
                // The book null check comes first so the !! is only reached after parsing
                // succeeded.
                toolbarButton("下一章", fg, book != null && chapterIndex < book!!.chapters.lastIndex) { loadChapter(chapterIndex + 1) }
            }
        }

        // TOC sheet.
        if (showTOC) {
            ModalBottomSheet(onDismissRequest = { showTOC = false }) {
                LazyColumn {
                    // Before parsing finishes, or after it fails, the sheet shows an empty list.
                    itemsIndexed(book?.chapters.orEmpty()) { index, chapter ->
                        Text(
                            chapter.title,
                            modifier = Modifier.fillMaxWidth().clickable {
                                // Tapping a chapter loads it without restore, so it opens at the
                                // top, and closes the sheet.
                                loadChapter(index); showTOC = false
                            }.padding(horizontal = 20.dp, vertical = 12.dp),
                            fontSize = 14.sp,
                            fontWeight = if (index == chapterIndex) FontWeight.Bold else FontWeight.Normal,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        HorizontalDivider()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Position is saved only once a book is loaded, so a failed open leaves any earlier saved
        // chapter and scroll untouched.
        if (book != null) {
            prefs.edit()
                .putInt("${bookKey}_chapter", chapterIndex)
                .putInt("${bookKey}_scroll", webView?.scrollY ?: 0)
                .apply()
        }
    }

    private fun applySystemBarColors() {
        SystemBarUtils.setup(
            this,
            if (nightMode) 0xFF1C1C1E.toInt() else 0xFFFFFFFF.toInt(),
            if (nightMode) 0xFF121212.toInt() else 0xFFFFFFFF.toInt(),
            !nightMode, !nightMode,
        )
    }

    /**
     * Returns without doing anything if the book or the WebView is not ready yet; otherwise it
     * clamps the index, sets chapterIndex for the UI, and decides whether the next finished page
     * should scroll.
     */
    private fun loadChapter(index: Int, restore: Boolean = false) {
        val b = book ?: return
        val wv = webView ?: return
        chapterIndex = index.coerceIn(0, b.chapters.lastIndex)
        pendingScroll = if (restore) prefs.getInt("${bookKey}_scroll", 0) else 0

        val href = b.chapters[chapterIndex].href
        // The href is split on the first '#': "text/ch1.xhtml#sec2" gives path "text/ch1.xhtml"
        // and anchor "sec2", while an href without '#' gives an empty anchor and the whole href as
        // path.
        val anchor = href.substringAfter('#', "")
        val path = href.substringBefore('#')
        val uri = Uri.fromFile(java.io.File(b.dir, path))
        // The anchor is re-attached as a URI fragment rather than being left in the file path, so
        // the WebView opens the file and jumps to that element.
        val url = if (anchor.isEmpty()) uri.toString() else uri.buildUpon().fragment(anchor).build().toString()
        wv.loadUrl(url)
    }

    private fun adjustZoom(delta: Int) {
        // Steps of ten clamped to 70..200; e.g. 100 + 10 gives 110, while 200 + 10 stays 200.
        textZoom = (textZoom + delta).coerceIn(70, 200)
        webView?.settings?.textZoom = textZoom
        // Stored under the per-book key, so each book reopens at its own text size.
        prefs.edit().putInt("${bookKey}_zoom", textZoom).apply()
    }

    @Composable
    private fun toolbarButton(text: String, color: Color, enabled: Boolean = true, onClick: () -> Unit) {
        // A disabled button ignores clicks and draws its label at 30% alpha of the given colour.
        Text(
            text,
            modifier = Modifier.clickable(enabled = enabled, onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp),
            color = if (enabled) color else color.copy(alpha = 0.3f),
            fontSize = 14.sp,
        )
    }
}
