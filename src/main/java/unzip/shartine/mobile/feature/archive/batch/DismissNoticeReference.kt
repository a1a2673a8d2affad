/*
 * Adapts clearing the session's notice as a no-argument callback by setting notice to null.
 */
package unzip.shartine.mobile.feature.archive.batch

internal class DismissNoticeReference(
    private val receiver: BatchExtractSession,
) : () -> Unit {
    override fun invoke() {
        receiver.notice.value = null
    }
}
