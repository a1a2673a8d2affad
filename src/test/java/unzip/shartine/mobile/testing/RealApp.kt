package unzip.shartine.mobile.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import shared.ArchiveGate
import unzip.shartine.mobile.base.App
import unzip.shartine.mobile.base.`DaggerApp_HiltComponents_SingletonC$SingletonCImpl` as SingletonC
import unzip.shartine.mobile.core.data.internal.TaskRecordRepository
import unzip.shartine.mobile.core.database.AppDatabase
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.feature.archive.batch.BatchExtractSession
import unzip.shartine.mobile.feature.home.MainActivity
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.core.network.NetworkModule
import server.StandInServer

/** The real App's graph: a test puts its data in through the parts the screens read. */
private val graph get() = (RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonC

/** The app's one file index (its database's file records). */
val appFileIndex: FileIndex get() = graph.fileIndexProvider.get() as FileIndex

/** The app's one database (records, extract history, batch items). */
val appDatabase: AppDatabase get() = graph.bindingProvider5.get() as AppDatabase

/** The app's task records (the recent list's source) and file operations. */
val appTaskRecords: TaskRecordRepository get() = graph.bindingProvider14.get() as TaskRecordRepository
val appFileOperations: FileOperations get() = graph.fileOperationsProvider.get() as FileOperations

/** The app's VIP / free-quota gate (on the stand-in server). */
val appArchiveGate: ArchiveGate get() = graph.archiveGateProvider.get() as ArchiveGate

/** The graph's batch engine, the one session the batch screen and the main screen share. */
val appBatchSession: BatchExtractSession get() = graph.batchEngineProvider.get() as BatchExtractSession

/** The stand-in server on loopback, where the app's network client looks. */
fun standInServer(freeUses: Int = 1): StandInServer =
    StandInServer(freeUses = freeUses).start().also { System.setProperty(NetworkModule.BASE_URL_PROPERTY, it.baseUrl) }

fun StandInServer.close() {
    stop()
    System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
}

/** A device's shared storage, and the app known by its uid (the all-files access check reads both). */
fun deviceStorage() {
    val app = RuntimeEnvironment.getApplication()
    ShadowEnvironment.addExternalDir("sdcard")
    shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
}

/** The (merged) nodes of every Compose view under [root] (an activity's or a dialog's decor view), laid out. */
fun composeNodes(root: View, merged: Boolean): List<SemanticsNode> {
    fun find(v: View): List<ViewRootForTest> = (v as? ViewRootForTest)?.let { listOf(it) }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } }.orEmpty()
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    return find(root).flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged) }
}

/** Texts the Compose content under [root] shows. */
fun composeTexts(root: View): List<String> =
    composeNodes(root, merged = false).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

/** Clicks the Compose node under [root] that shows [text]. */
fun clickComposeText(root: View, text: String) {
    val node = composeNodes(root, merged = true)
        .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && n.config.getOrNull(SemanticsActions.OnClick) != null }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idle()
}

fun allTexts(activity: Activity) = composeTexts(activity.window.decorView)


/** The intent the home screen's entry [label] starts: MainActivity opened as the launcher opens it, the entry tapped. */
fun homeEntryIntent(label: String): Intent {
    deviceStorage()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    waitFor { label in allTexts(main.get()) }
    clickText(main.get(), label)
    return shadowOf(main.get()).nextStartedActivity!!.also { main.pause().stop().destroy() }
}
