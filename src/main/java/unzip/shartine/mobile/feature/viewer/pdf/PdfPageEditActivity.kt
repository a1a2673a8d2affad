/*
 * Shows the pages of the PDF at the intent's "path" extra as a two-column grid of thumbnails, and
 * lets the user select, delete, rotate and reorder them and then write the result to a new PDF
 * beside the source. onCreate starts renderThumbnails on the IO dispatcher, and it appends one
 * PageItem per page to the thumbnails list on the main thread. The grid reads that list and the
 * loading and saving flags, and every edit changes only the list or its items. savePdf then
 * reopens the source with PDFBox and copies pages by their original index, in list order, adding
 * each item's rotation. PDFBoxResourceLoader.init must run before that load, which is why onCreate
 * calls it first.
 */
package unzip.shartine.mobile.feature.viewer.pdf

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import common.PageItem
import java.io.File
import kotlin.io.nameWithoutExtension
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PdfPageEditActivity : ComponentActivity() {
    /**
     * A missing extra gives an empty path, so opening the file fails inside runCatching and the
     * activity shows the error toast and closes.
     */
    private val filePath: String by lazy { intent.getStringExtra("path").orEmpty() }
    /**
     * The order of this list is the output page order, and each item's index points back to its
     * page in the source file.
     */
    private val thumbnails = mutableStateListOf<PageItem>()
    /**
     * Stays true until rendering ends, whether it succeeds or fails.
     */
    private var loading by mutableStateOf(true)
    /**
     * While true, it disables both save actions so a second save cannot start.
     */
    private var saving by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PDFBoxResourceLoader.init(applicationContext)
        setContent { EditorScreen() }
        // The content is set before this launch, so the screen appears at once and fills in page
        // by page.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Opening failures, such as a missing file or a PDF that PdfRenderer rejects,
                // become a failed Result here rather than a crash.
                runCatching { renderThumbnails() }
            }.onFailure { e ->
                Timber.w(e, "PDF 缩略图渲染失败: %s", filePath)
                Toast.makeText(
                    this@PdfPageEditActivity,
                    "无法读取该 PDF（可能已加密或损坏）", Toast.LENGTH_LONG,
                ).show()
                finish()
            }
            // Runs after both success and failure, which hides the spinner.
            loading = false
        }
    }

    private suspend fun renderThumbnails() {
        val pfd = ParcelFileDescriptor.open(File(filePath), ParcelFileDescriptor.MODE_READ_ONLY)
        // Closing the renderer also closes the file descriptor.
        runCatching { PdfRenderer(pfd) }.onFailure { pfd.close() }.getOrThrow().use { renderer ->
            // Only the first 200 pages are rendered and editable.
            val count = renderer.pageCount.coerceAtMost(200)
            for (index in 0 until count) {
                renderer.openPage(index).use { page ->
                    val scale = 360f / page.width
                    // The floor of 1 keeps createBitmap from getting a zero height, which it
                    // rejects.
                    val height = (page.height * scale).toInt().coerceAtLeast(1)
                    val bitmap = Bitmap.createBitmap(360, height, Bitmap.Config.ARGB_8888)
                    // PdfRenderer draws only page content, so without this fill, areas with no
                    // content would stay transparent.
                    bitmap.eraseColor(android.graphics.Color.WHITE)
                    // With no clip and no transform, the whole page is scaled to fill the bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    // The list is UI state, so it is changed on the main thread, and each page
                    // shows up as soon as it is rendered.
                    withContext(Dispatchers.Main) {
                        thumbnails.add(PageItem(bitmap, index))
                    }
                }
            }
            // The user is told of the cut-off only after the rendered pages are in place. Pages
            // beyond 200 are also left out of any saved file.
            if (renderer.pageCount > 200) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@PdfPageEditActivity, "页数过多，仅支持编辑前 200 页", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    @Composable
    private fun EditorScreen() {
        // This is recounted on every composition, and it drives the title and which actions are
        // enabled.
        val selectedCount = thumbnails.count { it.selected }
        Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5)).statusBarsPadding()) {
            Row(
                modifier = Modifier.fillMaxWidth().background(Color.White).height(48.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = { finish() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                }
                Text(
                    text = if (selectedCount > 0) "已选 $selectedCount 页" else "PDF 编辑",
                    modifier = Modifier.weight(1f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Saves every remaining page in its current order, and closes the screen on
                // success.
                TextButton(
                    onClick = { savePdf(exportSelectedOnly = false) },
                    enabled = !saving && !loading && thumbnails.isNotEmpty(),
                ) { Text(if (saving) "保存中…" else "完成") }
            }
            Box(modifier = Modifier.weight(1f)) {
                // The spinner shows only until the first thumbnail arrives. After that the grid
                // itself shows progress.
                if (loading && thumbnails.isEmpty()) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Keys use the original page index, which stays unique and stable through
                    // moves and deletes. The shown number uses the current position instead.
                    itemsIndexed(thumbnails, key = { _, item -> item.index }) { position, item ->
                        pageItem(position, item)
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .navigationBarsPadding()
                    .padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Deletion only changes the list in memory. The source file is never written.
                actionButton("删除", enabled = selectedCount > 0, onClick = { thumbnails.removeAll { it.selected } })
                actionButton("左旋", enabled = selectedCount > 0, onClick = { rotateSelected(-90) })
                actionButton("右旋", enabled = selectedCount > 0, onClick = { rotateSelected(90) })
                // Moving is enabled only when exactly one page is selected, because moveSelected
                // moves just the first selected item.
                actionButton("上移", enabled = selectedCount == 1, onClick = { moveSelected(-1) })
                actionButton("下移", enabled = selectedCount == 1, onClick = { moveSelected(1) })
                actionButton("导出选中", enabled = selectedCount > 0 && !saving, onClick = { savePdf(exportSelectedOnly = true) })
            }
        }
    }

    @Composable
    private fun pageItem(index: Int, item: PageItem) {
        val label = "第 ${index + 1} 页"
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.72f)
                    .background(Color.White)
                    .clickable { item.selected = !item.selected },
            ) {
                Image(
                    bitmap = item.bitmap.asImageBitmap(),
                    contentDescription = label,
                    modifier = Modifier
                        .fillMaxSize()
                        .rotate(item.rotation.toFloat()),
                    contentScale = ContentScale.Fit,
                )
                // Tapping the tile and ticking the box both change the same selected flag.
                Checkbox(
                    checked = item.selected,
                    onCheckedChange = { item.selected = it },
                    modifier = Modifier.align(Alignment.TopStart),
                )
            }
            Text(
                text = "${index + 1}",
                color = Color(0xFF666666),
                fontSize = 12.sp,
            )
        }
    }

    @Composable
    private fun actionButton(
        label: String,
        enabled: Boolean,
        onClick: () -> Unit,
    ) {
        // A disabled label stays visible but is greyed out and ignores taps.
        Text(
            text = label,
            modifier = Modifier
                .clickable(enabled = enabled, onClick = onClick)
                .padding(horizontal = 10.dp, vertical = 10.dp),
            color = Color(if (enabled) 0xFF222222 else 0xFFBBBBBB),
            fontSize = 13.sp,
        )
    }

    private fun rotateSelected(degrees: Int) {
        thumbnails.filter { it.selected }.forEach { item ->
            item.rotation = (item.rotation + degrees).mod(360)
        }
    }

    private fun moveSelected(delta: Int) {
        val from = thumbnails.indexOfFirst { it.selected }
        // Does nothing when no page is selected.
        if (from < 0) return
        val to = from + delta
        // Moving the first page up (to = -1) or the last page down (to = size) does nothing.
        if (to >= 0 && to < thumbnails.size) {
            // Because the move is to a neighbour, to is still a valid insert position after the
            // removal. With three pages, moving 1 to 2 appends the page at the end.
            thumbnails.add(to, thumbnails.removeAt(from))
        }
    }

    private fun savePdf(exportSelectedOnly: Boolean) {
        // The page list is copied before the coroutine starts, so edits made during the save do
        // not change what gets written.
        val pages = if (exportSelectedOnly) thumbnails.filter { it.selected } else thumbnails.toList()
        // An empty selection returns before saving is set, so no save is shown as running.
        if (pages.isEmpty()) return
        saving = true
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    val source = File(filePath)
                    val suffix = if (exportSelectedOnly) "_export" else "_edited"
                    val output = createUniqueFile(source, suffix)
                    // The edited document is saved inside the original's use block, so the source
                    // stays open while its imported pages are written, and both documents are
                    // closed afterwards.
                    PDDocument.load(source).use { original ->
                        PDDocument().use { edited ->
                            pages.forEach { item ->
                                val page = original.getPage(item.index)
                                // The preview angle is added to the page's own rotation. For
                                // example, an existing 90 plus 270 gives 0. Only the in-memory
                                // page changes, because the original document is never saved.
                                page.rotation = (page.rotation + item.rotation).mod(360)
                                edited.importPage(page)
                            }
                            edited.save(output)
                        }
                    }
                    // The chosen file becomes the Result value, so the success toast can name it.
                    output
                }
            }.onSuccess { output ->
                saving = false
                Toast.makeText(this@PdfPageEditActivity, "已保存：${output.name}", Toast.LENGTH_LONG).show()
                // A full save closes the editor, while an export of selected pages keeps it open
                // for more work.
                if (!exportSelectedOnly) finish()
            }.onFailure { error ->
                saving = false
                Timber.w(error, "PDF 保存失败")
                // The toast shows the exception message of whatever step failed: load, import or
                // save.
                Toast.makeText(this@PdfPageEditActivity, "保存失败：${error.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun createUniqueFile(source: File, suffix: String): File {
        val name = source.nameWithoutExtension + suffix
        // For report.pdf with "_edited", this tries report_edited.pdf, then report_edited_2.pdf,
        // report_edited_3.pdf and so on, until a name is free.
        var target = File(source.parentFile, "$name.pdf")
        var index = 2
        while (target.exists()) {
            target = File(source.parentFile, "${name}_$index.pdf")
            index++
        }
        return target
    }
}
