/*
 * Supplies a one-argument function object that ignores its argument and always returns null,
 * shared through the single INSTANCE field.
 */
package unzip.shartine.mobile.feature.filemanage.category

import common.OneArgFunction
import kotlin.jvm.internal.Lambda

/** 不提供 key 时使用：始终返回 null。 */
class ThumbnailGridNullKey : Lambda<Any?>(1), OneArgFunction<Any?, Any?> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") unused: Any?): Any? = null

    companion object {
        @JvmField
        val INSTANCE = ThumbnailGridNullKey()
    }
}
