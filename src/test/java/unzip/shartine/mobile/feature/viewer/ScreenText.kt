package unzip.shartine.mobile.feature.viewer

import android.app.Activity
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.testing.composeNodes

/** Texts and content descriptions the Compose screen of [activity] shows now. */
fun screenText(activity: Activity): List<String> {
    return composeNodes(activity.window.decorView, merged = false).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }
}

/** Runs the main looper (and frames) until [done] holds, letting background work finish. */
fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done() || System.currentTimeMillis() > end) return
        Thread.sleep(20)
    }
}
