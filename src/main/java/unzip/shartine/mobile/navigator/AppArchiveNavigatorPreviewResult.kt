/*
 * After the unzip screen returns to the preview: a direct extract the preview only handed on
 * closes the preview too; otherwise the preview stays and reloads the archive.
 */
package unzip.shartine.mobile.navigator

import unzip.shartine.mobile.feature.archive.preview.ArchivePreviewResultAction

fun ArchiveNavigator.archivePreviewResultAction(closeWhenUnzipReturns: Boolean): ArchivePreviewResultAction =
    if (closeWhenUnzipReturns) ArchivePreviewResultAction.CloseSelf else ArchivePreviewResultAction.RefreshLibrary
