/*
 * Formats one licence for the licence list: its name, its address, then its text from the raw
 * resource with every line indented by the given number of spaces.
 */
package core

import android.content.Context

class LicenseFormatter(private val context: Context, private val indent: Int) : (License) -> CharSequence {
    override fun invoke(license: License): CharSequence {
        val text = context.resources.openRawResource(license.textRes).bufferedReader().use { it.readText() }
        val pad = " ".repeat(indent)
        return license.name + "\n" + license.url + "\n\n" + text.trimEnd().lines().joinToString("\n") { pad + it }
    }
}
