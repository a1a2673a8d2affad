/*
 * Content-type function returning null for any item, including null.
 */
package unzip.shartine.mobile.feature.about

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
