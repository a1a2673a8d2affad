/*
 * Registers root folders when enabled, then syncs the file index.
 */
package unzip.shartine.mobile.feature.filemanage.category

import unzip.shartine.mobile.core.filescan.index.sync

// 復帰時の再同期（終了時は成否に関わらず同期中フラグを下ろす）
internal suspend fun CategoryViewModel.syncOnReturn() {
    try {
        if (settings.folders) registerRootFolders()
        fileIndex.sync()
    } finally {
        // Cleared even when either call throws.
        isSyncing = false
    }
}
