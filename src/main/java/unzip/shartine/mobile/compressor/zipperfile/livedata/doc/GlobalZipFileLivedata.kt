/*
 * Caches the archive files found by a scan, grouped by creation day, as one shared instance. It
 * follows the same flow as the document cache: startThread swaps in a new DocInfoManager, clears
 * the groups and sets a completion counter to 1, and the manager hands each found file to the
 * listener. The listener keeps only paths that ImageLeiUtil.isZipFile accepts and files them by
 * day. When the current manager posts a type-0 ScanDocOverEvent, the groups are sorted newest
 * first and ScanEvent(3, "TYPE_ALL") is posted on EventBus; unlike the document cache, startThread
 * takes no scan type.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.doc

import android.util.Log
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
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil

/**
 *
 * 获取所有的压缩文件信息
 */
class GlobalZipFileLivedata : LiveData<DocFileInfo>() {

    companion object {
        private val TAG = GlobalZipFileLivedata::class.java.simpleName!!
        private var globalData: GlobalZipFileLivedata? = null
        /**
         * Creates the instance lazily on the first call and returns that same one afterwards.
         */
        fun getInstance() : GlobalZipFileLivedata{
            return globalData ?: GlobalZipFileLivedata().also {
                globalData = it
            }
        }
    }

    /**
     * Set to 1 per scan; the first matching scan-over event takes it to 0, which
     * isAllScanCompleted reports as done.
     */
    private var allAtomicInteger = AtomicInteger(1)

    private val docAllInfoList = ArrayList<DocExpandableGroupEntity>()
    var isAllStopScan: Boolean = false
    var isAllFirst = true//是否是第一次加载
    private var docInfoManager : DocInfoManager? = null
    /**
     * 获取全部的数据
     */
    fun getOtherDocInfoList(): ArrayList<DocExpandableGroupEntity> {
        // Logs under the document cache's tag; the copy is taken under the instance lock, like
        // setExpandableGroupEntity, and the groups inside stay shared.
        LogUtils.w("GlobalDocLivedata", "docAllInfoList = ${docAllInfoList.size}")
        return synchronized(this) { ArrayList(docAllInfoList) }
    }

    fun stopThread() {
        // Marks the scan as interrupted only if the counter has not yet reached zero.
        isAllStopScan = !isAllScanCompleted()
        docInfoManager?.stopThread()
    }

    /**
     * 开启线程，重新扫描
     */
    fun startThread() {
            // Runs on every call, with no type check, discarding the previous results.
            isAllStopScan = false
            isAllFirst = false
            docInfoManager?.stopThread()
            // Cleared under the instance lock so a concurrent listener call cannot add to it
            // mid-clear.
            synchronized(this) { docAllInfoList.clear() }
            allAtomicInteger.set(1)
            RxBus.getInstance().post(ScanNotifyEvent(0))
            docInfoManager = null
            // Replacing the manager makes late events from the old one fail the identity check in
            // init.
            docInfoManager = DocInfoManager()
            docInfoManager?.setListener(listener)

            docInfoManager?.startAllScan()
    }

    fun isAllScanCompleted(): Boolean {
        return allAtomicInteger.get() == 0
    }


    /**
     * Must stay declared above init, since Kotlin initializes members in order and init hands this
     * listener to the manager.
     */
    private val listener: OnDocDataChangeListener = object : OnDocDataChangeListener {
        override fun changeDoc(data: DocFileInfo) {
            // These branches only log paths that contain the listed substrings; they do not decide
            // what is kept.
            when {
                data.imgPath.contains("7z") -> {
                    Log.w("scanlog321", "path = ${data.imgPath}")
                }
                data.imgPath.contains("zip") -> {
                    Log.w("scanlog321", "path = ${data.imgPath}")
                }
                data.imgPath.contains("z01") -> {
                    Log.w("scanlog321", "path = ${data.imgPath}")
                }
                data.imgPath.contains("z02") -> {
                    Log.w("scanlog321", "path = ${data.imgPath}")
                }
            }

            // The actual filter: only paths that ImageLeiUtil.isZipFile accepts are grouped and
            // announced with ScanNotifyEvent(0).
            if (ImageLeiUtil.isZipFile(data.imgPath)) {
                setExpandableGroupEntity(data)
                EventBus.getDefault().post(ScanNotifyEvent(0))
                LogUtils.w(
                    "GlobalDocLivedata",
                    "changeDoc type = ${data.type}, docAllInfoList.size =  ${docAllInfoList.size}}"
                )
            }
        }
    }
    private var disposable : Disposable ? = null

    init {
        // Wired to the listener but not started; a scan begins only through startThread.
        docInfoManager = DocInfoManager()
        docInfoManager?.setListener(listener)
        // This listens to the same ScanDocOverEvent stream as GlobalDocLivedata, so only the
        // events posted by this class's own manager are counted.
        disposable = RxBus.getInstance().toFlowable(ScanDocOverEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { docInfo ->
                LogUtils.w("GlobalDocLivedata", "ScanDocOverEvent type = ${docInfo.type}")
                if (docInfo.type == 0 && docInfo.source === docInfoManager) {
                    // There is no zero guard here. Every type-0 event of the manager decrements,
                    // and only the event that hits exactly zero sorts the groups and posts.
                    if (allAtomicInteger.decrementAndGet() == 0) {//累减完毕，标识全部扫描完毕
                        isAllFirst = false
                        // Headers are parsed with the same DateFormat that produced them and
                        // compared in reverse, so the newest day comes first; an empty list skips
                        // the sort.
                        if (docAllInfoList.isNotEmpty()) {
                            docAllInfoList.sortWith(Comparator { o1, o2 ->
                                val createTime1 = DateFormat.getDateInstance()
                                    .parse(o1.header)!!.time
                                val createTime2 = DateFormat.getDateInstance()
                                    .parse(o2.header)!!.time
                                Log.w("scanlog", "value1 =${createTime1}")
                                Log.w("scanlog", "value2 =${createTime2}")

                                createTime2.compareTo(createTime1)
                            })
                        }
                        // Posted even if nothing was found, signalling the end of the scan.
                        EventBus.getDefault().post(ScanEvent(3, "TYPE_ALL"))
                    }
                }

            }
    }

    /**
     * 按创建日期对全部数据进行分类
     * 轮询一遍
     */
    @Synchronized
    fun setExpandableGroupEntity(imageInfo: DocFileInfo) {
        LogUtils.w("GlobalDocLivedata", "setExpandableGroupEntity createTime = ${imageInfo.createTime}")
        //10位秒级时间戳补成毫秒
        val time = if (imageInfo.createTime.toString().length == 10) {
            (imageInfo.createTime.toString() + "000").toLong()
        } else {
            imageInfo.createTime
        }

        // Example: a createTime of 1700000000 has 10 digits, is read as seconds and becomes
        // 1700000000000 ms; longer values are used unchanged. The formatted day string is the
        // group key.
        val createTime = "${DateFormat.getDateInstance().format(time)}"

        var isExist = false
        if(docAllInfoList.size > 0) {
            // The first group with an equal header gets the file, so each day keeps one group as
            // long as every add goes through this method.
            for (index in 0 until docAllInfoList.size) {
                val header = docAllInfoList[index].header
                //一样，则把entity添加到对应的组里面
                if(header == createTime){
                    isExist = true
                    LogUtils.w("GlobalDocLivedata", "setExpandableGroupEntity imageInfo name1 = $header")
                    docAllInfoList[index].children.add(imageInfo)

                    break
                }
            }
        }

        // New day: append a group holding only this file; the order is fixed once the scan ends.
        if (!isExist) {

            val list = arrayListOf<DocFileInfo>()
            list.add(imageInfo)
            val entity = DocExpandableGroupEntity(createTime, true, list)
            docAllInfoList.add(entity)

        }
    }
}
