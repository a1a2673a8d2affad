/*
 * The apps whose received files the app files screen lists. Each names the folders under shared
 * storage where that app keeps what it receives or downloads, and the origin tag its files carry
 * in the file index.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

enum class AppSource(val title: String, val origin: String, vararg val folders: String) {
    WECHAT("微信", "wechat", "Android/data/com.tencent.mm/MicroMsg/Download", "tencent/MicroMsg/Download", "Download/WeiXin"),
    QQ("QQ", "qq", "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv", "Tencent/QQfile_recv", "Download/QQ"),
    BAIDU("百度网盘", "baidu", "BaiduNetdisk"),
    QUARK("夸克", "quark", "Quark/Download", "Download/Quark"),
    DINGTALK("钉钉", "dingtalk", "DingTalk", "Android/data/com.alibaba.android.rimet/files/DingTalk"),
    DOWNLOAD("下载", "download", "Download"),
    UC("UC浏览器", "uc", "UCDownloads", "Download/UCDownloads"),
    XUNLEI("迅雷", "xunlei", "ThunderDownload", "Android/data/com.xunlei.downloadprovider/files/ThunderDownload"),
}
