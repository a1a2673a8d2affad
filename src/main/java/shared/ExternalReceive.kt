/*
 * What the receive-from-other-apps screen (ExternalReceiveActivity) works with: where received
 * files are copied to, the intent's stream Uris, its events and states, the open requests it hands
 * on (one archive to the preview screen), and the link pattern it tells web links by.
 */
package shared

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.IntentCompat
import java.io.File
import o.UnzipRequest
import o.createUnzipIntent
import unzip.shartine.mobile.feature.archive.preview.ArchivePreviewActivity

typealias ArchiveTypeRegistry = common.ArchiveTypeRegistry

/** 外部传入文件的副本：放在 cache/external_incoming，打开页返回后删除。 */
object ExternalIncomingFiles {
    fun dir(context: Context) = File(context.cacheDir, "external_incoming")

    fun consume(path: String) {
        File(path).delete()
    }
}

/** 读入口 intent：privateDir 是本应用的私有目录，指向其中的 file:// 不接收。 */
class IntentReader(val privateDir: File) {
    companion object {
        fun streamUris(intent: Intent): List<Uri> =
            IntentCompat.getParcelableArrayListExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
                ?: listOfNotNull(IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java))
    }
}

sealed interface ExternalReceiveEvent {
    data class OpenSingle(val zipPath: String, val openDirectly: Boolean, val warningMessage: String? = null) : ExternalReceiveEvent
    data class BatchHandoff(val warningMessage: String? = null) : ExternalReceiveEvent
    data object GoImportTab : ExternalReceiveEvent
    data object Close : ExternalReceiveEvent
}

sealed interface ExternalReceiveUiState {
    data object Idle : ExternalReceiveUiState
    data class Working(val label: String, val message: String) : ExternalReceiveUiState
    data class Failure(val message: String) : ExternalReceiveUiState
}

sealed interface OpenRequest

/** 直接打开一个文件（非压缩包）。 */
data class SingleOpenRequest(val path: String, val source: String) : OpenRequest

/** 打开压缩包：kind 2 的单个压缩包先进预览页，其余直接进解压页。 */
data class MultiOpenRequest(val paths: MutableList<String>, val source: String, val kind: Int) : OpenRequest

fun openIntentFor(context: Context, request: OpenRequest): Intent = when (request) {
    is MultiOpenRequest -> if (request.kind == 2 && request.paths.size == 1) {
        Intent(context, ArchivePreviewActivity::class.java)
            .putExtra("preview_archive", request.paths.single()).putExtra("preview_entry", request.source)
    } else {
        createUnzipIntent(context, UnzipRequest(request.paths, request.source, false))
    }
    is SingleOpenRequest -> Intent.createChooser(
        Intent(Intent.ACTION_VIEW).setDataAndType(
            androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".provider", File(request.path)),
            android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(request.path).extension.lowercase()) ?: "*/*",
        ).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
        "打开方式",
    )
}

object UrlPatterns {
    val LINK = Regex("""https?://\S+""", RegexOption.IGNORE_CASE)
}
