/*
 * What the preview does when the unzip screen it opened returns.
 */
package unzip.shartine.mobile.feature.archive.preview

enum class ArchivePreviewResultAction { RefreshLibrary, CloseSelf }
