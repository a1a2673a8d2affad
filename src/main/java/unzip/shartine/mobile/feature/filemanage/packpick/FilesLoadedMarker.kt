/*
 * Sets the view model's filesReady flag to true once an entry list has been loaded.
 */
package unzip.shartine.mobile.feature.filemanage.packpick

import unzip.shartine.mobile.core.filescan.index.FileEntry

/** entries 到位后标 filesReady。 */
internal class FilesLoadedMarker(private val vm: PackPickViewModel) {

    suspend operator fun invoke(list: List<FileEntry>) {
        vm.filesReady.value = true
    }
}
