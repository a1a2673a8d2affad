/*
 * The settings screen's navigator: file access, the file index and the catalog it clears when the
 * privacy agreement is revoked.
 */
package unzip.shartine.mobile.navigator

import common.FileCatalogRepository
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.fileaccess.FileAccess

class SettingsNavigator(
    val fileAccess: FileAccess,
    internal val fileIndex: FileIndex,
    val repository: FileCatalogRepository,
)

typealias AppSettingsNavigator = SettingsNavigator
