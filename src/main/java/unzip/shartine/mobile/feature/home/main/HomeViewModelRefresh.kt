/*
 * Re-indexes roots and, when scanning returns non-null, the unzip folder and sync; always bumps
 * refreshCount.
 */
package unzip.shartine.mobile.feature.home.main

import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.registerFolders

internal suspend fun HomeViewModel.scanRoots() {
    if (fileIndex.scanRoots() != null) {
        // 取り込みフォルダがあれば [ManagedKind.UNZIP] として索引し直す。
        unzipFolder?.let { folder ->
            fileIndex.registerFolders(folder, ManagedKind.UNZIP) }
        sync.refresh()
    }
    // Runs even when scanRoots returns null.
    refreshCount.value += 1
}
