/*
 * Configures BaseFileActivity for source 5 with only a screen title; sheetTitle is null.
 */
package unzip.shartine.mobile.feature.tencent

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UcFileActivity : BaseFileActivity(
    screenTitle = "UC文件",
    source = 5,
    sheetTitle = null,
    sheetBannerUrl = "",
)
