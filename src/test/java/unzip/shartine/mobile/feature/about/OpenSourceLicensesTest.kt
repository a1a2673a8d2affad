/*
 * The open-source licence screen: the libraries are listed, and tapping one shows its licence text.
 */
package unzip.shartine.mobile.feature.about

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.clickText

/**
 * The licence screen fills its list asynchronously, so each check waits for the text it needs
 * before asserting.
 */
@RunWith(RobolectricTestRunner::class)
class OpenSourceLicensesTest {

    @Test
    fun librariesListedAndLicenceTextShownOnTap() {
        val activity = Robolectric.buildActivity(OpenSourceLicensesActivity::class.java).setup().get()
        waitFor { "Dagger / Hilt" in screenText(activity) }
        // containsAll needs whole texts on screen, while the licence check below matches a
        // substring, because the licence is one long text.
        assertTrue(screenText(activity).containsAll(listOf("开源许可", "Kotlin, kotlinx.coroutines, kotlinx.serialization")))

        // Tapping the library's row opens its licence text, which also arrives asynchronously.
        clickText(activity, "Dagger / Hilt")
        waitFor { screenText(activity).any { "Apache License, Version 2.0" in it } }
        assertTrue(screenText(activity).any { "Apache License, Version 2.0" in it })
    }
}
