/*
 * Drives the app end to end under Robolectric so its screens can be looked at by hand. It starts a
 * server with standInServer and launches SplashScreenActivity. It answers the agreement dialog if
 * one appears, builds MainActivity from the intent the splash started, then taps each clickable
 * node of the bottom bar in turn. After every step, show lays the view out if it has no size yet,
 * prints what texts finds and writes a PNG named after the step into out. The steps must run in
 * this order, since each one reads the activity or intent the step before left behind.
 */
package unzip.shartine.mobile.base

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.home.MainActivity
import unzip.shartine.mobile.feature.splash.SplashScreenActivity
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.composeNodes
import unzip.shartine.mobile.testing.close
import unzip.shartine.mobile.testing.standInServer

/**
 * The start command (README): runs the app in Robolectric from its launcher against the stand-in
 * server on loopback, accepts the agreement, opens each tab of the main screen, and for every screen
 * prints its visible text and saves a PNG under target/start/. The build's test run leaves it out; it
 * runs by name: `mvn -B -o test -Dtest=StartRun`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartRun {
    /**
     * Created once per test instance; a later run with the same step names overwrites the earlier
     * PNGs, because outputStream truncates an existing file.
     */
    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun run() {
        ShadowEnvironment.addExternalDir("sdcard") // a device always has one; Environment.isExternalStorageManager reads it
        val server = standInServer()
        println("stand-in server on ${server.baseUrl}")

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // On a first run the splash shows the agreement dialog, otherwise it finishes by itself,
        // so the wait ends on whichever happens first.
        waitFor { ShadowDialog.getLatestDialog() != null || splash.isFinishing }
        show("1-splash", splash.window.decorView)
        // No dialog means the agreement was already accepted; the block is skipped and the splash
        // is expected to finish alone.
        ShadowDialog.getLatestDialog()?.let { dialog ->
            show("2-agreement", dialog.window!!.decorView)
            dialog.findViewById<Button>(R.id.agreement_agree)!!.performClick()
        }
        waitFor { splash.isFinishing }

        // MainActivity is built from the very intent the splash started, so any extras it carries
        // reach the screen as they would on a device.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        settle()
        show("3-main", main.window.decorView)
        // Tabs are clicked in the order clickables returns them, and the file name gets a 1-based
        // index plus the label, e.g. the second tab labelled Files gives 4-tab2-Files.png.
        clickables(main.findViewById(R.id.bottom_nav)).forEachIndexed { i, (label, click) ->
            click()
            settle()
            show("4-tab${i + 1}-$label", main.window.decorView)
        }
        server.close()
        println("screens saved under ${out.absolutePath}")
    }

    /**
     * The condition is never true, so this only pauses until waitFor gives up after the 1_500 it
     * is handed, letting pending work and drawing settle.
     */
    private fun settle() = waitFor(1_500) { false }

    /**
     * Gathers visible text depth first: a hidden view gives nothing for its whole subtree, a
     * Compose root gives every semantics node's Text and ContentDescription, a TextView gives its
     * text unless blank, and a ViewGroup joins its children's results in child order.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        // With merging off each node is listed on its own, so text nested inside a merged button
        // still prints as a separate line.
        v is ViewRootForTest -> v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The bottom bar's tabs as the user taps them: label and click action of each clickable node. */
    private fun clickables(bar: View): List<Pair<String, () -> Unit>> = composeNodes(bar, merged = true)
        .filter { it.config.contains(SemanticsActions.OnClick) }
        .map { node -> label(node) to { node.config[SemanticsActions.OnClick].action?.invoke(); Unit } }

    /**
     * Joins all texts and content descriptions with underscores, e.g. text Files and description
     * folder give Files_folder; a node with neither becomes "tab", so two such tabs differ only by
     * their index.
     */
    private fun label(node: SemanticsNode): String =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString("_").ifEmpty { "tab" }

    private fun show(name: String, view: View) {
        // A view not yet laid out, such as a fresh dialog window, is measured with the screen size
        // as upper bound so the bitmap gets a real size.
        if (view.width == 0 || view.height == 0) {
            val dm = view.resources.displayMetrics
            view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        println("== $name")
        texts(view).forEach { println("   $it") }
        // coerceAtLeast(1) keeps a view that still measures empty from passing zero to
        // createBitmap, which rejects it.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
