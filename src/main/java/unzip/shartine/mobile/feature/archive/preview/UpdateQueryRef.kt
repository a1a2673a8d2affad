/*
 * Callable that forwards each query string to the view model's updateQuery.
 */
package unzip.shartine.mobile.feature.archive.preview

private class UpdateQueryRef(
    private val receiver: ArchivePreviewViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) {
        receiver.updateQuery(query)}
}
