/*
 * Callable that forwards a path to the view model's openDir.
 */
package unzip.shartine.mobile.feature.archive.preview

private class OpenDirRef(
    private val receiver: ArchivePreviewViewModel,
) : (String) -> Unit {
    override fun invoke(path: String) {
        receiver.openDir(path)}
}
