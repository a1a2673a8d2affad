/*
 * Adapts a key function of position and file to an index-only lambda by looking up items[index];
 * an index outside items throws.
 */
package unzip.shartine.mobile.feature.filemanage.category

import unzip.shartine.mobile.core.filescan.index.IndexedFile

class FileRowKey(
    private val key: (Int, IndexedFile) -> Any,
    private val items: List<IndexedFile>,
) : (Int) -> Any {
            override fun invoke(index: Int): Any = key(index, items[index])
}
