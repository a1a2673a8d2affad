/*
 * Returns null for every argument, so every item gets the same null content type.
 */
package unzip.shartine.mobile.feature.archive

import kotlin.jvm.internal.Lambda
import o.MQ

// Default content type for the failed files list: none.
object FailedFilesNoContentType : Lambda(1),MQ {

    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
