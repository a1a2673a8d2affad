/*
 * Marks the file list as loaded by setting the loaded flag to true.
 */
package unzip.shartine.mobile.feature.filemanage.library

internal fun LibraryViewModel.onFilesLoaded() {
        _areFilesLoaded.value = true
    }
