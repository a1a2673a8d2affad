/*
 * Returns the receiver selection set as is, whatever entries are passed.
 */
package unzip.shartine.mobile.feature.home.main

import unzip.shartine.mobile.core.filescan.index.FileEntry

internal fun Set<Long>.syncSelection(added: List<FileEntry>): Set<Long> = this
