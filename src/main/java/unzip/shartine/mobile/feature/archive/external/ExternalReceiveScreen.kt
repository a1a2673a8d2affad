/*
 * The receive screen: blank while idle, the file being read with a cancel button while working,
 * and the failure text with a close button.
 */
package unzip.shartine.mobile.feature.archive.external

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import shared.ExternalReceiveUiState
import unzip.shartine.mobile.core.designsystem.AppTheme

/**
 * Holds no state of its own: every button and the back press only call the lambdas passed in, and
 * the screen changes only when the caller passes a new uiState.
 */
@Composable
fun ExternalReceiveScreen(
    uiState: ExternalReceiveUiState,
    onBack: () -> Unit,
    onCancel: () -> Unit,
    onDismissFailure: () -> Unit,
) = AppTheme {
    // Registered for every state, so system back never closes the activity by itself; onBack
    // decides what happens, even while work is running.
    BackHandler(onBack = onBack)
    Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
        when (uiState) {
            // Idle draws nothing, so the centred column stays empty until the caller posts Working
            // or Failure.
            ExternalReceiveUiState.Idle -> Unit
            is ExternalReceiveUiState.Working -> {
                CircularProgressIndicator()
                Text(uiState.label)
                Text(uiState.message)
                // Cancel only calls onCancel; the Working state stays on screen until the caller
                // posts another state or closes.
                TextButton(onClick = onCancel) { Text("取消") }
            }
            is ExternalReceiveUiState.Failure -> {
                Text(uiState.message)
                // The failure screen has no retry; the only action is onDismissFailure.
                TextButton(onClick = onDismissFailure) { Text("知道了") }
            }
        }
    }
}
