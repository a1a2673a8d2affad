/*
 * Rescans the file index first, then runs the import migration.
 */
package unzip.shartine.mobile.fileaccess

import unzip.shartine.mobile.core.data.internal.migrateToFileIndex
import unzip.shartine.mobile.core.filescan.index.sync

internal suspend fun AppFileAccessGateway.onReturned() {
    fileIndex.sync()
    importMigrator.migrateToFileIndex()
}
