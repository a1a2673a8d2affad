/*
 * Collects video scan results into three date-grouped lists, for all, WeChat and QQ, held by one
 * shared instance. A VideoInfoManager reports each found file to the private listener, which files
 * it by its type 0, 1 or 2 into the matching list and posts a ScanNotifyEvent for that type. A
 * ScanVideoOverEvent, handled on the main thread, counts that type's scan down and posts
 * ScanEvent(1, type). startThread clears a type's list and resets its counter before it scans, and
 * stopThread marks unfinished types as stopped. The getters hand out copies of the lists.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.video

import androidx.lifecycle.LiveData

import com.blankj.utilcode.util.LogUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.DateFormat
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanNotifyEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanVideoOverEvent

class GlobalVideoLivedata :   LiveData<DocFileInfo>() {


    /**
     * Each counter starts at 1 and is reset to 1 by startThread; an over event for its type takes
     * it to 0, which the isXxxScanCompleted checks read as finished.
     */
    private var allAtomicInteger = AtomicInteger(1)
    private var wechatAtomicInteger = AtomicInteger(1)
    private var qqAtomicInteger = AtomicInteger(1)
    private var isUpdate = false
    private var videoAllInfoList = ArrayList<DocExpandableGroupEntity>()
    private var videoWechatInfoList = ArrayList<DocExpandableGroupEntity>()
    private var videoQQInfoList = ArrayList<DocExpandableGroupEntity>()
    var isAllFirst = true
    var isWechatFirst = true
    var isQqFirst = true
    var isAllStopScan =  false
    var isWechatStopScan = false
    var isQqStopScan = false
    /**
     * The copy is shallow: the returned list is new, but its group entities and their children
     * lists are the same objects this class keeps adding to.
     */
    fun getOtherVideoInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w("GlobalVideoLivedata","videoAllInfoList = ${videoAllInfoList.size}")
        return ArrayList(videoAllInfoList)
    }

    fun getWechatVideoInfoList():ArrayList<DocExpandableGroupEntity>{
        LogUtils.w("GlobalVideoLivedata","videoWechatInfoList = ${videoWechatInfoList.size}")
        return ArrayList(videoWechatInfoList)
    }
    fun getQQIVideoInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w("GlobalVideoLivedata","videoQQInfoList = ${videoQQInfoList.size}")
        return ArrayList(videoQQInfoList)
    }
    /*扫描线程*/
    private var videoInfoManager:VideoInfoManager? = null

    fun stopThread(){
        // A type is flagged as stopped only if its counter has not reached 0, so a scan that
        // already finished is not marked as stopped.
        isAllStopScan =  isAllScanCompleted().not()
        isWechatStopScan = isWechatScanCompleted().not()
        isQqStopScan = isQQScanCompleted().not()
        videoInfoManager?.stopThread()
    }

    fun startThread(type:String){
        isUpdate = false
        when(type){
            "TYPE_ALL"->{
                isAllStopScan = false
                isAllFirst = false
                videoAllInfoList.clear()
                allAtomicInteger.set(1)
                // A fresh manager, wired to the same listener, replaces the one made in init or by
                // an earlier start.
                videoInfoManager = null
                videoInfoManager = VideoInfoManager()
                videoInfoManager?.setListener(listener)
                videoInfoManager?.startAllScan()
            }
            "TYPE_WECHAT"->{
                isWechatStopScan = false
                isWechatFirst = false
                videoWechatInfoList.clear()
                wechatAtomicInteger.set(1)
                videoInfoManager = null
                videoInfoManager = VideoInfoManager()
                videoInfoManager?.setListener(listener)
                videoInfoManager?.startWechatScan()
            }
            "TYPE_QQ"->{
                isQqStopScan = false
                isQqFirst = false
                videoQQInfoList.clear()
                qqAtomicInteger.set(1)
                videoInfoManager = null
                videoInfoManager = VideoInfoManager()
                videoInfoManager?.setListener(listener)
                videoInfoManager?.startQQScan()
            }

        }
    }

    /**
     * True once exactly one over event has arrived since the last reset, because the counter goes
     * from 1 to 0.
     */
    fun isAllScanCompleted() = allAtomicInteger.get() == 0
    fun isWechatScanCompleted() = wechatAtomicInteger.get() == 0
    fun isQQScanCompleted() = qqAtomicInteger.get() == 0


    companion object {
        private lateinit var globalData: GlobalVideoLivedata

        fun getInstance(): GlobalVideoLivedata {
            // Creates the instance on the first call and returns that same instance on every later
            // call.
            globalData = if (this::globalData.isInitialized) globalData else GlobalVideoLivedata()
            return globalData
        }
    }

    private val listener = object : OnVideoDataChangeListener {

        // Type 0 goes to the all list, 1 to WeChat and 2 to QQ; any other type is ignored and
        // posts no event.
        override fun changeVideo(data: DocFileInfo) {
            if (data.type==0){
                setExpandableGroupEntity(videoAllInfoList, data)
                RxBus.getInstance().post(ScanNotifyEvent(0))
                LogUtils.w("GlobalVideoLivedata","changeVideo type = ${data.type}, videoAllInfoList.size =  ${videoAllInfoList.size}}")
            }else if (data.type==1){
                setExpandableGroupEntity(videoWechatInfoList, data)
                RxBus.getInstance().post(ScanNotifyEvent(1))
                LogUtils.w("GlobalVideoLivedata","changeVideo type = ${data.type}, videoWechatInfoList.size =  ${videoWechatInfoList.size}}")
            }else if (data.type==2){
                setExpandableGroupEntity(videoQQInfoList, data)
                RxBus.getInstance().post(ScanNotifyEvent(2))
                LogUtils.w("GlobalVideoLivedata","changeVideo type = ${data.type}, videoQQInfoList.size =  ${videoQQInfoList.size}}")
            }

        }

    }
    /**
     * Synchronized on this instance, so listener calls from scanning threads do not add to the
     * lists at the same time.
     */
    @Synchronized
    fun setExpandableGroupEntity(docAllInfoList: ArrayList<DocExpandableGroupEntity>, imageInfo: DocFileInfo) {
        LogUtils.w("GlobalDocLivedata","setExpandableGroupEntity createTime = ${imageInfo.createTime}")
        var createTimeServer = imageInfo.createTime.toString()
        // A 10-digit time is taken as seconds and turned into milliseconds: 1600000000 becomes
        // 1600000000000.
        if (createTimeServer.length==10){
            createTimeServer = "$createTimeServer"+"000"
        }
        val createTime = createTimeServer.toLong()
        // The group header is the date in the default locale's format, so all files from the same
        // day share one group.
        val name = DateFormat.getDateInstance().format(createTime)
        var isMatch = false
        val size = docAllInfoList.size
        if (size > 0) {
            // Linear search for a group with the same header string; the first match receives the
            // file.
            for (i in 0 until size) {
                val item = docAllInfoList[i]
                if (item.header == name) {
                    LogUtils.w("GlobalDocLivedata","setExpandableGroupEntity imageInfo name1 = $name")
                    item.children.add(imageInfo)
                    isMatch = true
                    break
                }
            }
        }
        // With no match, a new group holding only this file is appended, so groups stay in the
        // order their first file arrived.
        if (isMatch.not()) {
            val children = ArrayList<DocFileInfo>()
            children.add(imageInfo)
            docAllInfoList.add(DocExpandableGroupEntity(name, true, children))
        }
    }
    private  var  disposable : Disposable? = null

    init {
        videoInfoManager = VideoInfoManager()
        videoInfoManager?.setListener(listener)
        // Events are observed on the Android main thread, so the counters and flags below change
        // there.
        disposable =  RxBus.getInstance().toFlowable(ScanVideoOverEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    LogUtils.w("GlobalVideoLivedata","ScanVideoOverEvent =${it.type}")
                    if (it.type == 0){
                        // For type 0, the flag is cleared and ScanEvent is posted only when the
                        // counter reaches 0. Types 1 and 2 do this on every over event, whatever
                        // the counter's value.
                        if (allAtomicInteger.decrementAndGet() == 0) {
                            isAllFirst = false
                            RxBus.getInstance().post(ScanEvent(1,"TYPE_ALL"))

                        }
                    }else if (it.type == 1){
                        wechatAtomicInteger.decrementAndGet()
                        isWechatFirst = false
                        RxBus.getInstance().post(ScanEvent(1,"TYPE_WECHAT"))

                    }else if (it.type == 2){
                        qqAtomicInteger.decrementAndGet()
                        isQqFirst = false
                        RxBus.getInstance().post(ScanEvent(1,"TYPE_QQ"))

                    }


                }
    }

    /**
     * Ends the ScanVideoOverEvent subscription; after this, counters are no longer counted down
     * and no ScanEvent is posted.
     */
    fun dispose() {
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null

        }
    }

}
