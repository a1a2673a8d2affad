/*
 * Configures BaseFileActivity for source 3, giving it a screen title, sheet title and banner.
 */
package unzip.shartine.mobile.feature.tencent

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class QuarkFileActivity : BaseFileActivity(
    screenTitle = "夸克文件",
    source  = 3,
    sheetTitle     = "夸克文件导入",
    sheetBannerUrl = "https://cdn.example/kkdaoru.jpg",
)
