/*
 * Configures BaseFileActivity entirely through constructor arguments and adds no members.
 */
package unzip.shartine.mobile.feature.tencent

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class XunleiFileActivity : Hilt_XunleiFileActivity("迅雷文件", 4, "迅雷文件导入", "https://images.example/xldaoru.jpg")
