/*
 * Only marks files as loaded by setting filesLoaded to true.
 */
package unzip.shartine.mobile.feature.home.main

internal fun HomeViewModel.files() {
    filesLoaded.value = true
}
