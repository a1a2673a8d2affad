package unzip.shartine.mobile.feature.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import shared.FileImporter
import unzip.shartine.mobile.core.data.internal.AppInfo
import unzip.shartine.mobile.core.data.internal.TokenStore
import unzip.shartine.mobile.core.data.internal.UserRepositoryImpl
import unzip.shartine.mobile.core.network.NetworkModule

/** The stand-in server on loopback, where the app's network client looks. */
fun standInServer(): StandInServer = StandInServer().start().also { System.setProperty(NetworkModule.BASE_URL_PROPERTY, it.baseUrl) }

fun StandInServer.close() {
    stop()
    System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
}

/** The app's account repository over its own client: how a test logs a user in (the token lands where the app reads it). */
internal fun accounts(): UserRepositoryImpl = RuntimeEnvironment.getApplication().let { app ->
    TokenStore().let { UserRepositoryImpl(NetworkModule.authApi(NetworkModule.retrofit(app, it)), FileImporter(app), it, AppInfo(app)) }
}

/** The (merged) nodes of every Compose view under [root] (an activity's or a dialog's decor view), laid out. */
private fun nodes(root: View, merged: Boolean): List<SemanticsNode> {
    fun find(v: View): List<ViewRootForTest> = (v as? ViewRootForTest)?.let { listOf(it) }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } }.orEmpty()
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    return find(root).flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged) }
}

/** Texts the Compose content under [root] shows. */
fun composeTexts(root: View): List<String> =
    nodes(root, merged = false).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

/** Clicks the Compose node under [root] that shows [text]. */
fun clickComposeText(root: View, text: String) {
    val node = nodes(root, merged = true)
        .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && n.config.getOrNull(SemanticsActions.OnClick) != null }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idle()
}
