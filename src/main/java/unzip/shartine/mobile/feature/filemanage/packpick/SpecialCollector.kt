/*
 * Hands each index result of the pack picker's query downstream and marks the files as loaded.
 */
package unzip.shartine.mobile.feature.filemanage.packpick

import common.PackState
import kotlinx.coroutines.flow.FlowCollector
import unzip.shartine.mobile.core.filescan.index.FileEntry

internal class SpecialCollector(
    private val collector: FlowCollector<List<FileEntry>>,
    private val state: PackState,
    private val vm: PackPickViewModel,
) : FlowCollector<List<FileEntry>> {
    override suspend fun emit(value: List<FileEntry>) {
        collector.emit(value)
        FilesLoadedMarker(vm)(value)
    }
}
