/*
 * Waits one second after the splash first composes, then calls onSplashAnimationEnd; the Unit key
 * stops recomposition from restarting the timer.
 */
@file:JvmName("SplashScreenActivityKt")

package unzip.shartine.mobile.feature.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(
    onSplashAnimationEnd: () -> Unit
) {
    LaunchedEffect(Unit) {
        delay(1000)
        onSplashAnimationEnd()
    }
}
