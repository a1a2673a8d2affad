/*
 * Configures BaseFileActivity for source 3, giving it a screen title, sheet title and banner.
 */
package unzip.shartine.mobile.feature.tencent

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class QuarkFileActivity : Hilt_QuarkFileActivity(
    "夸克文件",
    3,
    "夸克文件导入",
    "https://cdn.example/kkdaoru.jpg",
)
