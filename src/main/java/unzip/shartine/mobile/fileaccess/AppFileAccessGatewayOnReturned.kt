/*
 * Rescans the file index first, then runs the import migration.
 */
package unzip.shartine.mobile.fileaccess

internal suspend fun AppFileAccessGateway.onReturned() {
    fileIndex.scan()
    importMigrator.migrate()
}
