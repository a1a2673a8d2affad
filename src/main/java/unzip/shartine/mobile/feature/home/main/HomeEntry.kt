/*
 * The home screen's entry tiles: the main actions, the source apps and the file kinds. Each has its
 * icon, its label, the name it is logged under and whether it needs storage access first.
 */
package unzip.shartine.mobile.feature.home.main

import unzip.shartine.mobile.R

/**
 * icon holds a drawable resource id, and every constant uses the same drawable. Each eventName is
 * the constant's name in lower case, such as SLIM_PDF giving "slim_pdf". needsFileAccess is true
 * for every entry except TUTORIAL.
 */
enum class HomeEntry(val icon: Int, val label: String, val eventName: String, val needsFileAccess: Boolean) {
    UNZIP(R.drawable.home_entry_icon, "解压", "unzip", true),
    COMPRESS(R.drawable.home_entry_icon, "压缩", "compress", true),
    SLIM_IMAGE(R.drawable.home_entry_icon, "图片瘦身", "slim_image", true),
    SLIM_VIDEO(R.drawable.home_entry_icon, "视频瘦身", "slim_video", true),
    SLIM_PDF(R.drawable.home_entry_icon, "PDF瘦身", "slim_pdf", true),
    TUTORIAL(R.drawable.home_entry_icon, "操作教程", "tutorial", false),
    APP_WECHAT(R.drawable.home_entry_icon, "微信", "app_wechat", true),
    APP_QQ(R.drawable.home_entry_icon, "QQ", "app_qq", true),
    APP_BAIDU(R.drawable.home_entry_icon, "百度网盘", "app_baidu", true),
    APP_QUARK(R.drawable.home_entry_icon, "夸克", "app_quark", true),
    APP_DINGTALK(R.drawable.home_entry_icon, "钉钉", "app_dingtalk", true),
    APP_DOWNLOAD(R.drawable.home_entry_icon, "下载", "app_download", true),
    APP_UC(R.drawable.home_entry_icon, "UC浏览器", "app_uc", true),
    APP_XUNLEI(R.drawable.home_entry_icon, "迅雷", "app_xunlei", true),
    TYPE_ARCHIVE(R.drawable.home_entry_icon, "压缩包", "type_archive", true),
    TYPE_IMAGE(R.drawable.home_entry_icon, "图片", "type_image", true),
    TYPE_VIDEO(R.drawable.home_entry_icon, "视频", "type_video", true),
    TYPE_DOCUMENT(R.drawable.home_entry_icon, "文档", "type_document", true),
    TYPE_EBOOK(R.drawable.home_entry_icon, "电子书", "type_ebook", true),
    TYPE_AUDIO(R.drawable.home_entry_icon, "音频", "type_audio", true),
    TYPE_APK(R.drawable.home_entry_icon, "安装包", "type_apk", true),
    TYPE_FOLDER(R.drawable.home_entry_icon, "文件夹", "type_folder", true);

    /**
     * The three lists split all 22 constants with no overlap, 6 + 8 + 8, and each list's order is
     * the order its tiles appear.
     */
    companion object {
        val actions = listOf(UNZIP, COMPRESS, SLIM_IMAGE, SLIM_VIDEO, SLIM_PDF, TUTORIAL)
        /**
         * HomeRoute finds this list by reference (===) to mark the brand row, so it must stay the
         * same list instance.
         */
        val apps = listOf(APP_WECHAT, APP_QQ, APP_BAIDU, APP_QUARK, APP_DINGTALK, APP_DOWNLOAD, APP_UC, APP_XUNLEI)
        val kinds = listOf(TYPE_ARCHIVE, TYPE_IMAGE, TYPE_VIDEO, TYPE_DOCUMENT, TYPE_EBOOK, TYPE_AUDIO, TYPE_APK, TYPE_FOLDER)
    }
}
