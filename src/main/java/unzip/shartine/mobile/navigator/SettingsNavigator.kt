/*
 * The settings screen's navigator: file access, the file index and the catalog it clears when the
 * privacy agreement is revoked, and whether a session token is stored.
 */
package unzip.shartine.mobile.navigator

import common.FileCatalogRepository
import o.AccountPrefs
import shared.TokenKey
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.fileaccess.FileAccess

class SettingsNavigator(
    val fileAccess: FileAccess,
    internal val fileIndex: FileIndex,
    val repository: FileCatalogRepository,
) {
    fun hasToken(): Boolean = !AccountPrefs.getString(TokenKey.TOKEN.key).isNullOrEmpty()
}

typealias AppSettingsNavigator = SettingsNavigator
