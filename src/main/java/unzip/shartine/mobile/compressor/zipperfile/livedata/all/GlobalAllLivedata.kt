/*
 * Gathers scanned files from the whole device into six in-memory lists on one shared instance and
 * signals when every source has finished. AllInfoManager delivers documents one at a time through
 * the listener, and judgeType files each one by its type. startServiceManager loads images, videos
 * and audio from the three services in one pass on a worker thread. Each finished source
 * decrements a shared counter, and the source that brings it to zero runs finishScan, which sorts
 * every list and posts the completion event. Callers read the lists through getters that return
 * copies.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.all

import android.graphics.BitmapFactory
import android.util.Log

import androidx.lifecycle.LiveData

import com.blankj.utilcode.util.LogUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicInteger

import org.greenrobot.eventbus.EventBus

import unzip.shartine.mobile.base.App
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanAllOverEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanNotifyEvent
import unzip.shartine.mobile.compressor.zipperfile.livedata.service.AudioService
import unzip.shartine.mobile.compressor.zipperfile.livedata.service.ImageService
import unzip.shartine.mobile.compressor.zipperfile.livedata.service.VideoService

class GlobalAllLivedata : LiveData<DocFileInfo>() {
    var allNumber = 0
    /**
     * Set by stopThread, and true only when a stop was requested before the counter reached zero.
     */
    var isAllStopScan = false
    /**
     * Set to true by startThread and back to false by finishScan, so it covers one scan from start
     * to completion.
     */
    var isRunning = false
    /**
     * False while startServiceManager is loading the three media lists, and true once they are
     * filled.
     */
    var isServiceRunning = false
    var isStartServiceManager = false
    // Counts down the scan sources still running; the scan is complete once it reaches zero
    private var allAtomicInteger = AtomicInteger(4)
    private val imageService: ImageService = ImageService(App.instance)
    private val videoService: VideoService = VideoService(App.instance)
    private val audioService: AudioService = AudioService(App.instance)
    private val photoInfoList = arrayListOf<DocFileInfo>()
    private val videoInfoList = arrayListOf<DocFileInfo>()
    private val audioInfoList = arrayListOf<DocFileInfo>()
    private val docInfoList = arrayListOf<DocFileInfo>()
    private val wechatInfoList = arrayListOf<DocFileInfo>()
    private val qqInfoList = arrayListOf<DocFileInfo>()

    /**
     * Receives each document found by AllInfoManager. startThread attaches this same listener to
     * each new manager it creates.
     */
    private val listener = object : OnDocDataChangeListener {
        override fun changeDoc(data: DocFileInfo) {
            LogUtils.w("GlobalDocLivedata", "changeAll data = $data")
            judgeType(data)
        }
    }
    private var allInfoManager: AllInfoManager? = null
    private var disposable: Disposable? = null

    /**
     * Type 0 goes to docInfoList, 1 to wechatInfoList and 2 to qqInfoList. Any other type is
     * dropped, but ScanNotifyEvent(0) is still posted on EventBus for every call.
     */
    private fun judgeType(data: DocFileInfo) {
        when (data.type) {
            0 -> {
                docInfoList.add(data)
            }
            1 -> {
                wechatInfoList.add(data)
            }
            2 -> {
                qqInfoList.add(data)
            }
        }
        EventBus.getDefault().post(ScanNotifyEvent(0))
    }

    init {
        allInfoManager = AllInfoManager()
        allInfoManager!!.setListener(listener)
        // Each ScanAllOverEvent is handled on the main thread and counts one source as finished.
        // Reaching zero takes four decrements in all, and one of them comes from
        // startServiceManager.
        disposable = RxBus.getInstance().toFlowable(ScanAllOverEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                LogUtils.w("GlobalDocLivedata", "ScanDocOverEvent type = ${it.type}")
                if(allAtomicInteger.decrementAndGet() == 0){
                    finishScan()
                }
                LogUtils.w("GlobalDocLivedata", "ScanDocOverEventgetInstance = ${it.type}")
            }
    }

    /**
     * Every list is sorted newest first: entries with createTime 100 and 200 end up as 200, then
     * 100. ScanEvent(0, "TYPE_ALL") is posted only after the sorting, so listeners see ordered
     * lists.
     */
    private fun finishScan() {
        if (photoInfoList.isNotEmpty()) photoInfoList.sortWith { o1, o2 -> o2.createTime.compareTo(o1.createTime) }
        if (videoInfoList.isNotEmpty()) videoInfoList.sortWith { o1, o2 -> o2.createTime.compareTo(o1.createTime) }
        if (audioInfoList.isNotEmpty()) audioInfoList.sortWith { o1, o2 -> o2.createTime.compareTo(o1.createTime) }
        if (docInfoList.isNotEmpty()) docInfoList.sortWith { o1, o2 -> o2.createTime.compareTo(o1.createTime) }
        if (wechatInfoList.isNotEmpty()) wechatInfoList.sortWith { o1, o2 -> o2.createTime.compareTo(o1.createTime) }
        if (qqInfoList.isNotEmpty()) qqInfoList.sortWith { o1, o2 -> o2.createTime.compareTo(o1.createTime) }
        isRunning = false
        RxBus.getInstance().post(ScanEvent(0, "TYPE_ALL"))
    }

    /**
     * The getters copy only the list and not its entries, so clearing isSelect here also changes
     * copies that were handed out earlier.
     */
    fun setClearStatus() {
        for (docInfo in photoInfoList) docInfo.isSelect = false
        for (docInfo in videoInfoList) docInfo.isSelect = false
        for (docInfo in docInfoList) docInfo.isSelect = false
        for (docInfo in wechatInfoList) docInfo.isSelect = false
        for (docInfo in qqInfoList) docInfo.isSelect = false
        for (docInfo in audioInfoList) docInfo.isSelect = false
    }

    companion object {
        private var globalData: GlobalAllLivedata? = null
        private val TAG = GlobalAllLivedata::class.java.simpleName

        val instance: GlobalAllLivedata
            get() {
                // The instance is created on the first access and reused after that, so init
                // subscribes only once per created instance.
                if (globalData != null) globalData else globalData = GlobalAllLivedata()
                return globalData!!
            }

        /**
         * Only the bounds are decoded and no pixels are loaded. A file BitmapFactory cannot decode
         * leaves outWidth and outHeight at -1, so the result is false.
         */
        fun isImage(path: String): Boolean {
            val decodeOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, decodeOptions)
            return decodeOptions.outWidth != -1 && decodeOptions.outHeight != -1
        }
    }

    /**
     * ArrayList.clone gives a shallow copy. Callers can add or remove items without touching this
     * list, but the DocFileInfo objects are shared.
     */
    fun getPhotoInfoList(): ArrayList<DocFileInfo> {
        LogUtils.w("GlobalDocLivedata", "photoInfoList = ${photoInfoList.size}")
        return photoInfoList.clone() as ArrayList<DocFileInfo>
    }

    /**
     * Replaces the contents and keeps the same list object. The same holds for the other setters
     * below.
     */
    fun setPhotoInfoList(tempList: ArrayList<DocFileInfo>) {
        photoInfoList.clear()
        photoInfoList.addAll(tempList)
    }

    fun getVideoInfoList(): ArrayList<DocFileInfo> {
        LogUtils.w("GlobalDocLivedata", "videoInfoList = ${videoInfoList.size}")
        return videoInfoList.clone() as ArrayList<DocFileInfo>
    }

    fun setVideoInfoList(tempList: ArrayList<DocFileInfo>) {
        videoInfoList.clear()
        videoInfoList.addAll(tempList)
    }

    fun getDocInfoList(): ArrayList<DocFileInfo> {
        LogUtils.w("GlobalDocLivedata", "docInfoList = ${docInfoList.size}")
        return docInfoList.clone() as ArrayList<DocFileInfo>
    }

    fun setDocInfoList(tempList: ArrayList<DocFileInfo>) {
        docInfoList.clear()
        docInfoList.addAll(tempList)
    }

    fun getWechatFileInfoList(): ArrayList<DocFileInfo> {
        LogUtils.w("GlobalDocLivedata", "wechatInfoList = ${wechatInfoList.size}")
        return wechatInfoList.clone() as ArrayList<DocFileInfo>
    }

    fun setWechatFileInfoList(tempList: ArrayList<DocFileInfo>) {
        wechatInfoList.clear()
        wechatInfoList.addAll(tempList)
    }

    fun getQQFileInfoList(): ArrayList<DocFileInfo> {
        LogUtils.w("GlobalDocLivedata", "qqInfoList = ${qqInfoList.size}")
        return qqInfoList.clone() as ArrayList<DocFileInfo>
    }

    fun setQQFileInfoList(tempList: ArrayList<DocFileInfo>) {
        qqInfoList.clear()
        qqInfoList.addAll(tempList)
    }

    fun getAudioInfoList(): ArrayList<DocFileInfo> {
        LogUtils.w("GlobalDocLivedata", "audioInfoList = ${audioInfoList.size}")
        return audioInfoList.clone() as ArrayList<DocFileInfo>
    }

    fun setAudioInfoList(tempList: ArrayList<DocFileInfo>) {
        audioInfoList.clear()
        audioInfoList.addAll(tempList)
    }

    /**
     * isAllStopScan is computed before the manager is told to stop, so it records whether the scan
     * was cut short.
     */
    fun stopThread() {
        isAllStopScan = !isAllScanCompleted()
        allInfoManager?.stopThread()
    }

    /**
     * A fresh AllInfoManager replaces the old one and gets the shared listener before scanning
     * starts. The start notice goes out through RxBus, while judgeType posts through EventBus.
     */
    fun startThread() {
        isRunning = true
        RxBus.getInstance().post(ScanNotifyEvent(0))
        allInfoManager = null
        allInfoManager = AllInfoManager()
        allInfoManager?.setListener(listener)
        allInfoManager?.startAllScan()
    }

    /**
     * The three service calls run one after another on a new thread and are appended to the
     * existing lists. If this load is the last source to finish, finishScan is sent to the main
     * thread, where the RxBus subscriber also runs it.
     */
    fun startServiceManager() {
        Thread {
            kotlin.run {
                isStartServiceManager = true
                Log.w("leizhiliang111", "ScanDocOverEventgetInstance = false")
                isServiceRunning = false
                photoInfoList.addAll(imageService.getList(""))
                videoInfoList.addAll(videoService.getList(""))
                audioInfoList.addAll(audioService.getList(""))
                isServiceRunning = true
                Log.w("leizhiliang111", "isServiceRunning = true")
                LogUtils.w("GlobalDocLivedata", "ScanDocOverEventgetInstance = 111")
                if(allAtomicInteger.decrementAndGet() == 0){
                    AndroidSchedulers.mainThread().scheduleDirect { finishScan() }
                }
            }
        }.start()
    }

    /**
     * True once the counter is zero or below, meaning all four decrements have happened.
     */
    fun isAllScanCompleted() = allAtomicInteger.get() <= 0

}
