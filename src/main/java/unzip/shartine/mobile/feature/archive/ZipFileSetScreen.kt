/*
 * The pack options form: name, format, password, split size, output folder and the start button.
 * Every field reads and writes the activity's state; changes go through its function objects.
 */
package unzip.shartine.mobile.feature.archive

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import unzip.shartine.mobile.core.designsystem.AppTheme
import unzip.shartine.mobile.feature.archive.pack.ArchiveFormatCapability

@Composable
fun ZipFileSetScreen(activity: ZipFileSetActivity) = AppTheme {
    val format = activity.currentFormat()
    Column(Modifier.fillMaxSize().systemBarsPadding().padding(16.dp).verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { activity.finish() }) { Text("返回") }
            Text("压缩设置")
        }
        OutlinedTextField(
            value = activity.fileName.value,
            onValueChange = { activity.fileName.value = it; activity.updateResult() },
            label = { Text("压缩包名称") },
            isError = activity.nameError.value != null,
            supportingText = activity.nameError.value?.let { { Text(it) } },
            modifier = Modifier.fillMaxWidth(),
        )
        Text("压缩格式")
        Row {
            ArchiveFormatCapability.entries.forEach {
                FilterChip(selected = it == format, onClick = { SelectFormatFunction(activity)(it) }, label = { Text(it.displayName()) })
            }
        }
        if (format.supportsEncryption) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("设置密码")
                Switch(checked = activity.isEncrypted(), onCheckedChange = { EncryptedChangeFunction(activity)(it) })
            }
            if (activity.isEncrypted()) {
                OutlinedTextField(
                    value = activity.password.value,
                    onValueChange = { activity.password.value = it },
                    label = { Text("密码") },
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = activity.confirmPassword.value,
                    onValueChange = { activity.confirmPassword.value = it },
                    label = { Text("确认密码") },
                    isError = activity.passwordError.value != null,
                    supportingText = activity.passwordError.value?.let { { Text(it) } },
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        if (format.supportsSplit) {
            Text("分卷大小")
            Row {
                listOf("none" to "不分卷", "100" to "100MB", "1024" to "1GB", "custom" to "自定义").forEach { (value, label) ->
                    FilterChip(selected = activity.splitChoice.value == value, onClick = { activity.splitChoice.value = value }, label = { Text(label) })
                }
            }
            if (activity.splitChoice.value == "custom") {
                OutlinedTextField(
                    value = activity.customSplit.value,
                    onValueChange = { activity.customSplit.value = it },
                    label = { Text("分卷大小（MB，1-10240）") },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        Text("保存位置：" + (activity.customOutputDir.value ?: activity.getDefaultOutputDir()))
        TextButton(onClick = { activity.customDirLauncher.launch(null) }) { Text("选择其他文件夹") }
        Button(
            onClick = { StartZipFunction(activity)() },
            enabled = !activity.isProcessing.value,
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        ) { Text("开始压缩") }
    }
}
