/*
 * Supplies a one-argument function object that ignores its argument and always returns null,
 * shared through the single INSTANCE field.
 */
package unzip.shartine.mobile.feature.filemanage.category

import common.MediaEntry

/** 不提供 key 时使用：始终返回 null。 */
class ThumbnailGridNullKey : (MediaEntry) -> Any? {
    override fun invoke(@Suppress("UNUSED_PARAMETER") unused: MediaEntry): Any? = null

    companion object {
        @JvmField
        val INSTANCE = ThumbnailGridNullKey()
    }
}
