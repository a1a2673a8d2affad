/*
 * Persists app settings, login profile, VIP state, and ad and update switches in MMKV's default
 * store, with one key constant per value. Reads are companion functions that call
 * MMKV.defaultMMKV() directly and return a fixed default when a key has never been written, so
 * callers need no instance. Writes go through the single instance returned by get(). Most setters
 * return that instance so several writes can be chained, while those returning Unit end a chain.
 * No value is held in a field: every call goes to MMKV, so MMKV must be initialized before the
 * first read or write.
 */
package unzip.shartine.mobile.compressor.zipperfile.base

import com.tencent.mmkv.MMKV

class MMKVCache {
    companion object {
        private val TAG = MMKVCache::class.java.simpleName
        /**
         * Lazily created shared instance. It holds no state of its own and only gives the setters
         * a receiver.
         */
        private var mmkvCache: MMKVCache? = null
        @JvmStatic
        private fun getInstance() :MMKVCache?{
            if (mmkvCache == null) {
                synchronized(MMKVCache::class.java) {
                    if (mmkvCache == null)
                        mmkvCache =MMKVCache()
                }
            }
            return mmkvCache
        }
        @Synchronized
        fun get() :MMKVCache = getInstance()!!

        /**
         * Storage keys. Each getter and its setter must name the same constant or the getter keeps
         * returning its default, and changing a key's text leaves values already stored under the
         * old text unreachable.
         */
        private const val IS_RUNNING = "isRunning"
        private const val STAY_MODE = "stayMode"
        private const val IS_VIP = "isVip"
        private const val VIP_TYPE = "vipType"
        private const val VIP_END_TIME = "vipEndTime"
        private const val user_Id = "user_id"
        private const val TOKEN = "token"
        private const val AVATAR = "avatar"
        private const val NICK_NAME = "nickname"
        private const val IS_THIRD_LOGIN = "isThirdLogin"
        private const val IS_LOGIN = "isLogin"
        private const val INSERT_BACK = "insert_back"
        private const val is_request_one = "request_one"

        private const val INSERT_MAIN = "insert_main"

        private const val REWARDED_AUDIO = "rewarded_audio"
        private const val REWARDED_VIDEO_PRE = "rewarded_video_preview"
        private const val REWARDED_VIDEO = "rewarded_video"
        private const val REWARDED_PHOTO_PRE = "rewarded_photo_preview"
        private const val REWARDED_PHOTO = "rewarded_photo"
        private const val LOAD_REWARDED = "loadRewarded"
        private const val LOAD_INSERT_NUM = "loadInsertNum"
        private const val LOAD_BANNER_NUM = "loadBannerNum"
        private const val LOAD_SPLASH_NUM = "loadSplashNum"
        private const val LOAD_AD_SWITCH = "loadAdSwitch"
        private const val IS_AGREE_PRIVACY = "is_agree_privacy"
        private const val APP_DOWNLOAD_URL = "appDownloadUrl"
        private const val IS_MandatoryUpdate = "isMandatoryUpdate"
        private const val IS_UPDATE = "isUpdate"
        private const val IS_InterfaceReplace = "isInterfaceReplace"
        private const val IS_BlockRetrieval = "isBlockRetrieval"
        private const val is_chield_wechatPay = "is_chield_wechatPay"
        private const val is_chield_alipay = "is_chield_alipay"
        private const val is_has_ads_gexinghua = "is_has_ads_gexinghua"
        private const val INSERT_DELETE_BUTTON = "insert_delete_button"
        private const val INSERT_BAIDU_INTER = "insert_baidu_inter"

        /**
         * Defaults to true, unlike the other Boolean reads, so this switch counts as on until
         * setGeXingHuaAds stores false.
         */
        fun getGetGeXingHuaAds():Boolean=MMKV.defaultMMKV().decodeBool(is_has_ads_gexinghua,true)
        fun getInsertBack() = MMKV.defaultMMKV().decodeInt(INSERT_BACK, 0)
        fun isRequestOne() = MMKV.defaultMMKV().decodeBool(is_request_one, false)
        fun getGetInsertBaiduInter() = MMKV.defaultMMKV().decodeInt(INSERT_BAIDU_INTER, 0)
        fun getGetInsertDeleteButton() = MMKV.defaultMMKV().decodeInt(INSERT_DELETE_BUTTON, 0)
        /**
         * MMKV's decodeString is nullable, so these String reads return String? even though a
         * non-null default is passed. The default comes back only when the key is absent.
         */
        fun getUserId() = MMKV.defaultMMKV().decodeString(user_Id, "")
        fun getVipEndTime() = MMKV.defaultMMKV().decodeString(VIP_END_TIME, "")
        fun isVip() = MMKV.defaultMMKV().decodeBool(IS_VIP, false)
        fun getVipType() = MMKV.defaultMMKV().decodeInt(VIP_TYPE, 0)
        fun getToken() = MMKV.defaultMMKV().decodeString(TOKEN, "")
        fun getAvatar() = MMKV.defaultMMKV().decodeString(AVATAR, "")
        fun getNickname() = MMKV.defaultMMKV().decodeString(NICK_NAME, "")
        fun isThirdLogin() = MMKV.defaultMMKV().decodeBool(IS_THIRD_LOGIN, false)
        fun isLogin() = MMKV.defaultMMKV().decodeBool(IS_LOGIN, false)
        fun getStayMode() = MMKV.defaultMMKV().decodeBool(STAY_MODE, false)
        @JvmStatic
        fun getInsertMain() = MMKV.defaultMMKV().decodeInt(INSERT_MAIN, 0)
        fun getRewardedAudio() = MMKV.defaultMMKV().decodeBool(REWARDED_AUDIO, false)
        fun getRewardedVideoPr() = MMKV.defaultMMKV().decodeBool(REWARDED_VIDEO_PRE, false)
        fun getRewardedVideo() = MMKV.defaultMMKV().decodeBool(REWARDED_VIDEO, false)
        fun getRewardedPhotoPre() = MMKV.defaultMMKV().decodeBool(REWARDED_PHOTO_PRE, false)
        fun getRewardedPhoto() = MMKV.defaultMMKV().decodeBool(REWARDED_PHOTO, false)
        /**
         * Ad switches are stored as strings rather than Booleans and read back as the text "true"
         * until a setter writes something else, so callers must compare text.
         */
        fun getLoadRewarded() = MMKV.defaultMMKV().decodeString(LOAD_REWARDED, "true")
        @JvmStatic
        fun getLoadInsertNum() = MMKV.defaultMMKV().decodeString(LOAD_INSERT_NUM, "true")
        fun getLoadBannerNum() = MMKV.defaultMMKV().decodeString(LOAD_BANNER_NUM, "true")
        fun getLoadSplashNum() = MMKV.defaultMMKV().decodeString(LOAD_SPLASH_NUM, "true")
        @JvmStatic
        fun getLoadAdSwitch() = MMKV.defaultMMKV().decodeString(LOAD_AD_SWITCH, "true")
        @JvmStatic
        fun isAgreePrivacy() = MMKV.defaultMMKV().decodeBool(IS_AGREE_PRIVACY, false)
        /**
         * The update-related reads default to the text "false" instead, the download address
         * included, so an unset address reads as "false" rather than as an empty string.
         */
        fun getAppDownloadUrl() = MMKV.defaultMMKV().decodeString(APP_DOWNLOAD_URL, "false")
        fun getMandatoryUpdate() = MMKV.defaultMMKV().decodeString(IS_MandatoryUpdate, "false")
        fun isUpdate() = MMKV.defaultMMKV().decodeString(IS_UPDATE, "false")
        @JvmStatic
        fun getInterfaceReplace() = MMKV.defaultMMKV().decodeString(IS_InterfaceReplace, "true")
        @JvmStatic
        fun getBlockRetrieval() = MMKV.defaultMMKV().decodeString(IS_BlockRetrieval, "true")
        /**
         * Payment flags are also strings, with "true" as the unset value.
         */
        fun isChieldWechatPay() = MMKV.defaultMMKV().decodeString(is_chield_wechatPay, "true")
        fun isChieldAlipay() = MMKV.defaultMMKV().decodeString(is_chield_alipay, "true")

    }

    /**
     * Writes the Boolean read by getGetGeXingHuaAds and returns this instance so further setters
     * can follow.
     */
    fun setGeXingHuaAds(insertBaiduButton: Boolean) :MMKVCache  {
        MMKV.defaultMMKV().encode(is_has_ads_gexinghua, insertBaiduButton)
        return this
    }

    fun setInsertDeleteButton(insertDeleteButton: Int) :MMKVCache {
        MMKV.defaultMMKV().encode(INSERT_DELETE_BUTTON, insertDeleteButton)
        return this
    }

    /**
     * Stores under INSERT_BAIDU_INTER, the key read by getGetInsertBaiduInter, not under a key
     * named after this method.
     */
    fun setInsertBaiduButton(insertBaiduButton: Int) :MMKVCache  {
        MMKV.defaultMMKV().encode(INSERT_BAIDU_INTER, insertBaiduButton)
        return this
    }
    /**
     * The string is stored as given, so getLoadInsertNum returns exactly it; after
     * setLoadInsertNum("false") the read gives "false" instead of the "true" default.
     */
    fun setLoadInsertNum(loadInsertNum: String?) :MMKVCache {
        MMKV.defaultMMKV().encode(LOAD_INSERT_NUM, loadInsertNum)
        return this
    }
    fun setLoadBannerNum(loadBannerNum: String?):MMKVCache  {
        MMKV.defaultMMKV().encode(LOAD_BANNER_NUM, loadBannerNum)
        return this
    }
    fun setLoadSplashNum(loadSplashNum: String?) :MMKVCache {
        MMKV.defaultMMKV().encode(LOAD_SPLASH_NUM, loadSplashNum)
        return this
    }
    fun setLoadAdSwitch(loadAdSwitch: String?):MMKVCache  {
        MMKV.defaultMMKV().encode(LOAD_AD_SWITCH, loadAdSwitch)
        return this
    }
    /**
     * Returns Unit, so it cannot sit in the middle of a setter chain and must be the last call.
     */
    fun setAgreePrivacy(isAgreePrivacy: Boolean)  {
        MMKV.defaultMMKV().encode(IS_AGREE_PRIVACY, isAgreePrivacy)
    }
    fun setInsertMain(insert_main: Int):MMKVCache {
        MMKV.defaultMMKV().encode(INSERT_MAIN, insert_main)
        return this
    }
    fun setToken(token: String) {
        MMKV.defaultMMKV().encode(TOKEN, token)
    }
    fun setAvatar(avatar: String) {
        MMKV.defaultMMKV().encode(AVATAR, avatar)
    }
    fun setNickname(nickname: String){
        MMKV.defaultMMKV().encode(NICK_NAME, nickname)
    }
    fun setIsThirdLogin(isThirdLogin: Boolean){
        MMKV.defaultMMKV().encode(IS_THIRD_LOGIN, isThirdLogin)
    }
    fun setLogin(isLogin: Boolean){
        MMKV.defaultMMKV().encode(IS_LOGIN, isLogin)
    }
    fun setIsRunning(isRunning: Boolean) {
        MMKV.defaultMMKV().encode(IS_RUNNING, isRunning)
    }
    fun setStayMode(checkMode: Boolean) {
        MMKV.defaultMMKV().encode(STAY_MODE, checkMode)
    }
    /**
     * Setter despite its name. This instance method with a Boolean writes the key, while the
     * companion isVip() with no argument reads it; for example, MMKVCache.get().isVip(true)
     * followed by MMKVCache.isVip() gives true.
     */
    fun isVip(isVip: Boolean) {
        MMKV.defaultMMKV().encode(IS_VIP, isVip)
    }
    fun setVipType(vipType: Int) {
        MMKV.defaultMMKV().encode(VIP_TYPE, vipType)
    }
    fun setVipEndTime(vipEndTime: String){
        MMKV.defaultMMKV().encode(VIP_END_TIME, vipEndTime)
    }
    fun setUserId(userId: String){
        MMKV.defaultMMKV().encode(user_Id, userId)
    }
    fun setAppDownloadUrl(appDownloadUrl: String?):MMKVCache  {
        MMKV.defaultMMKV().encode(APP_DOWNLOAD_URL, appDownloadUrl)
        return this
    }
    fun setMandatoryUpdate(isMandatoryUpdate: String?):MMKVCache  {
        MMKV.defaultMMKV().encode(IS_MandatoryUpdate, isMandatoryUpdate)
        return this
    }
    fun setIsUpdate(isUpdate: String?):MMKVCache  {
        MMKV.defaultMMKV().encode(IS_UPDATE, isUpdate)
        return this
    }
    fun setInterfaceReplace(isInterfaceReplace: String?):MMKVCache  {
        MMKV.defaultMMKV().encode(IS_InterfaceReplace, isInterfaceReplace)
        return this
    }
    fun setBlockRetrieval(isBlockRetrieval: String?):MMKVCache  {
        MMKV.defaultMMKV().encode(IS_BlockRetrieval, isBlockRetrieval)
        return this
    }
    /**
     * Unlike setIsChieldWechatPay, this returns Unit and so ends a chain.
     */
    fun setIsChieldAlipay(chield: String) {
        MMKV.defaultMMKV().encode(is_chield_alipay, chield)
    }
    fun setIsChieldWechatPay(chield: String):MMKVCache  {
        MMKV.defaultMMKV().encode(is_chield_wechatPay, chield)
        return this
    }
    fun setInsertBack(insert_back: Int) :MMKVCache{
        MMKV.defaultMMKV().encode(INSERT_BACK, insert_back)
        return this
    }
    /**
     * Writes the Boolean read by isRequestOne, which stays false until this stores true.
     */
    fun setRequestOne(one: Boolean) :MMKVCache{
        MMKV.defaultMMKV().encode(is_request_one, one)
        return this
    }


}
