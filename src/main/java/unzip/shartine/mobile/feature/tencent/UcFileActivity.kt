/*
 * Configures BaseFileActivity for source 5 with only a screen title; sheetTitle is null.
 */
package unzip.shartine.mobile.feature.tencent

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UcFileActivity : Hilt_UcFileActivity(
    "UC文件",
    5,
    null,
    "",
)
