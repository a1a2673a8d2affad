/*
 * Shows a full-screen insert ad for one of three actions, copy, share or delete, gated on two
 * cached flags and a per-action DateUtil check. Each method asks AdManager to load the ad and,
 * when it is shown, clicked or closed, stores today's day through that action's own setter, so the
 * three actions keep separate records. Callers reach the shared object through the companion's
 * instance.
 */
package unzip.shartine.mobile.compressor.zipperfile.command

import android.app.Activity
import unzip.cn.chat.ads.AdManager
import unzip.cn.chat.ads.callback.FullScreenAdCallback
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache
import unzip.shartine.mobile.compressor.zipperfile.util.DateUtil

class InsertAdManager {
    fun showAdCopy(activity :Activity){
        // Both flags must equal the exact string "true"; any other value skips the ad and records
        // nothing.
        if (MMKVCache.loadAdSwitch == "true" && MMKVCache.loadInsertNum == "true" && DateUtil.isNotInsertCopy()){
            AdManager.getInstance().loadInsertAd(activity, 1, object :FullScreenAdCallback{
                override fun onADClosed() {
                    MMKVCache.get().setInsertCopy(DateUtil.getNowDay())
                }

                // An error stores no day, so the action's stored value stays as it was.
                override fun onAdError() {

                }

                override fun onAdClicked() {
                    MMKVCache.get().setInsertCopy(DateUtil.getNowDay())
                }

                override fun onAdShow() {
                    MMKVCache.get().setInsertCopy(DateUtil.getNowDay())
                }

            })
        }
    }

    fun showAdShare(activity :Activity){
        if (MMKVCache.loadAdSwitch == "true" && MMKVCache.loadInsertNum == "true" && DateUtil.isNotInsertShare()){
            AdManager.getInstance().loadInsertAd(activity, 1, object :FullScreenAdCallback{
                override fun onADClosed() {
                    MMKVCache.get().setInsertShare(DateUtil.getNowDay())
                }

                override fun onAdError() {

                }

                override fun onAdClicked() {
                    MMKVCache.get().setInsertShare(DateUtil.getNowDay())
                }

                override fun onAdShow() {
                    MMKVCache.get().setInsertShare(DateUtil.getNowDay())
                }

            })
        }
    }

    fun showAdDelete(activity :Activity){
        if (MMKVCache.loadAdSwitch == "true" && MMKVCache.loadInsertNum == "true" && DateUtil.isNotInsertDeleteNew()){
            AdManager.getInstance().loadInsertAd(activity, 1, object :FullScreenAdCallback{
                override fun onADClosed() {
                    MMKVCache.get().setInsertDelete(DateUtil.getNowDay())
                }

                override fun onAdError() {

                }

                override fun onAdClicked() {
                    MMKVCache.get().setInsertDelete(DateUtil.getNowDay())
                }

                override fun onAdShow() {
                    MMKVCache.get().setInsertDelete(DateUtil.getNowDay())
                }

            })
        }
    }


    /**
     * The holder object is initialised on first access, so the shared instance is created lazily;
     * the public constructor can still make others.
     */
    private object DataUtilsHolder {
        val holder = InsertAdManager()
    }

    companion object{
        val instance: InsertAdManager = DataUtilsHolder.holder
        private val TAG = InsertAdManager::class.java.simpleName
    }
}
