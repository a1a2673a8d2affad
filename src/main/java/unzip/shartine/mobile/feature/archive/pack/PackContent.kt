/*
 * The pack-mode screen's content: what was chosen (count, size, hints once the analysis is in),
 * the two pack modes, an optional archive name and the continue button.
 */
package unzip.shartine.mobile.feature.archive.pack

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import o.AnalysisResult
import o.FileActions

/**
 * The caller owns the mode and analysis states and writes the analysis when it is ready; this
 * composable changes only the mode. The archive name lives here and is mirrored out through
 * onNameChange.
 */
@Composable
fun PackContent(
    files: List<String>,
    packModeState: MutableState<PackMode>,
    analysisState: MutableState<AnalysisResult?>,
    onNameChange: (String) -> Unit,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    // remember keeps the typed name across recompositions but not across a configuration change.
    // After one, the field starts empty again while the caller may still hold the old name.
    var name by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().systemBarsPadding().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("返回") }
            Text("选择打包方式")
        }
        // Read once per recomposition. Before the analysis arrives the header counts the chosen
        // paths (files.size); after it, the header shows the analysis's fileCount and totalBytes,
        // which need not match that count.
        val analysis = analysisState.value
        Text(
            if (analysis == null) "已选 ${files.size} 项，正在分析…"
            else "共 ${analysis.fileCount} 个文件，${FileActions.formatSize(analysis.totalBytes)}",
        )
        // Hints appear only after the analysis arrives. The unreadable hint gives the size of
        // unreadablePaths, for example "有 2 个文件无法读取，将不会打包".
        analysis?.hints?.forEach { hint ->
            Text(
                when (hint) {
                    AnalysisHint.HAS_UNREADABLE -> "有 ${analysis.unreadablePaths.size} 个文件无法读取，将不会打包"
                    AnalysisHint.NO_SLIMMABLE_FILES -> "没有可瘦身的图片、视频或 PDF"
                    AnalysisHint.MEDIA_ALREADY_COMPRESSED -> "文件多为已压缩的媒体，打包后体积变化不大"
                },
            )
        }
        // One row per PackMode entry, in declaration order. Tapping the row or its radio button
        // sets the same value, and the label depends only on isSlim.
        PackMode.entries.forEach { mode ->
            Row(
                Modifier.fillMaxWidth().clickable { packModeState.value = mode },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = packModeState.value == mode, onClick = { packModeState.value = mode })
                Text(if (mode.isSlim) "瘦身后打包" else "直接打包")
            }
        }
        OutlinedTextField(
            value = name,
            onValueChange = { name = it; onNameChange(it) },
            label = { Text("压缩包名称（可选）") },
            modifier = Modifier.fillMaxWidth(),
        )
        // Continue stays disabled while the analysis is null, so onContinue cannot run before the
        // numbers are known.
        Button(onClick = onContinue, enabled = analysis != null, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text("继续")
        }
    }
}
