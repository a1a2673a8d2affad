package unzip.shartine.mobile.testing

import android.app.Activity
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf

/** Clicks the (merged) node that shows [text] in any Compose view of [activity] (a tab's content or the bottom bar). */
fun clickText(activity: Activity, text: String) = clickComposeText(activity.window.decorView, text)

/** Types [text] into the first text field of the Compose screen. */
fun typeText(activity: Activity, text: String) {
    val node = composeNodes(activity.window.decorView, merged = true).first { it.config.getOrNull(SemanticsActions.SetText) != null }
    node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Lets Compose's main dispatcher run what it has posted, and what work still running in the background
 * posts in the next moments: Robolectric clears the main looper between tests, and a frame lost there
 * leaves the dispatcher waiting for it, so no later test would recompose.
 */
fun settleCompose() = repeat(30) {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    Thread.sleep(25)
}
