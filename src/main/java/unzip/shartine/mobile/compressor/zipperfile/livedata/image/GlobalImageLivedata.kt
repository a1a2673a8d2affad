/*
 * Holds one shared set of image scan results, kept as three date-grouped lists for scan types 0
 * (TYPE_ALL), 1 (TYPE_WECHAT) and 2 (TYPE_QQ). startThread clears a list, resets its counter and
 * starts a fresh ImageInfoManager scan. Each image the scan finds comes back through the listener,
 * which files it under its date with setExpandableGroupEntity and posts ScanNotifyEvent with the
 * type. A ScanImageOverEvent drops that type's counter, and reaching zero marks the scan complete
 * and posts ScanEvent. Readers get copies of the lists through the get methods, and stopThread
 * halts a running scan.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.image

import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.LogUtils
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat
import java.util.concurrent.atomic.AtomicInteger
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanImageOverEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanNotifyEvent

class GlobalImageLivedata : LiveData<DocFileInfo>() {

    companion object {
        private var globalData: GlobalImageLivedata? = null
        private val TAG = GlobalImageLivedata::class.java.simpleName
        /**
         * Creates the instance on first call and returns that same one afterwards; the check and
         * the assignment are not locked, so it should first be reached from one thread.
         */
        fun getInstance(): GlobalImageLivedata {
            globalData = if (globalData != null) {
                globalData!!
            } else {
                GlobalImageLivedata()
            }
            return globalData!!
        }
    }

    //线程要结束的标志位
    var isAllStopScan = false
    var isWechatStopScan = false
    var isQqStopScan = false
    private var isUpdate = false        //是否有更新
    /**
     * Each counter starts at 1 for one pending scan and is decremented by its ScanImageOverEvent,
     * so 0 means that scan is finished; startThread puts it back to 1.
     */
    private val allAtomicInteger = AtomicInteger(1)
    private val wechatAtomicInteger = AtomicInteger(1)
    private val qqAtomicInteger = AtomicInteger(1)
    /**
     * Each list holds one group per formatted date, in the order each date first appeared, with
     * the images of that date as children.
     */
    private val imageAllInfoList: ArrayList<DocExpandableGroupEntity> = ArrayList()
    private val imageWechatInfoList: ArrayList<DocExpandableGroupEntity> = ArrayList()
    private val imageQQInfoList: ArrayList<DocExpandableGroupEntity> = ArrayList()

    // 是否是第一次扫描
    var isAllFirst = true
    var isWechatFirst = true
    var isQqFirst = true

    /**
     * Receives every scanned image; data.type picks the list it goes into, and types other than 0,
     * 1 and 2 are ignored with no event posted.
     */
    private val listener = object : OnImageDataChangeListener {
        override fun changeImage(data: DocFileInfo) {
            when (data.type) {
                0 -> {
                    LogUtils.w(TAG, "getAlbumImageInfoList changeImage = 0")
                    setExpandableGroupEntity(imageAllInfoList, data)
                    // Posted after the image is stored, so a subscriber that then reads the list
                    // already sees it.
                    RxBus.getInstance().post(
                        ScanNotifyEvent(
                            0
                        )
                    )
                    LogUtils.w(
                        TAG,
                        "changeImage type = " + data.type + ", imageAllInfoList.size =  " + imageAllInfoList.size + "}"
                    )

                }
                1 -> {
                    setExpandableGroupEntity(imageWechatInfoList, data)
                    RxBus.getInstance().post(
                        ScanNotifyEvent(
                            1
                        )
                    )
                    LogUtils.w(
                        TAG,
                        "changeImage type = " + data.type + ", imageWechatInfoList.size =  " + imageWechatInfoList.size + "}"
                    )
                }
                2 -> {
                    setExpandableGroupEntity(imageQQInfoList, data)
                    RxBus.getInstance().post(
                        ScanNotifyEvent(
                            2
                        )
                    )
                    LogUtils.w(
                        TAG,
                        "changeImage type = " + data.type + ", imageQQInfoList.size =  " + imageQQInfoList.size + "}"
                    )
                }
            }
        }
    }

    private var imageInfoManager: ImageInfoManager? = null
    private var disposable: Disposable? = null

    //是否扫描结束
    fun isAllScanCompleted() = (allAtomicInteger.get() == 0)
    fun isWechatScanCompleted() = (wechatAtomicInteger.get() == 0)
    fun isQQScanCompleted() = (qqAtomicInteger.get() == 0)

    /**
     * Ends the ScanImageOverEvent subscription made in init; after this no counter reaches zero
     * again, and a second call does nothing.
     */
    fun dispose() {
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
    }

    @Synchronized
    fun getAlbumImageInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w(TAG, "getAlbumImageInfoList = ${imageAllInfoList.size}")
        // clone makes a shallow copy: callers may add or remove groups freely, but the group
        // entities and their children lists are the same objects this class keeps filling.
        return imageAllInfoList.clone() as ArrayList<DocExpandableGroupEntity>
    }

    fun getWechatImageInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w(TAG, "getWechatImageInfoList = ${imageWechatInfoList.size}")
        return imageWechatInfoList.clone() as ArrayList<DocExpandableGroupEntity>
    }

    fun getQQImageInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w(TAG, "getQQImageInfoList = ${imageQQInfoList.size}")
        return imageQQInfoList.clone() as ArrayList<DocExpandableGroupEntity>
    }

    @Synchronized
    fun setExpandableGroupEntity(
        docAllInfoList: ArrayList<DocExpandableGroupEntity>,
        imageInfo: DocFileInfo
    ) {
        LogUtils.w(
            "GlobalDocLivedata",
            "setExpandableGroupEntity createTime = ${imageInfo.createTime}"
        )
        // A 10-digit value is taken as seconds and turned into milliseconds by appending three
        // zeros, e.g. 1600000000 becomes 1600000000000; any other length is used as milliseconds
        // already.
        var createTime = imageInfo.createTime
        if (createTime.toString().length == 10) {
            createTime = "${createTime}000".toLong()
        }
        // Uses the default-locale date style, so a header is a date string without time, and all
        // images from one calendar day share a header.
        val simpleDateFormat = DateFormat.getDateInstance()
        // Local flag for this call only, true once the image has joined an existing group.
        var isUpdate = false
        val date = simpleDateFormat.format(createTime)
        if (docAllInfoList.size > 0) {
            // Linear search for a group whose header equals the date; the first match gets the
            // image and the search stops.
            for (i in docAllInfoList.indices) {
                if (docAllInfoList[i].header == date) {
                    LogUtils.w("GlobalDocLivedata", "setExpandableGroupEntity imageInfo name1 = $date")
                    docAllInfoList[i].children.add(imageInfo)
                    isUpdate = true
                    break
                }
            }
        }
        // No group for this date yet, so one is appended at the end holding just this image.
        if (!isUpdate) {
            docAllInfoList.add(
                DocExpandableGroupEntity(date, true, ArrayList<DocFileInfo>().apply {
                    add(imageInfo)
                })
            )
        }
    }

    //停止更新
    fun stopThread() {
        // A stop flag is set only for a scan whose counter has not reached zero, so finished scans
        // stay marked as not stopped.
        isAllStopScan = !isAllScanCompleted()
        isWechatStopScan = !isWechatScanCompleted()
        isQqStopScan = !isQQScanCompleted()
        // Only the manager from the latest startThread or init is stopped, because each start
        // replaces the reference.
        imageInfoManager?.stopThread()
    }

    /**
     * A type string other than the three listed changes nothing but the isUpdate field.
     */
    fun startThread(type: String) {
        //线程结束标志位 -- 设置false
        isUpdate = false
        when (type) {
            "TYPE_ALL" -> {
                isAllStopScan = false
                isAllFirst = false
                // Results from the earlier run are cleared before the new scan starts, so readers
                // briefly see an empty list.
                imageAllInfoList.clear()
                allAtomicInteger.set(1)
                imageInfoManager = null
                // A new manager is made per start and given the shared listener; the previous
                // manager is no longer referenced here, so stopThread cannot reach it.
                imageInfoManager = ImageInfoManager()
                imageInfoManager?.setListener(listener)
                imageInfoManager?.startAllScan()
            }
            "TYPE_WECHAT" -> {
                isWechatStopScan = false
                isWechatFirst = false
                imageWechatInfoList.clear()
                wechatAtomicInteger.set(1)
                imageInfoManager = null
                imageInfoManager = ImageInfoManager()
                imageInfoManager?.setListener(listener)
                imageInfoManager?.startWechatScan()
            }
            "TYPE_QQ" -> {
                isQqStopScan = false
                isQqFirst = false
                imageQQInfoList.clear()
                qqAtomicInteger.set(1)
                imageInfoManager = null
                imageInfoManager = ImageInfoManager()
                imageInfoManager?.setListener(listener)
                imageInfoManager?.startQQScan()
            }
        }
    }


    /**
     * Runs once, when getInstance first builds the object, so the completion subscription lives
     * until dispose is called.
     */
    init {
        imageInfoManager = ImageInfoManager()
        imageInfoManager?.setListener(listener)
        //线程结束消息接收器
        disposable = RxBus.getInstance().toFlowable(ScanImageOverEvent::class.java)
            .observeOn(Schedulers.newThread())
            .subscribe { docCollectionScanOverEvent ->
                LogUtils.w(
                    TAG,
                    "${"PhotoRecover11Activity"}11 ScanImageOverEvent} + ${docCollectionScanOverEvent.type}"
                )
                when (docCollectionScanOverEvent.type) {
                    0 -> {
                        LogUtils.w(TAG, "ScanImageOverEvent ${"PhotoRecover11Activity"}.TYPE_ALL")
                        //线程结束标志位 --- 减1
                        if (allAtomicInteger.decrementAndGet() == 0) {
                            isAllFirst = false
                            RxBus.getInstance().post(ScanEvent(0, "TYPE_ALL"))
                        }
                    }
                    1 -> {
                        LogUtils.w(TAG, "ScanImageOverEvent ${"PhotoRecover11Activity"}.TYPE_WECHAT")
                        //线程结束标志位 --- 减1
                        if (wechatAtomicInteger.decrementAndGet() == 0) {
                            isWechatFirst = false
                            RxBus.getInstance().post(ScanEvent(0, "TYPE_WECHAT"))
                        }
                    }
                    2 -> {
                        LogUtils.w(TAG, "ScanImageOverEvent ${"PhotoRecover11Activity"}1111.TYPE_QQ")
                        //线程结束标志位 --- 减1
                        if (qqAtomicInteger.decrementAndGet() == 0) {
                            isQqFirst = false
                            RxBus.getInstance().post(ScanEvent(0, "TYPE_QQ"))
                        }
                    }
                }
            }
    }
}
