package unzip.shartine.mobile.feature.archive

import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unzip.shartine.mobile.testing.clickComposeText
import unzip.shartine.mobile.testing.composeNodes
import unzip.shartine.mobile.testing.close
import unzip.shartine.mobile.testing.standInServer

/** Runs the main looper until [done] holds (background work posts back to it). */
fun idleUntil(done: () -> Boolean) {
    repeat(1200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    error("condition not met")
}

/** The newest message dialog shown (progress dialogs left aside). */
fun latestMessageDialog(): android.app.AlertDialog? =
    org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>()
        .lastOrNull { it !is android.app.ProgressDialog && it.isShowing }

/** WorkManager as the real App starts it (its configuration and the graph's workers), not the one an earlier test in this JVM started. */
fun realWorkManager() {
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    WorkManagerImpl.setDelegate(null)
}

/** Runs [block] with the stand-in server as the real App's backend. */
fun <T> withServer(block: () -> T): T {
    val standIn = standInServer()
    try {
        return block()
    } finally {
        standIn.close()
    }
}

/** Types [text] into the Compose dialog shown last and clicks its [button]. */
fun answerComposeDialog(text: String, button: String) {
    val root = ShadowDialog.getLatestDialog().window!!.decorView
    composeNodes(root, merged = true).first { SemanticsActions.SetText in it.config }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    Snapshot.sendApplyNotifications()
    clickComposeText(root, button)
}
