/*
 * Wraps FilterStore.setKeyword as a (String) -> Unit callback for composables.
 */
package unzip.shartine.mobile.feature.tencent

import common.FilterStore

internal class KeywordSetter(private val filterStore: FilterStore) : (String) -> Unit {
    override fun invoke(p1: String) {
        filterStore.setKeyword(p1)
    }

}
