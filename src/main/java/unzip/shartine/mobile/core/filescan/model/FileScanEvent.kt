/*
 * What a file-system scan reports while it runs.
 */
package unzip.shartine.mobile.core.filescan.model

sealed interface FileScanEvent {
    data object Started : FileScanEvent
    data class Found(val item: FileItem) : FileScanEvent
    data class Finished(val count: Int) : FileScanEvent
    data object Cancelled : FileScanEvent
    data class Failed(val error: Throwable) : FileScanEvent
}
