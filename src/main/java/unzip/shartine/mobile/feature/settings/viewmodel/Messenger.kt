/*
 * Shows a short message to the user for the settings view model.
 */
package unzip.shartine.mobile.feature.settings.viewmodel

fun interface Messenger {
    fun show(message: String)
}
