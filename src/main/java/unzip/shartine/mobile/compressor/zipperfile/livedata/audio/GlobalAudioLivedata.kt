/*
 * Collects audio files reported by AudioInfoManager into three lists grouped by date, one each for
 * all audio, WeChat and QQ, chosen by the file's type 0, 1 or 2. Each added file posts a
 * ScanNotifyEvent with that type. A ScanAudioOverEvent counts down that category's counter, and
 * when it reaches zero a ScanEvent(2, ...) is posted. startThread resets one category and starts a
 * fresh AudioInfoManager for it. The getters hand out copies of the lists.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.audio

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
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanAudioOverEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanNotifyEvent

class GlobalAudioLivedata : LiveData<DocFileInfo>() {

    companion object {
        private val TAG: String = GlobalAudioLivedata::class.java.simpleName
        /**
         * Created on first access through instance and reused afterwards, so every caller shares
         * the same lists, flags and bus subscription.
         */
        private var globalData: GlobalAudioLivedata? = null

        val instance: GlobalAudioLivedata
            get() {
                globalData = if (globalData != null) globalData else GlobalAudioLivedata()
                return globalData!!
            }
    }

    private var isUpdate = false

    var isAllStopScan = false
    var isWechatStopScan = false
    var isQqStopScan = false

    /**
     * Each counter starts at 1 and is reset to 1 by startThread. One matching ScanAudioOverEvent
     * brings it to 0, which posts the ScanEvent and makes isXScanCompleted true. A further event
     * moves it to -1 and posts nothing, so completion is announced once per reset.
     */
    private val allAtomicInteger = AtomicInteger(1)
    private val wechatAtomicInteger = AtomicInteger(1)
    private val qqAtomicInteger = AtomicInteger(1)

    private val audioAllInfoList: ArrayList<DocExpandableGroupEntity> = arrayListOf()
    private val audioWechatInfoList: ArrayList<DocExpandableGroupEntity> = arrayListOf()
    private val audioQQInfoList: ArrayList<DocExpandableGroupEntity> = arrayListOf()

    var isAllFirst: Boolean = true
    var isWechatFirst: Boolean = true
    var isQqFirst: Boolean = true

    /**
     * Routes each reported file to the list for its type and notifies listeners of that category.
     * A type other than 0, 1 or 2 is dropped without an event.
     */
    private val listener = object : OnAudioDataChangeListener {
        override fun changeAudio(data: DocFileInfo) {
            when (data.type) {
                0 -> {
                    setExpandableGroupEntity(audioAllInfoList, data)
                    RxBus.getInstance().post(ScanNotifyEvent(0))
                    LogUtils.w(TAG, "changeAudio type = " + data.type + ", audioAllInfoList.size =  " + audioAllInfoList.size + "}")
                }
                1 -> {
                    setExpandableGroupEntity(audioWechatInfoList, data)
                    RxBus.getInstance().post(ScanNotifyEvent(1))
                    LogUtils.w(TAG, "changeAudio type = " + data.type + ", imageWechatInfoList.size =  " + audioWechatInfoList.size + "}")
                }
                2 -> {
                    setExpandableGroupEntity(audioQQInfoList, data)
                    RxBus.getInstance().post(ScanNotifyEvent(2))
                    LogUtils.w(TAG, "changeAudio type = " + data.type + ", imageQQInfoList.size =  " + audioQQInfoList.size + "}")
                }
            }
        }
    }

    private var audioInfoManager: AudioInfoManager? = null
    private var disposable: Disposable? = null

    /**
     * The ArrayList clone is a new list holding the same group objects. Callers can add or remove
     * groups without touching the stored list, but each group's children list is still shared.
     */
    fun getOtherAudioInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w(TAG, "audioAllInfoList = " + audioAllInfoList.size)
        return audioAllInfoList.clone() as ArrayList<DocExpandableGroupEntity>
    }

    fun getWechatAudioInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w(TAG, "audioWechatInfoList = " + audioWechatInfoList.size)
        return audioWechatInfoList.clone() as ArrayList<DocExpandableGroupEntity>
    }

    fun getQQAudioInfoList(): ArrayList<DocExpandableGroupEntity> {
        LogUtils.w(TAG, "audioQQInfoList = " + audioQQInfoList.size)
        return audioQQInfoList.clone() as ArrayList<DocExpandableGroupEntity>
    }

    /**
     * Registers the listener before any scan can start, so the first results are not lost.
     */
    init {
        audioInfoManager = AudioInfoManager()
        //绑定监听事件
        audioInfoManager!!.setListener(listener)
        // Completion events are handled on the Android main thread. The subscription lasts until
        // dispose() is called.
        disposable = RxBus.getInstance().toFlowable(ScanAudioOverEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    LogUtils.w(TAG, "ScanAudioOverEvent")
                    when (it.type) {
                        "all_scan" -> if (allAtomicInteger.decrementAndGet() == 0) {
                            isAllFirst = false
                            RxBus.getInstance().post(ScanEvent(2, "TYPE_ALL"))
                        }
                        "wechat_scan" -> if (wechatAtomicInteger.decrementAndGet() == 0) {
                            isWechatFirst = false
                            RxBus.getInstance().post(ScanEvent(2, "TYPE_WECHAT"))
                        }
                        "qq_scan" -> if (qqAtomicInteger.decrementAndGet() == 0) {
                            isQqFirst = false
                            RxBus.getInstance().post(ScanEvent(2, "TYPE_QQ"))
                        }
                    }
                }
            )
    }

    fun stopThread() {
        // Only categories that have not completed are flagged as stopped. A finished category
        // keeps its stop flag false.
        isAllStopScan = !isAllScanCompleted
        isWechatStopScan = !isWechatScanCompleted
        isQqStopScan = !isQQScanCompleted
        audioInfoManager?.stopThread()
    }

    /**
     * Each branch clears that category's list and resets its counter before scanning. A new
     * manager replaces the old one, and its listener is attached before the scan starts. An
     * unrecognised type only resets isUpdate.
     */
    fun startThread(type: String) {
        isUpdate = false
        when (type) {
            "TYPE_ALL" -> {
                isAllStopScan = false
                // Note that this sets isFirst to false right away, the same value the completion
                // handler sets.
                isAllFirst = false
                audioAllInfoList.clear()
                allAtomicInteger.set(1)
                audioInfoManager = null
                audioInfoManager = AudioInfoManager()
                audioInfoManager?.setListener(listener)
                audioInfoManager?.startAllScan()
            }
            "TYPE_WECHAT" -> {
                isWechatStopScan = false
                isWechatFirst = false
                audioWechatInfoList.clear()
                wechatAtomicInteger.set(1)
                audioInfoManager = null
                audioInfoManager = AudioInfoManager()
                audioInfoManager?.setListener(listener)
                audioInfoManager?.startWechatScan()
            }
            "TYPE_QQ" -> {
                isQqStopScan = false
                isQqFirst = false
                audioQQInfoList.clear()
                qqAtomicInteger.set(1)
                audioInfoManager = null
                audioInfoManager = AudioInfoManager()
                audioInfoManager?.setListener(listener)
                audioInfoManager?.startQQScan()
            }
        }
    }

    /**
     * True only while the counter is exactly 0, as set by a single completion event after a reset.
     */
    val isAllScanCompleted: Boolean
        get() = allAtomicInteger.get() == 0

    val isWechatScanCompleted: Boolean
        get() = wechatAtomicInteger.get() == 0

    val isQQScanCompleted: Boolean
        get() = qqAtomicInteger.get() == 0

    /**
     * After this, ScanAudioOverEvent is no longer received, so the counters stop changing and no
     * ScanEvent is posted.
     */
    fun dispose() {
        if (disposable != null) {
            disposable?.dispose()
            disposable = null
        }
    }

    /**
     * Synchronized on the instance, so additions from the listener cannot interleave while a group
     * is being searched for or appended.
     */
    @Synchronized
    fun setExpandableGroupEntity(
        docAllInfoList: ArrayList<DocExpandableGroupEntity>,
        imageInfo: DocFileInfo
    ) {
        LogUtils.w("GlobalDocLivedata", "setExpandableGroupEntity createTime = " + imageInfo.createTime)
        val createTime = imageInfo.createTime.toString()
        // A 10-digit value is taken as seconds and turned into milliseconds by appending three
        // zeros, for example 1600000000 becomes 1600000000000. Any other length is used as it is.
        val createTimeLongInYear: Long = if (createTime.length == 10) {
            "${createTime}000".toLong()
        } else {
            imageInfo.createTime
        }
        // The group header is the default-locale date string, so files from the same calendar day
        // share one group.
        val name1 = DateFormat.getDateInstance().format(createTimeLongInYear)
        var isFound = false
        // 计算集合的大小
        val size = docAllInfoList.size
        if (size > 0) {
            // Linear search by header. The file is added to the first group whose header matches.
            for (i in 0 until size) {
                // 如果DocExpandableGroupEntity的name，等于要更新的，说明找到了
                if (docAllInfoList[i].header == name1) {
                    LogUtils.w("GlobalDocLivedata", "setExpandableGroupEntity imageInfo name1 = $name1")
                    isFound = true
                    docAllInfoList[i].children.add(imageInfo)
                    break
                }
            }
        }
        // When no group matches, a new group is appended at the end, so groups stay in the order
        // their first file arrived.
        if (!isFound) {
            val list = arrayListOf<DocFileInfo>()
            list.add(imageInfo)
            docAllInfoList.add(
                DocExpandableGroupEntity(name1, true, list)
            )
        }

    }
}
