/*
 * Returns null for every argument, so every item gets the same null content type.
 */
package unzip.shartine.mobile.feature.archive

// Default content type for the failed files list: none.
object FailedFilesNoContentType : (Any?) -> Any? {

    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
