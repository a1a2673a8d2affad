/*
 * The about page: app name and version, then the entry to the open-source licence list.
 */
package unzip.shartine.mobile.feature.about

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unzip.shartine.mobile.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // getPackageInfo runs on every composition of the screen, and a null versionName becomes an
    // empty string, so the version line then shows the format text with nothing filled in rather
    // than "null".
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.about_title)) },
            navigationIcon = { TextButton(onClick = onBack) { Text(stringResource(R.string.action_back)) } },
        )
    }) { padding ->
        Column(Modifier.padding(padding)) {
            Text(stringResource(R.string.app_name), Modifier.padding(16.dp))
            // about_version is a format resource and version is passed as its single argument.
            Text(stringResource(R.string.about_version, version), Modifier.padding(horizontal = 16.dp))
            AboutEntry(stringResource(R.string.about_open_source)) {
                // An explicit intent built from the composition's context, with no flags, so the
                // licence list opens on top of this screen in the same task.
                context.startActivity(Intent(context, OpenSourceLicensesActivity::class.java))
            }
        }
    }
}

@Composable
private fun AboutEntry(text: String, onClick: () -> Unit) {
    // clickable comes after fillMaxWidth and before padding, so the whole full-width row including
    // its 16 dp inset takes the tap, not only the text.
    Text(text, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp))
    // The divider is part of each entry, so every entry, the last one included, is followed by a
    // line.
    HorizontalDivider()
}
