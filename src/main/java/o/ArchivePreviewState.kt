/*
 * The output folder picked for a batch extraction: the picked document tree (selected), the file
 * path it resolves to (outputDir), and the job resolving it (loader). Attached once a path is known.
 */
package o

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException

class ArchivePreviewState {
    val selected = mutableStateOf<Uri?>(null)
    val outputDir = mutableStateOf<String?>(null)
    var loader: Job = Job()

    val attached: Boolean get() = outputDir.value != null

    /** 放弃已选的保存位置。 */
    fun release(cause: CancellationException?) {
        loader.cancel(cause)
        selected.value = null
        outputDir.value = null
    }
}
