/*
 * Lists absolute paths, most with an AppClone twin. A single directory can recur across entries,
 * each carrying one constraint string.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video

enum class WechatVideoEnum(val path: String,vararg val constraint: String) {
    WECHAT_DATA("/storage/emulated/0/Download/Weixin"),
    /**
     * This Android/data MicroMsg path appears three times, with video, favorite and attachment,
     * because each entry holds one string. Enum entries are not keyed by path, so repeats are
     * allowed.
     */
    WECHAT_CACHE("/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg","video"),
    WECHAT_CACHE1("/storage/emulated/0/AppClone/Android/data/com.tencent.mm/MicroMsg","video"),
    WECHAT_CACHE2("/storage/emulated/0/WxFavorite/video"),
    WECHAT_CACHE4("/storage/emulated/0/Tencent/MicroMsg","favorite"),
    WECHAT_CACHE5("/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg","favorite"),
    WECHAT_CACHE6("/storage/emulated/0/AppClone/Android/data/com.tencent.mm/MicroMsg","favorite"),
    /**
     * Both cache paths carry sns, the same string WechatVideoAndroidData11Enum pairs with its
     * /com.tencent.mm/cache fragment.
     */
    WECHAT_CACHE7("/storage/emulated/0/Android/data/com.tencent.mm/cache","sns"),
    WECHAT_CACHE8("/storage/emulated/0/AppClone/Android/data/com.tencent.mm/cache","sns"),
    WECHAT_CACHE9("/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg","attachment"),
    WECHAT_CACHE10("/storage/emulated/0/AppClone/Android/data/com.tencent.mm/MicroMsg","attachment"),
    WECHAT_CACHE11("/storage/emulated/0/Pictures/WeiXin"),
    WECHAT_CACHE12("/storage/emulated/0/AppClone/Pictures/WeiXin"),
}
