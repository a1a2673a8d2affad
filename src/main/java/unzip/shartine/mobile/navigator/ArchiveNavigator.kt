/*
 * The archive screens' navigator: the work scheduler, the preference store they read the output
 * folder from, the catalog and the file index it drops removed paths from.
 */
package unzip.shartine.mobile.navigator

import common.FileCatalogRepository
import shared.PreferenceStore
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.work.WorkScheduler

class ArchiveNavigator(
    val workScheduler: WorkScheduler,
    val preferenceStore: PreferenceStore,
    val repository: FileCatalogRepository,
    internal val fileIndex: FileIndex,
)

typealias AppArchiveNavigator = ArchiveNavigator
