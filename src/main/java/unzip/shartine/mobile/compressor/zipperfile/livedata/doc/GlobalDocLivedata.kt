/*
 * Caches the documents found by a scan, grouped by creation day, as one shared instance.
 * startThread("TYPE_ALL") swaps in a new DocInfoManager, clears the groups and sets a completion
 * counter to 1. The manager then hands each found file to the listener, which files type-0 entries
 * into day groups. When the current manager posts a type-0 ScanDocOverEvent, the counter reaches
 * zero, the groups are sorted newest day first and ScanEvent(3, "TYPE_ALL") goes out on EventBus;
 * readers take copies through getOtherDocInfoList.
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
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanDocOverEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanNotifyEvent

/**
 *
 * 用于缓存扫描到的全局数据
 */
class GlobalDocLivedata : LiveData<DocFileInfo>() {

    companion object {
        private val TAG = GlobalDocLivedata::class.java.simpleName!!
        private var globalData: GlobalDocLivedata? = null
        /**
         * Creates the instance on the first call and returns that same one on every later call.
         */
        fun getInstance() : GlobalDocLivedata{
            return globalData ?: GlobalDocLivedata().also {
                globalData = it
            }
        }
    }

    /**
     * Counts outstanding scan-over events: set to 1 when a scan starts, so one matching type-0
     * ScanDocOverEvent takes it to 0, which isAllScanCompleted reads as finished.
     */
    private var allAtomicInteger = AtomicInteger(1)

    private val docAllInfoList = ArrayList<DocExpandableGroupEntity>()
    var isAllStopScan: Boolean = false
    var isAllFirst = true//是否是第一次加载
    private var docInfoManager : DocInfoManager? = null
    fun getOtherDocInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w(TAG, "docAllInfoList = ${docAllInfoList.size}")
        // Copies the list under the same instance lock that setAllExpandableGroupEntity holds, so
        // callers get a stable list; the group objects inside are shared with the cache, not
        // copied.
        return synchronized(this) { ArrayList(docAllInfoList) }
    }
    fun stopThread() {
        // True only when stopped while the counter is still above zero, so a finished scan is not
        // flagged as interrupted.
        isAllStopScan = !isAllScanCompleted()
        docInfoManager?.stopThread()
    }

    fun startThread(type: String) {
        // Any other type is ignored and leaves the cache untouched.
        if (type == "TYPE_ALL") {
            docInfoManager?.stopThread()
            isAllStopScan = false
            isAllFirst = false
            // Cleared under the instance lock so a listener call cannot add to the list while it
            // is being emptied.
            synchronized(this) { docAllInfoList.clear() }
            allAtomicInteger.set(1)
            RxBus.getInstance().post(ScanNotifyEvent(0))
            docInfoManager = null
            // A fresh manager means ScanDocOverEvents from the stopped one no longer match
            // docInfoManager by identity and are ignored by the subscription in init.
            docInfoManager = DocInfoManager()
            docInfoManager?.setListener(listener)

            docInfoManager?.startAllScan()
        }
    }

    fun isAllScanCompleted(): Boolean {
        return allAtomicInteger.get() == 0
    }


    /**
     * Must stay above init: Kotlin runs property initializers and init blocks top to bottom, so
     * this listener has to be set before init passes it to setListener.
     */
    private val listener: OnDocDataChangeListener = object : OnDocDataChangeListener {
        override fun changeDoc(data: DocFileInfo) {
            // Only type-0 files are grouped; other types are dropped here.
            if (data.type == 0) {
                setAllExpandableGroupEntity(data)
                EventBus.getDefault().post(ScanNotifyEvent(0))
                LogUtils.w(
                    TAG,
                    "changeDoc type = ${data.type}, docAllInfoList.size =  ${docAllInfoList.size}}"
                )
            }
        }
    }
    private var disposable : Disposable ? = null

    init {
        // This manager is wired to the listener but not started; scanning begins only through
        // startThread.
        docInfoManager = DocInfoManager()
        docInfoManager?.setListener(listener)
        disposable = RxBus.getInstance().toFlowable(ScanDocOverEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { docInfo ->
                LogUtils.w(TAG, "ScanDocOverEvent type = ${docInfo.type}")
                // The identity check ignores events from other managers, including ones replaced
                // by startThread.
                if (docInfo.type == 0 && docInfo.source === docInfoManager) {
                    if (allAtomicInteger.get() == 0) {//整个list都扫描完毕

                    } else {//某一个扫描完毕

                        // Only the decrement that reaches exactly zero sorts and announces;
                        // starting from 1, that is the first matching event after a restart.
                        if (allAtomicInteger.decrementAndGet() == 0) {//累减完毕，标识全部扫描完毕
                            isAllFirst = false
                            if (docAllInfoList.isNotEmpty()) synchronized(this@GlobalDocLivedata) {
                                // Headers were made with DateFormat.getDateInstance(), so they are
                                // parsed back with the same format and compared in reverse,
                                // putting the newest day first.
                                docAllInfoList.sortWith(Comparator { o1, o2 ->
                                    val createTime1 = DateFormat.getDateInstance()
                                        .parse(o1.header)!!.time
                                    val createTime2 = DateFormat.getDateInstance()
                                        .parse(o2.header)!!.time
                                    createTime2.compareTo(createTime1)
                                })
                            }
                            // Posted even when no document was found, so listeners still learn
                            // that the scan ended.
                            EventBus.getDefault().post(ScanEvent(3, "TYPE_ALL"))
                        }

                    }
                }

            }
    }

    /**
     * 按创建日期对全部数据进行分类
     * 轮询一遍
     */
    @Synchronized
    fun setAllExpandableGroupEntity(imageInfo: DocFileInfo) {
        LogUtils.w(TAG, "setExpandableGroupEntity imageInfo = $imageInfo")
        //10位秒级时间戳补成毫秒
        val time = if (imageInfo.createTime.toString().length == 10) {
            (imageInfo.createTime.toString() + "000").toLong()
        } else {
            imageInfo.createTime
        }

        // Example: a createTime of 1700000000 has 10 digits, is read as seconds and becomes
        // 1700000000000 ms; a 13-digit value is used as is. The formatted day string is the group
        // key.
        val createTime = "${DateFormat.getDateInstance().format(time)}"

        var isExist = false
        // Linear search for a group whose header equals that day; the first match gets the file,
        // so each day keeps a single group as long as every add goes through here.
        if(docAllInfoList.size > 0) {
            for (index in 0 until docAllInfoList.size) {
                val header = docAllInfoList[index].header
                //一样，则把entity添加到对应的组里面
                if(header == createTime){
                    isExist = true
                    LogUtils.w(TAG, "setExpandableGroupEntity imageInfo name1 = $header")
                    docAllInfoList[index].children.add(imageInfo)

                    break
                }
            }
        }

        // No group for that day yet: append one holding only this file; ordering happens only once
        // the scan is over.
        if (!isExist) {
            LogUtils.w(TAG, "setExpandableGroupEntity11 imageInfo name2 = $createTime")

            val list = arrayListOf<DocFileInfo>()
            list.add(imageInfo)
            val entity = DocExpandableGroupEntity(createTime, true, list)
            docAllInfoList.add(entity)
        }
    }
}
