/*
 * Joins a component's licenses into one string, each formatted by LicenseFormatter and separated
 * by a line of 72 equals signs with blank lines around it.
 */
package unzip.shartine.mobile.feature.about

import android.content.Context
import core.LicenseComponent
import core.LicenseFormatter

internal class LicenseTextLoader(
    private val context: Context,
    private val component: LicenseComponent
) {

    suspend fun load(): String {
        val separator = "\n\n" + "=".repeat(72) + "\n\n"
        return component.licenses.joinToString(
            separator = separator,
            transform = LicenseFormatter(context, 3)
        )
    }
}
