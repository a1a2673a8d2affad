/*
 * Collects QQ scan results from a TencentInfoManager and groups them by calendar day into five
 * per-category lists of DocExpandableGroupEntity. The manager's listener sends each type-2 item to
 * one list by its fileType, then posts ScanNotifyEvent(1) on EventBus. A subscription made in init
 * waits on the main thread for a ScanTencentOverEvent of type 2. When allAtomicInteger drops to
 * zero, it sorts every list newest day first and posts ScanEvent(3, "TYPE_ALL"). startThread
 * resets the counter and the lists and then starts a fresh manager, and the getters hand out
 * copies of the lists.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.doc

import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.text.DateFormat
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import org.greenrobot.eventbus.EventBus
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanNotifyEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanTencentOverEvent

class TencentQQInfoLiveData : LiveData<DocFileInfo>() {

    /**
     * stopThread sets this to true only when the scan has not completed, and startThread clears
     * it.
     */
    private var isAllStopScan = false  // 是否停止扫描
    /**
     * Each of these lists holds at most one group per date header, and each group's children are
     * the items from that day.
     */
    private var photoQQInfoList = ArrayList<DocExpandableGroupEntity>()
    private var videoQQInfoList = ArrayList<DocExpandableGroupEntity>()
    private var fileQQInfoList = ArrayList<DocExpandableGroupEntity>()
    private var audioQQInfoList = ArrayList<DocExpandableGroupEntity>()
    private var zipQQInfoList = ArrayList<DocExpandableGroupEntity>()

    // Counts the pending scan-over events for QQ
    private var allAtomicInteger = AtomicInteger(1)

    /**
     * init creates and wires a manager but does not start a scan; only startThread calls
     * startQQScan.
     */
    private var tencentInfoManager: TencentInfoManager? = null

    private val listener = object : OnTencentDataChangeListener {
        override fun changeTencent(data: DocFileInfo) {
            // Items of other types are dropped without any event. A type-2 item with a fileType
            // outside 0 to 4 is not stored but still triggers the notify event.
            if (data.type == 2) {
                when (data.fileType) {
                    0 -> setTencentExpandableGroupEntity(data, photoQQInfoList)
                    1 -> setTencentExpandableGroupEntity(data, videoQQInfoList)
                    2 -> setTencentExpandableGroupEntity(data, fileQQInfoList)
                    3 -> setTencentExpandableGroupEntity(data, audioQQInfoList)
                    4 -> setTencentExpandableGroupEntity(data, zipQQInfoList)
                }
                val scanNotifyEvent = ScanNotifyEvent(1)
                EventBus.getDefault().post(scanNotifyEvent)
            }
        }
    }

    /**
     * The subscription is held for the whole life of the instance.
     */
    private var disposable: Disposable? = null

    init {
        tencentInfoManager = TencentInfoManager()
        tencentInfoManager!!.setListener(listener)

        // observeOn moves the sorting and the final post onto the main thread, whatever thread
        // sends the over event.
        disposable = RxBus.getInstance().toFlowable(ScanTencentOverEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { info ->
                if (info.type == 2) {
                    LogUtils.w("GlobalDocLivedata", "ScanDocOverEvent type = ${info.type}")
                    // The counter starts at 1, so the first type-2 over event takes it to 0 and
                    // runs the sort. Later events take it below zero and do nothing until
                    // startThread sets it back to 1.
                    if (allAtomicInteger.decrementAndGet() == 0) {
                        //排序
                        if (!photoQQInfoList.isNullOrEmpty()) {
                            // Headers are parsed back with the same default date format that built
                            // them, and comparing entity2 to entity1 gives descending order. For
                            // example, a day-5 group sorts ahead of a day-4 group.
                            photoQQInfoList.sortWith(Comparator { entity1, entity2 -> DateFormat.getDateInstance().parse(entity2.header)
                                .time
                                .compareTo(
                                    DateFormat.getDateInstance().parse(entity1.header).time
                                )
                            })
                        }
                        if (!videoQQInfoList.isNullOrEmpty()) {
                            videoQQInfoList.sortWith(Comparator { entity1, entity2 -> DateFormat.getDateInstance().parse(entity2.header)
                                .time
                                .compareTo(
                                    DateFormat.getDateInstance().parse(entity1.header).time
                                )
                            })
                        }
                        if (!audioQQInfoList.isNullOrEmpty()) {
                            audioQQInfoList.sortWith(Comparator { entity1, entity2 -> DateFormat.getDateInstance().parse(entity2.header)
                                .time
                                .compareTo(
                                    DateFormat.getDateInstance().parse(entity1.header).time
                                )
                            })
                        }
                        if (!fileQQInfoList.isNullOrEmpty()) {
                            fileQQInfoList.sortWith(Comparator { entity1, entity2 -> DateFormat.getDateInstance().parse(entity2.header)
                                .time
                                .compareTo(
                                    DateFormat.getDateInstance().parse(entity1.header).time
                                )
                            })
                        }
                        if (!zipQQInfoList.isNullOrEmpty()) {
                            zipQQInfoList.sortWith(Comparator { entity1, entity2 -> DateFormat.getDateInstance().parse(entity2.header)
                                .time
                                .compareTo(
                                    DateFormat.getDateInstance().parse(entity1.header).time
                                )
                            })
                        }

                        // Subscribers get this only after all five lists are sorted.
                        EventBus.getDefault().post(ScanEvent(3, "TYPE_ALL"))
                    }
                }
            })
    }

    fun isAllStopScan(): Boolean {
        return isAllStopScan
    }

    fun setAllStopScan(allStopScan: Boolean) {
        isAllStopScan = allStopScan
    }

    /**
     * A new ArrayList is returned, so callers can add or remove entries without touching the
     * stored list, though the group objects inside are shared.
     */
    fun getQQVideoInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w("GlobalDocLivedata", "videoInfoList = ${videoQQInfoList.size}")
        return ArrayList(videoQQInfoList)
    }

    fun getQQAudioInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w("GlobalDocLivedata", "audioWechatInfoList = ${audioQQInfoList.size}")
        return ArrayList(audioQQInfoList)
    }

    fun getQQPhotoInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w("GlobalDocLivedata", "photoWechatInfoList = ${photoQQInfoList.size}")
        return ArrayList(photoQQInfoList)
    }

    fun getFileQQInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w("GlobalDocLivedata", "fileWechatInfoList = ${fileQQInfoList.size}")
        return ArrayList(fileQQInfoList)
    }

    fun getZipQQInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w("GlobalDocLivedata", "zipWechatInfoList = ${zipQQInfoList.size}")
        return ArrayList(zipQQInfoList)
    }

    /**
     * Stopping after completion leaves isAllStopScan false, so a finished scan is not reported as
     * stopped.
     */
    fun stopThread() {
        isAllStopScan = !isAllScanCompleted()
        tencentInfoManager?.stopThread()
    }

    /**
     * The counter is reset before the old manager is stopped and replaced, so the next over event
     * can trigger sorting again.
     */
    fun startThread() {
        isAllStopScan = false

        allAtomicInteger.set(1)
        tencentInfoManager?.stopThread()
        // Clearing locks on this, the same monitor as setTencentExpandableGroupEntity, so a clear
        // cannot interleave with an insert.
        synchronized(this) { listOf(photoQQInfoList, videoQQInfoList, fileQQInfoList, audioQQInfoList, zipQQInfoList).forEach { it.clear() } }
        tencentInfoManager = null
        // The replacement manager gets the same listener, so results keep flowing into the same
        // five lists.
        tencentInfoManager = TencentInfoManager()
        tencentInfoManager?.setListener(listener)
        tencentInfoManager?.startQQScan()
    }

    /**
     * This is true from the first processed over event until the next startThread.
     */
    fun isAllScanCompleted(): Boolean {
        return allAtomicInteger.get() == 0
    }

    companion object {
        private val TAG = TencentQQInfoLiveData::class.java.simpleName
        private lateinit var globalData: TencentQQInfoLiveData

        /**
         * The first call creates the instance, and every later call returns that same one.
         */
        fun getInstance():TencentQQInfoLiveData {
            globalData = if (::globalData.isInitialized.not()) {
                TencentQQInfoLiveData()
            } else {
                globalData
            }

            return globalData
        }
    }


    /**
     * Files one item under its day's group in the given list, creating the group if it is missing.
     */
    @Synchronized
    fun setTencentExpandableGroupEntity(
        imageInfo: DocFileInfo,
        allList: ArrayList<DocExpandableGroupEntity>
    ) {

        LogUtils.w(
            "GlobalDocLivedata",
            "setWechatExpandableGroupEntity createTime = ${imageInfo.createTime}"
        )
        var flag = false
        // createTime may be in seconds or milliseconds. A 10-digit value such as 1700000000
        // becomes 1700000000000, and longer values are used as they are.
        val us = imageInfo.createTime
        // A 10-digit timestamp is in seconds; convert it to milliseconds
        val time = if (us.toString().length == 10) "${us}000".toLong() else us
        // The header is the date alone, so items from the same day share a header whatever their
        // time of day.
        var mTime = DateFormat.getDateInstance().format(time)

        val size = allList.size
        // The first group whose header matches gets the item.
        if (size > 0) {
            for (i in 0 until size) {
                if (allList[i].header == mTime) {
                    LogUtils.w("GlobalDocLivedata", "setExpandableGroupEntity imageInfo name1 = $mTime")
                    allList[i].children.add(imageInfo)
                    flag = true
                    break
                }
            }
        }

        // With no match, a new group is appended at the end; its final position is set later by
        // the sort.
        if (!flag) {
            var temp = ArrayList<DocFileInfo>()
            temp.add(imageInfo)
            allList.add(DocExpandableGroupEntity(mTime, true, temp))
        }
    }
}
