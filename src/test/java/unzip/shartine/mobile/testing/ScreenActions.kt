package unzip.shartine.mobile.testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf

/** The first Compose view of [activity], laid out: Robolectric draws no frames, so this lays out what changed. */
@OptIn(ExperimentalComposeUiApi::class)
fun composeRoot(activity: Activity): ViewRootForTest? {
    fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(activity.window.decorView)?.also { it.measureAndLayoutForTest() }
}

private fun nodes(activity: Activity): List<SemanticsNode> =
    composeRoot(activity)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()

private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** Clicks the (merged) node of the Compose screen that shows [text]. */
fun clickText(activity: Activity, text: String) {
    val node = nodes(activity).first { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Types [text] into the first text field of the Compose screen. */
fun typeText(activity: Activity, text: String) {
    val node = nodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null }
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
