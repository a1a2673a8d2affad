/*
 * Path helpers for archive jobs: the display name of a path or content URI, whether a source is gone,
 * whether it is a temporary copy the app made (under a "temp_sources" folder), and releasing such a
 * copy (or wiping a password buffer) once the job is over.
 */
package common

import android.net.Uri
import java.io.File

object PathNormalizer {
    private const val TEMP_FOLDER = "temp_sources"

    fun displayName(path: String): String =
        (if (path.startsWith("content://")) Uri.decode(path) else path).trimEnd('/').substringAfterLast('/')

    fun isMissing(path: String): Boolean = !path.startsWith("content://") && !File(path).exists()

    fun isTemporary(path: String): Boolean = File(path).parentFile?.name == TEMP_FOLDER

    /** 删除临时副本；非临时路径不动。 */
    fun release(path: String) {
        if (isTemporary(path)) File(path).delete()
    }

    /** 抹掉内存中的密码字节。 */
    fun release(bytes: ByteArray) = bytes.fill(0)
}

typealias PathUtils = PathNormalizer
