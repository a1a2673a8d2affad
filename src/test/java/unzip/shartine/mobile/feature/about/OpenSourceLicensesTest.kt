/*
 * The open-source licence screen: the libraries are listed, and tapping one shows its licence text.
 */
package unzip.shartine.mobile.feature.about

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.waitFor

@RunWith(RobolectricTestRunner::class)
class OpenSourceLicensesTest {

    @Test
    fun librariesListedAndLicenceTextShownOnTap() {
        val activity = Robolectric.buildActivity(OpenSourceLicensesActivity::class.java).setup().get()
        waitFor { "Dagger / Hilt" in screenText(activity) }
        assertTrue(screenText(activity).containsAll(listOf("开源许可", "Kotlin, kotlinx.coroutines, kotlinx.serialization")))

        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val row = find(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Dagger / Hilt" } }
        row.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { screenText(activity).any { "Apache License, Version 2.0" in it } }
        assertTrue(screenText(activity).any { "Apache License, Version 2.0" in it })
    }
}
