/*
 * Gathers the results of a file scan into five category lists (photo, video, document, audio,
 * archive), each grouped by a formatted date header, and shares them through a single process-wide
 * instance. startThread clears the lists, resets a one-step countdown and starts a fresh
 * TencentInfoManager scan. The listener sends each type-1 result into one list by fileType and
 * posts ScanNotifyEvent(1). When a type-1 ScanTencentOverEvent arrives on the main thread and the
 * countdown reaches zero, every non-empty list is sorted newest date first and ScanEvent(3,
 * "TYPE_ALL") is posted; the getters hand out copies of the lists.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.doc

import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.DateFormat
import java.util.concurrent.atomic.AtomicInteger
import org.greenrobot.eventbus.EventBus
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanNotifyEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanTencentOverEvent

class TencentWechatLiveData : LiveData<DocFileInfo>() {
    companion object {
        private var globalData: TencentWechatLiveData? = null
        /**
         * Lazily creates the instance on the first call and returns that same object on every
         * later call, so all callers share the lists and the RxBus subscription.
         */
        fun getInstance(): TencentWechatLiveData {
            globalData = if (globalData == null) {
                TencentWechatLiveData()
            } else {
                globalData
            }
            return globalData!!
        }

        private val TAG = TencentWechatLiveData::class.java.simpleName
    }

    /**
     * Each list holds one DocExpandableGroupEntity per distinct date header, and its children are
     * the files from that day.
     */
    private val photoWechatInfoList = ArrayList<DocExpandableGroupEntity>()
    private val videoWechatInfoList = ArrayList<DocExpandableGroupEntity>()
    private val fileWechatInfoList = ArrayList<DocExpandableGroupEntity>()
    private val audioWechatInfoList = ArrayList<DocExpandableGroupEntity>()
    private val zipWechatInfoList = ArrayList<DocExpandableGroupEntity>()

    /**
     * Set to true only when stopThread runs before the countdown has reached zero; startThread
     * sets it back to false.
     */
    var isAllStopScan = false

    /**
     * Starts at 1, so a single type-1 over-event finishes a scan; startThread resets it to 1 for
     * each new scan.
     */
    private var allAtomicInteger = AtomicInteger(1)

    /**
     * Returns a new ArrayList over the same entity objects, so callers can add or remove groups
     * without changing the internal list.
     */
    fun getWechatVideoInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w("GlobalDocLivedata", "videoInfoList = " + videoWechatInfoList.size)
        return ArrayList(videoWechatInfoList)
    }

    fun getWechatAudioInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w("GlobalDocLivedata", "audioWechatInfoList = " + audioWechatInfoList.size)
        return ArrayList(audioWechatInfoList)
    }

    fun getWechatPhotoInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w("GlobalDocLivedata", "photoWechatInfoList = " + photoWechatInfoList.size)
        return ArrayList(photoWechatInfoList)
    }

    fun getFileWechatInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w("GlobalDocLivedata", "fileWechatInfoList = " + fileWechatInfoList.size)
        return ArrayList(fileWechatInfoList)
    }

    fun getZipWechatInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w("GlobalDocLivedata", "zipWechatInfoList = " + zipWechatInfoList.size)
        return ArrayList(zipWechatInfoList)
    }

    private var disposable: Disposable? = null

    private var tencentInfoManager: TencentInfoManager? = null

    fun stopThread() {
        // For example, if the counter is still 1 the scan is unfinished and the flag becomes true;
        // if it is 0 the flag stays false.
        isAllStopScan = !isAllScanCompleted()
        tencentInfoManager?.stopThread()
    }

    fun startThread() {
        isAllStopScan = false
        allAtomicInteger.set(1)
        // Stops any running manager first, so an old scan cannot keep adding results to the lists
        // after they are cleared.
        tencentInfoManager?.stopThread()
        // Locks the same monitor as the @Synchronized grouping method, so clearing cannot
        // interleave with an add to the same list.
        synchronized(this) { listOf(photoWechatInfoList, videoWechatInfoList, fileWechatInfoList, audioWechatInfoList, zipWechatInfoList).forEach { it.clear() } }
        tencentInfoManager = null
        // A new manager is built for every scan and given the listener before startWechatScan, so
        // no early result is missed.
        tencentInfoManager = TencentInfoManager()
        tencentInfoManager?.setListener(listener)
        tencentInfoManager?.startWechatScan()
    }

    /**
     * Declared above the init block on purpose: Kotlin runs property initializers and init blocks
     * in source order, so moving init above this line would pass null to setListener.
     */
    private val listener = object : OnTencentDataChangeListener {
        override fun changeTencent(data: DocFileInfo) {
            // Results of any other type are ignored, and no notify event is posted for them.
            if (data.type == 1) {
                // 0 photo, 1 video, 2 document, 3 audio, 4 archive
                when (data.fileType) {
                    0 -> {
                        setTencentExpandableGroupEntity(data, photoWechatInfoList)
                    }
                    1 -> {
                        setTencentExpandableGroupEntity(data, videoWechatInfoList)
                    }
                    2 -> {
                        setTencentExpandableGroupEntity(data, fileWechatInfoList)
                    }
                    3 -> {
                        setTencentExpandableGroupEntity(data, audioWechatInfoList)
                    }
                    4 -> {
                        setTencentExpandableGroupEntity(data, zipWechatInfoList)
                    }
                    else -> {
                    }
                }
                // Posted for every type-1 result, even when a fileType outside 0 to 4 added
                // nothing to any list.
                EventBus.getDefault().post(ScanNotifyEvent(1))
            }
        }
    }

    init {
        // This first manager is only wired to the listener; a scan starts only through
        // startThread, which replaces it.
        tencentInfoManager = TencentInfoManager()
        tencentInfoManager?.setListener(listener)

        // The subscription lasts as long as the singleton, and its handler runs on the main
        // thread.
        disposable = RxBus.getInstance().toFlowable(ScanTencentOverEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (it.type == 1) {
                    LogUtils.w("GlobalDocLivedata", "ScanDocOverEvent type = " + it.type)
                    // Only the event that moves the counter from 1 to 0 sorts and posts; later
                    // events push it below zero and do nothing.
                    if (allAtomicInteger.decrementAndGet() == 0) {

                        if (photoWechatInfoList.isNotEmpty()) {
                            // Each header is parsed back with the same default date format that
                            // produced it, so groups compare by day; subtracting o1 from o2 gives
                            // descending order, newest first.
                            photoWechatInfoList.sortWith { o1: DocExpandableGroupEntity, o2: DocExpandableGroupEntity ->
                                val o1Lastmodified: Long =
                                    DateFormat.getDateInstance().parse(o1.header).time
                                val o2Lastmodified: Long =
                                    DateFormat.getDateInstance().parse(o2.header).time
                                //降序
                                o2Lastmodified.compareTo(o1Lastmodified)
                            }
                        }

                        if (videoWechatInfoList.isNotEmpty()) {
                            videoWechatInfoList.sortWith { o1, o2 ->
                                val o1Lastmodified: Long =
                                    DateFormat.getDateInstance().parse(o1.header).time
                                val o2Lastmodified: Long =
                                    DateFormat.getDateInstance().parse(o2.header).time
                                //降序
                                o2Lastmodified.compareTo(o1Lastmodified)
                            }
                        }

                        if (audioWechatInfoList.isNotEmpty()) {

                            audioWechatInfoList.sortWith { o1, o2 ->

                                val o1Lastmodified: Long =
                                    DateFormat.getDateInstance().parse(o1.header).time
                                val o2Lastmodified: Long =
                                    DateFormat.getDateInstance().parse(o2.header).time
                                //降序
                                o2Lastmodified.compareTo(o1Lastmodified)
                            }
                        }

                        if (fileWechatInfoList.isNotEmpty()) {

                            fileWechatInfoList.sortWith { o1, o2 ->
                                val o1Lastmodified: Long =
                                    DateFormat.getDateInstance().parse(o1.header).time
                                val o2Lastmodified: Long =
                                    DateFormat.getDateInstance().parse(o2.header).time
                                //降序
                                o2Lastmodified.compareTo(o1Lastmodified)
                            }
                        }


                        if (zipWechatInfoList.isNotEmpty()) {
                            zipWechatInfoList.sortWith { o1, o2 ->
                                val o1Lastmodified: Long =
                                    DateFormat.getDateInstance().parse(o1.header).time
                                val o2Lastmodified: Long =
                                    DateFormat.getDateInstance().parse(o2.header).time
                                //降序
                                o2Lastmodified.compareTo(o1Lastmodified)
                            }
                        }

                        // Tells listeners that every category list is now sorted and complete.
                        EventBus.getDefault()
                            .post(ScanEvent(3, "TYPE_ALL"))
                    }
                }
            }
    }

    fun isAllScanCompleted(): Boolean {
        // True only after exactly one over-event since the last reset to 1.
        return allAtomicInteger.get() == 0
    }

    /**
     * 分组 写入数组相应的位置
     */
    @Synchronized
    fun setTencentExpandableGroupEntity(
        imageInfo: DocFileInfo,
        allList: ArrayList<DocExpandableGroupEntity>
    ) {
        LogUtils.w(
            "GlobalDocLivedata",
            "setWechatExpandableGroupEntity createTime = " + imageInfo.createTime
        )
        var createTime = imageInfo.createTime
        // A 10-digit value is taken as seconds and turned into milliseconds by adding three zeros,
        // for example 1234567890 becomes 1234567890000.
        if (createTime.toString().length == 10) {//秒 -> 毫秒
            createTime = (createTime.toString() + "000").toLong()
        }
        // The group key is the day only, so two files from the same day share one header whatever
        // their time of day.
        val name = DateFormat.getDateInstance().format(createTime)
        var isExists = false
        val size = allList.size
        if (size > 0) {
            // A linear search over the groups: the first header equal to name receives the file,
            // then the loop stops.
            for (index in 0 until size) {
                val entity = allList[index]
                val header = entity.header
                if (header == name) {
                    LogUtils.w("GlobalDocLivedata", "setExpandableGroupEntity imageInfo name1 = $name")
                    allList[index].children.add(imageInfo)
                    isExists = true
                    break
                }
            }
        }
        if (!isExists) {
            val imageInfos = ArrayList<DocFileInfo>()
            imageInfos.add(imageInfo)
            // With no matching day, a new group is added at the end with this file as its only
            // child; order is fixed later by the sort.
            allList.add(DocExpandableGroupEntity(name, true, imageInfos))
        }
    }
}
