/*
 * The open-source licence list: a header, then one row per library; tapping a row opens its
 * licence texts below the name (one row open at a time), tapping again closes it.
 */
package unzip.shartine.mobile.feature.about

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import core.ComponentToggle
import core.LicenseComponent
import core.openSourceComponents
import unzip.shartine.mobile.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LicensesScreen(onBack: () -> Unit) {
    // Index of the one expanded row, -1 meaning none are expanded; remember keeps it across
    // recompositions but not across configuration changes.
    val openIndex = remember { mutableIntStateOf(-1) }
    // The same list is passed to LicenseListItem twice and also gives the row count below.
    val components = openSourceComponents
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.licenses_title)) },
            navigationIcon = { TextButton(onClick = onBack) { Text(stringResource(R.string.action_back)) } },
        )
    }) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            // The header is a separate item, so the row indices passed below still start at 0 for
            // the first component.
            item { Text(stringResource(R.string.licenses_header), Modifier.padding(16.dp)) }
            // One object serves every row; each row calls invoke(index) on it, with it as the
            // receiver inside the item scope.
            val row = LicenseListItem(components, openIndex, components)
            items(components.size) { index -> with(row) { invoke(index) } }
        }
    }
}

@Composable
internal fun LicenseRow(component: LicenseComponent, onToggle: ComponentToggle) {
    // onToggle is both the click handler for the whole padded row and, through isOpen, the flag
    // that decides whether the licence text is shown.
    Column(Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(16.dp)) {
        Text(component.name, style = MaterialTheme.typography.titleMedium)
        // Licence names are joined with the default ", " separator; a component with no licences
        // shows an empty line here.
        Text(component.licenses.joinToString { it.name }, style = MaterialTheme.typography.bodySmall)
        // The text exists only while the row is open: closing it leaves composition and cancels
        // the producer, so reopening starts again from an empty string.
        if (onToggle.isOpen) {
            val context = LocalContext.current
            // produceState starts with "" and restarts whenever component changes; the producer
            // receives the state scope and sets the loaded text through it.
            val text by produceState("", component) { LicenseTextProducer(context, component).produce(this) }
            Text(text, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodySmall)
        }
    }
}
