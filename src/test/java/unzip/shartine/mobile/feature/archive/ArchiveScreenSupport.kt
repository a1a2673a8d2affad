package unzip.shartine.mobile.feature.archive

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import unzip.shartine.mobile.core.network.NetworkModule
import unzip.shartine.mobile.testing.clickComposeText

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
    val standIn = StandInServer().start()
    System.setProperty(NetworkModule.BASE_URL_PROPERTY, standIn.baseUrl)
    try {
        return block()
    } finally {
        standIn.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }
}

/** Types [text] into the Compose dialog shown last and clicks its [button]. */
fun answerComposeDialog(text: String, button: String) {
    val root = ShadowDialog.getLatestDialog().window!!.decorView
    fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    find(root)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { SemanticsActions.SetText in it.config }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    Snapshot.sendApplyNotifications()
    clickComposeText(root, button)
}
