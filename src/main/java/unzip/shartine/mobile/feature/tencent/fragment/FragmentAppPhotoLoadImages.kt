/*
 * Scans image files for the current source and swaps them into the fragment's list only when the
 * user is not selecting and the scan differs from what is shown.
 */
package unzip.shartine.mobile.feature.tencent.fragment

import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.feature.filemanage.util.FileManageUtils
import unzip.shartine.mobile.feature.tencent.util.TencentFileUtils

internal suspend fun FragmentAppPhoto.loadImages() {
    val allImages = TencentFileUtils.loadGroups(
        category = FileCategory.Image,
        source = TencentFileUtils.sourceOf(sourceType)
    )
    // The loading flag clears after every scan, even when the list is left unchanged.
    isLoading.value = false

    // Only replace the list when not selecting and the content actually changed
    if (!selectMode && FileManageUtils.fingerprint(allImages) != FileManageUtils.fingerprint(items)) {
        items = allImages
        // autoSelect is false, so a rescan never selects items by itself.
        refreshList(autoSelect = false)
    }
}
