/*
 * A copy job of the folder browser: the source paths, the destination folder, the dispatcher it
 * copies on and the listener whose screen gets the result (see execute).
 */
package unzip.shartine.mobile.feature.archive.browse

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecoverDocAsyncTask(
    val context: Context,
    val sourcePaths: List<String>,
    val destDir: String,
    val dispatcher: CoroutineDispatcher,
    val listener: Listener?,
) {
    /** 结果回给 target（复制页）。 */
    class Listener(val target: Any)

    fun start(scope: CoroutineScope) = scope.launch { execute() }

    companion object {
        fun copyFile(src: File, dst: File) {
            src.copyTo(dst)
        }
    }
}

/** 重名时的编号名：a.txt → a(1).txt。 */
object IndexedNameFormatter {
    fun format(index: Int, name: String): String {
        val dot = name.lastIndexOf('.')
        return if (dot > 0) name.substring(0, dot) + "(" + index + ")" + name.substring(dot) else "$name($index)"
    }
}

/** 在复制页的界面线程上交付失败个数。 */
class ResultRunnable(private val activity: BrowseSdcardActivity, private val failed: Int, private val kind: Int) : Runnable {
    override fun run() = activity.onCopyFinished(failed)
}
