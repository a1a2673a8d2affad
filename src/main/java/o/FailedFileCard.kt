/*
 * A file of a partly extracted archive that did not come out whole: its path inside the archive,
 * its declared size and why it failed.
 */
package o

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import common.SizeText
import unzip.shartine.mobile.core.archive.ArchiveFailureReason

typealias FailedFileEntry = common.FailedEntry

@Composable
fun FailedFileCard(entry: FailedFileEntry) {
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Column(Modifier.padding(12.dp)) {
            Text(entry.path, style = MaterialTheme.typography.bodyMedium)
            Text("${SizeText.fromBytes(entry.size)} · ${failureText(entry.reason)}", style = MaterialTheme.typography.bodySmall)
        }
    }
}

private fun failureText(reason: ArchiveFailureReason): String = when (reason) {
    ArchiveFailureReason.WRONG_PASSWORD -> "密码错误"
    ArchiveFailureReason.DATA_ERROR, ArchiveFailureReason.CRC_ERROR -> "数据损坏"
    ArchiveFailureReason.INCOMPLETE -> "压缩包不完整"
    ArchiveFailureReason.UNSUPPORTED -> "不支持的压缩方式"
    ArchiveFailureReason.NO_SPACE -> "存储空间不足"
    ArchiveFailureReason.ACCESS_DENIED -> "没有写入权限"
    ArchiveFailureReason.FILE_MISSING -> "文件未解压出来"
    ArchiveFailureReason.UNKNOWN -> "解压失败"
}
