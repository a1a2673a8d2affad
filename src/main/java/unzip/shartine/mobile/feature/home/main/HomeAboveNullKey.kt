/*
 * Key function that maps every item to null, whatever it is.
 */
package unzip.shartine.mobile.feature.home.main

internal object HomeAboveNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
