package unzip.shartine.mobile.compressor.zipperfile.office

import android.content.Intent
import android.os.Bundle
import android.util.Xml
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File
import java.util.zip.ZipFile
import org.xmlpull.v1.XmlPullParser
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

/**
 * Shows the text of the office or text file named by the "url" extra: plain text and csv as they
 * are, docx/xlsx/pptx from the text runs of their XML parts. The old binary formats (doc, xls, ppt)
 * can't be read here; the share button hands any of them to another app.
 */
class OfficeViewerActivity : AppCompatActivity() {
    private lateinit var path: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_office)
        path = intent.getStringExtra(Constants.URL).orEmpty()
        val text = TextView(this).apply {
            setPadding(32, 32, 32, 32)
            text = runCatching { readText(File(path)) }.getOrNull() ?: "暂不支持预览该格式，请分享到其他应用打开"
        }
        findViewById<FrameLayout>(R.id.appFrame)!!.addView(ScrollView(this).apply { addView(text) })
        findViewById<ImageView>(R.id.btnBack)!!.setOnClickListener { finish() }
        findViewById<ImageView>(R.id.doc_share)!!.setOnClickListener {
            val uri = FileProvider.getUriForFile(this, "$packageName.provider", File(path))
            val share = Intent(Intent.ACTION_SEND).setType(OpenFileUtil.getStrType(path))
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(share, getString(R.string.app_name)))
        }
    }

    /** The file's text, or null for a format that can't be read. */
    private fun readText(file: File): String? {
        val name = file.name.lowercase()
        val (parts, tag) = when {
            name.endsWith(".txt") || name.endsWith(".csv") -> return file.readText()
            name.endsWith(".docx") -> Regex("word/document\\.xml") to "t"
            name.endsWith(".xlsx") -> Regex("xl/sharedStrings\\.xml") to "t"
            name.endsWith(".pptx") -> Regex("ppt/slides/slide\\d+\\.xml") to "t"
            else -> return null
        }
        ZipFile(file).use { zip ->
            val entries = zip.entries().toList().filter { parts.matches(it.name) }
                .sortedBy { it.name.filter(Char::isDigit).toIntOrNull() ?: 0 }
            return entries.joinToString("\n") { entry ->
                val out = StringBuilder()
                val parser = Xml.newPullParser()
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
                parser.setInput(zip.getInputStream(entry), "UTF-8")
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == tag) out.append(parser.nextText())
                    // A paragraph (w:p, a:p) or a shared string (si) ends a line.
                    if (parser.eventType == XmlPullParser.END_TAG && (parser.name == "p" || parser.name == "si")) out.append('\n')
                }
                out.toString().trimEnd()
            }
        }
    }
}
