/*
 * Persists app settings, login and VIP state, and ad and update flags as key–value pairs in the
 * default MMKV store, under fixed string keys held in the companion. Writes go through instance
 * setters on one lazily created shared instance obtained with get(), and many of them return that
 * instance so calls can be chained, e.g. get().setInsertMain(1).setInsertCopy(0). Reads are
 * companion properties that query the store on every access and fall back to a fixed default when
 * the key is absent. Nothing is cached in memory, so a read always sees the latest write. MMKV
 * must be initialized before any setter or getter runs.
 */
package unzip.shartine.mobile.compressor.zipperfile.tools

import com.tencent.mmkv.MMKV
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil

/**
 * Has no state of its own; each setter opens the default MMKV store and writes straight to it.
 */
class MMKVCache {

    /**
     * Stored as an Int and read back by getInsertDeleteButton, which yields 0 when nothing was
     * written.
     */
    fun setInsertDeleteButton(insertDeleteButton : Int): MMKVCache{
        MMKV.defaultMMKV().encode(INSERT_DELETE_BUTTON,insertDeleteButton)
        return this
    }

    /**
     * Writes the key read by getInsertBaiduInter, which also defaults to 0.
     */
    fun setInsertBaiduButton(insertBaiduButton : Int): MMKVCache{
        MMKV.defaultMMKV().encode(INSERT_BAIDU_INTER,insertBaiduButton)
        return this
    }

    /**
     * These ad values are kept as strings rather than numbers, so readers get back exactly the
     * string written, or "true" when the key is absent.
     */
    fun setLoadInsertNum(loadInsertNum: String?): MMKVCache{
        MMKV.defaultMMKV().encode(LOAD_INSERT_NUM,loadInsertNum)
        return this
    }

    fun setLoadBannerNum(loadBannerNum: String?): MMKVCache {
        MMKV.defaultMMKV().encode(LOAD_BANNER_NUM, loadBannerNum)
        return this
    }

    fun setLoadSplashNum(loadSplashNum: String?): MMKVCache {
        MMKV.defaultMMKV().encode(LOAD_SPLASH_NUM, loadSplashNum)
        return this
    }

    fun setLoadAdSwitch(loadAdSwitch: String?): MMKVCache {
        MMKV.defaultMMKV().encode(LOAD_AD_SWITCH, loadAdSwitch)
        return this
    }

    /**
     * Returns Unit unlike most setters, so it ends a chain; isAgreePrivacy reads false until this
     * is called with true.
     */
    fun setAgreePrivacy(isAgreePrivacy: Boolean){
        MMKV.defaultMMKV().encode(IS_AGREE_PRIVACY,isAgreePrivacy)
    }

    /**
     * The insert counters are plain Ints; their getters return 0 both when unset and when 0 was
     * stored, and the two cases cannot be told apart.
     */
    fun setInsertMain(insert_main: Int): MMKVCache {
        MMKV.defaultMMKV().encode(INSERT_MAIN,insert_main)
        return this
    }

    fun setInsertCopy(insert_copy: Int): MMKVCache {
        MMKV.defaultMMKV().encode(INSERT_COPY,insert_copy)
        return this
    }

    fun setInsertDelete(insert_delete: Int): MMKVCache {
        MMKV.defaultMMKV().encode(INSERT_DELETE,insert_delete)
        return this
    }

    fun setInsertShare(insert_share: Int): MMKVCache {
        MMKV.defaultMMKV().encode(INSERT_SHARE,insert_share)
        return this
    }

    /**
     * The user and login setters below return Unit and cannot be chained; the matching string
     * getters default to an empty string.
     */
    fun setToken(token: String) {
        MMKV.defaultMMKV().encode(TOKEN, token)
    }

    fun setAvatar(avatar: String) {
        MMKV.defaultMMKV().encode(AVATAR, avatar)
    }

    fun setNickname(nickname: String) {
        MMKV.defaultMMKV().encode(NICK_NAME, nickname)
    }

    fun setIsThirdLogin(isThirdLogin: Boolean) {
        MMKV.defaultMMKV().encode(IS_THIRD_LOGIN, isThirdLogin)
    }

    fun setLogin(isLogin: Boolean) {
        MMKV.defaultMMKV().encode(IS_LOGIN, isLogin)
    }

    fun setIsRunning(isRunning: Boolean) {
        MMKV.defaultMMKV().encode(IS_RUNNING, isRunning)
    }

    fun setStayMode(checkMode: Boolean) {
        MMKV.defaultMMKV().encode(STAY_MODE, checkMode)
    }

    /**
     * Despite the name this writes rather than reads: it stores the flag returned by the
     * companion's isVip property.
     */
    fun isVip(isVip: Boolean) {
        MMKV.defaultMMKV().encode(IS_VIP, isVip)
    }

    fun setVipType(vipType: Int) {
        MMKV.defaultMMKV().encode(VIP_TYPE, vipType)
    }

    /**
     * The end time is stored as the raw string given; nothing here parses or checks it.
     */
    fun setVipEndTime(vipEndTime: String) {
        MMKV.defaultMMKV().encode(VIP_END_TIME, vipEndTime)
    }

    fun setUserId(userId: String) {
        MMKV.defaultMMKV().encode(user_Id, userId)
    }

    /**
     * appDownloadUrl, isUpdate and mandatoryUpdate all fall back to the string "false" when unset,
     * including the download address.
     */
    fun setAppDownloadUrl(appDownloadUrl: String?): MMKVCache {
        MMKV.defaultMMKV().encode(APP_DOWNLOAD_URL,appDownloadUrl)
        return this
    }

    fun setMandatoryUpdate(isMandatoryUpdate: String?): MMKVCache {
        MMKV.defaultMMKV().encode(IS_MandatoryUpdate,isMandatoryUpdate)
        return this
    }

    fun setIsUpdate(isUpdate: String?): MMKVCache {
        MMKV.defaultMMKV().encode(IS_UPDATE,isUpdate)
        return this
    }

    /**
     * Both interfaceReplace and blockRetrieval default to the string "true".
     */
    fun setInterfaceReplace(isInterfaceReplace: String?): MMKVCache {
        MMKV.defaultMMKV().encode(IS_InterfaceReplace,isInterfaceReplace)
        return this
    }

    fun setBlockRetrieval(isBlockRetrieval: String?): MMKVCache {
        MMKV.defaultMMKV().encode(IS_BlockRetrieval,isBlockRetrieval)
        return this
    }

    /**
     * Returns Unit, while setIsChieldWechatPay returns the instance; both getters default to
     * "true".
     */
    fun setIsChieldAlipay(chield: String){
        MMKV.defaultMMKV().encode(is_chield_alipay,chield)
    }

    fun setIsChieldWechatPay(chield : String): MMKVCache {
        MMKV.defaultMMKV().encode(is_chield_wechatPay,chield)
        return this
    }

    // Stored under the device serial number as key
    fun setFreeOne(one: Boolean): MMKVCache {
        // The key comes from AppUtil on every call, so getFreeOne finds this value only while
        // AppUtil.serialNumber keeps returning the same string.
        MMKV.defaultMMKV().encode(AppUtil.serialNumber,one)
        return this
    }

    /**
     * Read back by insertBack, which defaults to 0.
     */
    fun setInsertBack(insert_back: Int): MMKVCache {
        MMKV.defaultMMKV().encode(INSERT_BACK,insert_back)
        return this
    }

    /**
     * Read back by isRequestOne, which is false until true has been written.
     */
    fun setRequestOne(one: Boolean): MMKVCache {
        MMKV.defaultMMKV().encode(is_request_one,one)
        return this;
    }

    /**
     * Read back by loadRewarded, which yields "true" when unset.
     */
    fun setLoadRewarded(loadRewarded: String?): MMKVCache {
        MMKV.defaultMMKV().encode(LOAD_REWARDED,loadRewarded)
        return this
    }

    companion object{
        private val TAG = MMKVCache::class.java.simpleName

        /**
         * Backing field of the shared instance; its getter creates the object on first access, so
         * callers never see null.
         */
        private var mmkvCache : MMKVCache? = null
            get() {
                // The outer check avoids taking the lock once the instance exists.
                if (null == field){
                    synchronized(MMKVCache::class.java){
                        // The inner check stops a thread that waited on the lock from replacing
                        // the instance another thread already created.
                        if (null == field){
                            field = MMKVCache()
                        }
                    }
                }

                return field;
            }

        /**
         * The !! cannot throw because the getter above assigns the field before returning it.
         */
        @Synchronized
        fun get(): MMKVCache{
            return this.mmkvCache!!;
        }

        /**
         * Key names in the store: renaming one leaves data written under the old name unreachable,
         * and readers then return their default.
         */
        private const val TOKEN = "token"
        private const val IS_LOGIN = "isLogin"
        private const val NICK_NAME = "nickname"
        private const val AVATAR = "avatar"
        private const val IS_THIRD_LOGIN = "isThirdLogin"
        private const val IS_RUNNING = "isRunning"
        private const val STAY_MODE = "stayMode"
        private const val IS_VIP = "isVip"
        private const val VIP_TYPE = "vipType"
        private const val VIP_END_TIME = "vipEndTime"
        private const val INSERT_MAIN = "insert_main"
        private const val INSERT_COPY = "insert_copy"
        private const val INSERT_DELETE = "insert_delete"
        private const val INSERT_BACK = "insert_back"
        private const val INSERT_SHARE = "insert_share"
        private const val REWARDED_VIDEO = "rewarded_video"
        private const val REWARDED_AUDIO = "rewarded_audio"
        private const val IS_AGREE_PRIVACY = "is_agree_privacy"

        private const val APP_DOWNLOAD_URL = "appDownloadUrl"
        private const val IS_MandatoryUpdate = "isMandatoryUpdate"
        private const val IS_UPDATE = "isUpdate"
        private const val IS_InterfaceReplace = "isInterfaceReplace"
        private const val IS_BlockRetrieval = "isBlockRetrieval"

        private const val is_chield_alipay = "is_chield_alipay"
        private const val is_chield_wechatPay = "is_chield_wechatPay"
        private const val user_Id = "user_id"


        private const val LOAD_INSERT_NUM = "loadInsertNum"
        private const val LOAD_BANNER_NUM = "loadBannerNum"
        private const val LOAD_SPLASH_NUM = "loadSplashNum"
        private const val LOAD_AD_SWITCH = "loadAdSwitch"


        private const val INSERT_BAIDU_INTER = "insert_baidu_inter"

        private const val INSERT_DELETE_BUTTON = "insert_delete_button"

        private const val is_request_one = "request_one";
        private const val LOAD_REWARDED= "loadRewarded"

        /**
         * Like every getter below, this decodes from the store on each access, so repeated reads
         * cost a lookup each time.
         */
        val insertBack : Int
            get() = MMKV.defaultMMKV().decodeInt(INSERT_BACK, 0)

        val isRequestOne : Boolean
            get() = MMKV.defaultMMKV().decodeBool(is_request_one,false);

        /**
         * The value is a string, so callers compare text such as "true" rather than a Boolean.
         */
        val isChieldAlipay : String?
            get() = MMKV.defaultMMKV().decodeString(is_chield_alipay,"true")

        //获取微信支付是否屏蔽字段
        val isChieldWechatPay : String?
            get() = MMKV.defaultMMKV().decodeString(is_chield_wechatPay, "true")

        @JvmStatic
        val blockRetrieval : String?
            get() = MMKV.defaultMMKV().decodeString(IS_BlockRetrieval, "true")

        //获取接口请求字段
        @JvmStatic
        val interfaceReplace : String?
            get() = MMKV.defaultMMKV().decodeString(IS_InterfaceReplace, "true")


        /**
         * The update fields default to "false" when no value has been stored.
         */
        val isUpdate: String?
            get() = MMKV.defaultMMKV().decodeString(IS_UPDATE, "false")

        //获取是否强制更新 false : 未强制更新 true : 强制更新
        val mandatoryUpdate: String?
            get() = MMKV.defaultMMKV().decodeString(IS_MandatoryUpdate, "false")

        //获取下载地址
        val appDownloadUrl: String?
            get() = MMKV.defaultMMKV().decodeString(APP_DOWNLOAD_URL, "false")

        //获取是否同意了隐私protocol
        @JvmStatic
        val isAgreePrivacy: Boolean
            get() = MMKV.defaultMMKV().decodeBool(IS_AGREE_PRIVACY, false)

        //获取用于加载视频激励
        val loadRewarded: String?
            get() = MMKV.defaultMMKV().decodeString(LOAD_REWARDED, "true")

        /**
         * Defaults to "true", so the switch reads as on until some other string is stored.
         */
        @JvmStatic
        val loadAdSwitch: String?
            get() = MMKV.defaultMMKV().decodeString(LOAD_AD_SWITCH, "true")

        //获取用于加载开屏广告字段
        val loadSplashNum: String?
            get() = MMKV.defaultMMKV().decodeString(LOAD_SPLASH_NUM, "true")

        //获取用以加载横幅广告是个数字段
        val loadBannerNum: String?
            get() = MMKV.defaultMMKV().decodeString(LOAD_BANNER_NUM, "true")

        //获取用以加载所有插屏广告字段
        @JvmStatic
        val loadInsertNum: String?
            get() = MMKV.defaultMMKV().decodeString(LOAD_INSERT_NUM, "true")

        /**
         * 获取insert_share
         */
        val insert_share: Int
            get() = MMKV.defaultMMKV().decodeInt(INSERT_SHARE, 0)
        /**
         * 获取insert_delete
         */
        val insert_delete: Int
            get() = MMKV.defaultMMKV().decodeInt(INSERT_DELETE, 0)
        /**
         * 获取rewardedVideo
         */
        val rewardedVideo: Boolean
            get() = MMKV.defaultMMKV().decodeBool(REWARDED_VIDEO, false)
        /**
         * 获取insert_copy
         */
        val insert_copy: Int
            get() = MMKV.defaultMMKV().decodeInt(INSERT_COPY, 0)
        /**
         * 获取insert_main
         */
        @JvmStatic
        val insertMain: Int
            get() = MMKV.defaultMMKV().decodeInt(INSERT_MAIN, 0)
        /**
         * 获取freeOne
         */
        val isFreeOne: String?
            get() = MMKV.defaultMMKV().decodeString(LOAD_REWARDED, "false")


        /**
         * Defaults to true, so it reads true until setFreeOne(false) has been written under the
         * same key.
         */
        val getFreeOne: Boolean
            get() = MMKV.defaultMMKV().decodeBool(AppUtil.serialNumber, true)

        /**
         * 获取rewardedAudio
         */
        val rewardedAudio: Boolean
            get() = MMKV.defaultMMKV().decodeBool(REWARDED_AUDIO, false)

        /**
         * 获取token
         */
        val token: String?
            get() = MMKV.defaultMMKV().decodeString(TOKEN, "")

        /**
         * 获取avatar
         */
        val avatar: String?
            get() = MMKV.defaultMMKV().decodeString(AVATAR, "")

        /**
         * 获取nickname
         */
        val nickname: String?
            get() = MMKV.defaultMMKV().decodeString(NICK_NAME, "")

        /**
         * 获取isThirdLogin
         */
        val isThirdLogin: Boolean
            get() = MMKV.defaultMMKV().decodeBool(IS_THIRD_LOGIN, false)

        /**
         * 获取isLogin
         */
        val isLogin: Boolean
            get() = MMKV.defaultMMKV().decodeBool(IS_LOGIN, false)

        /**
         * 获取stayMode
         */
        val stayMode: Boolean
            get() = MMKV.defaultMMKV().decodeBool(STAY_MODE, false)

        /**
         * 获取isVip
         */
        val isVip: Boolean
            get() = MMKV.defaultMMKV().decodeBool(IS_VIP, false)

        /**
         * 获取vipType
         */
        val vipType: Int
            get() = MMKV.defaultMMKV().decodeInt(VIP_TYPE, 0)

        /**
         * Returns "" when no end time has been stored.
         */
        val vipEndTime: String?
            get() = MMKV.defaultMMKV().decodeString(VIP_END_TIME, "")

        /**
         * Returns "" when setUserId has never been called.
         */
        val userId: String?
            get() = MMKV.defaultMMKV().decodeString(user_Id, "")

        /**
         * Read counterpart of setInsertDeleteButton; the "get" prefix is part of the property
         * name, so Kotlin callers write getInsertDeleteButton without parentheses.
         */
        val getInsertDeleteButton : Int
            get() = MMKV.defaultMMKV().decodeInt(INSERT_DELETE_BUTTON, 0)

        /**
         * Read counterpart of setInsertBaiduButton, stored under a key of a different name, and 0
         * when unset.
         */
        val getInsertBaiduInter : Int
            get() = MMKV.defaultMMKV().decodeInt(INSERT_BAIDU_INTER, 0)
    }
}
