/*
 * Callable that passes a submitted header password to the view model's applyHeaderPassword.
 */
package unzip.shartine.mobile.feature.archive.preview

private class SubmitHeaderPasswordRef(
    private val receiver: ArchivePreviewViewModel,
) : (String) -> Unit {
    override fun invoke(password: String) {
        receiver.applyHeaderPassword(password)}
}
