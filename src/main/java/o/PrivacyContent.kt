/*
 * A web page screen: a top bar with the page title and a back button (which closes the activity),
 * and the page at link in a WebView below it.
 */
package o

import android.app.Activity
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import unzip.shartine.mobile.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacyContent(title: String, link: String, activity: Activity) {
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(title) },
            navigationIcon = { TextButton(onClick = { activity.finish() }) { Text(stringResource(R.string.action_back)) } },
        )
    }) { padding ->
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    webViewClient = WebViewClient()
                    loadUrl(link)
                }
            },
            modifier = Modifier.padding(padding).fillMaxSize(),
        )
    }
}
