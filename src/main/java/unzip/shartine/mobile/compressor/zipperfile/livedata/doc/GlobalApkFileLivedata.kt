/*
 * Keeps one shared list of APK files found by an all-document scan, grouped by whether each
 * package is installed. A DocInfoManager calls changeDoc on its pool thread, and each kept APK is
 * added under this object's lock and announced with an EventBus ScanNotifyEvent. Completion
 * arrives as a ScanDocOverEvent on RxBus, handled on the main thread; it counts allAtomicInteger
 * down from 1 and posts ScanEvent(3, "TYPE_ALL") at zero. startThread swaps in a fresh manager and
 * resets the list and counter, and readers take copies through otherDocInfoList.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.doc

import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicInteger
import org.greenrobot.eventbus.EventBus
import unzip.shartine.mobile.base.App
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanDocOverEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanNotifyEvent
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil

/**
 * <p>
 * APK文件扫描结果数据
 */
class GlobalApkFileLivedata : LiveData<DocFileInfo>() {

    /**
     * Groups in insertion order, one per install-state header; guarded by this instance's monitor.
     */
    private val docAllInfoList: ArrayList<DocExpandableGroupEntity>
    private var docInfoManager: DocInfoManager? = null
    var isAllStopScan: Boolean = false
    var isAllFirst: Boolean = true
    /**
     * Pending completions for the current scan: set to 1 per scan, with 0 meaning done.
     */
    private var allAtomicInteger: AtomicInteger = AtomicInteger(1)

    /**
     * 更新数据
     */
    private val listener = object : OnDocDataChangeListener {


        override fun changeDoc(data: DocFileInfo) {
            // Keeps only type 0 results whose paths end in .apk or .apk.1; other documents from
            // the same scan are ignored.
            if (data.type == 0) {
                if (data.imgPath.endsWith(".apk") || data.imgPath.endsWith(".apk.1")) {
                    setExpandableGroupEntity(data)
                    EventBus.getDefault().post(ScanNotifyEvent(0))
                    LogUtils.w("GlobalDocLivedata", "changeDoc type = " + data.type + ", docAllInfoList.size =  " +
                            docAllInfoList.size + "}")
                }
            }
        }
    }
    private var disposable: Disposable? = null

    /**
     * 获取按安装状态分组的APK文件列表副本
     */
    val otherDocInfoList: ArrayList<DocExpandableGroupEntity>
        get() {
            LogUtils.w("GlobalDocLivedata", "docAllInfoList = ${docAllInfoList.size}")
            // Shallow copy taken under the same lock as setExpandableGroupEntity, so the list of
            // groups is stable, but the group objects and their children lists are still shared.
            return synchronized(this) { ArrayList(docAllInfoList) }
        }

    init {
        docAllInfoList = ArrayList()
        docInfoManager = DocInfoManager()
        docInfoManager?.setListener(listener)
        disposable = RxBus.getInstance()
                .toFlowable(ScanDocOverEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    LogUtils.w("GlobalDocLivedata", "ScanDocOverEvent type = " + event.type)
                    // The identity check drops completion events from managers that startThread
                    // has already replaced.
                    if (event.type == 0 && event.source === docInfoManager) {
                        // With the counter at 1, the first matching event takes it to 0 and fires
                        // ScanEvent once; any further event takes it below 0 and fires nothing.
                        if (allAtomicInteger.decrementAndGet() == 0) {
                            isAllFirst = false
                            //代表所有数据统计完毕

                            EventBus.getDefault().post(ScanEvent(3, "TYPE_ALL"))
                        }
                    }
                }
    }

    fun stopThread() {
        // Marked as stopped only if the scan had not already finished.
        isAllStopScan = !isAllScanCompleted
        docInfoManager?.stopThread()
    }

    fun startThread() {
        isAllStopScan = false
        isAllFirst = false
        // Stopping the old manager keeps it from posting completion; after its next check it also
        // stops reporting items.
        docInfoManager?.stopThread()
        synchronized(this) {
            docAllInfoList.clear()
        }
        // Reset before the new scan, so that its single completion event brings the counter to 0.
        allAtomicInteger.set(1)
        // Sent on RxBus, whereas per-item notifications go through EventBus.
        RxBus.getInstance().post(ScanNotifyEvent(0))
        docInfoManager = null
        docInfoManager = DocInfoManager()
        docInfoManager?.setListener(listener)
        docInfoManager?.startAllScan()
    }


    val isAllScanCompleted: Boolean
        get() = allAtomicInteger.get() == 0

    /**
     * 所生成的格式如下：
     * [ {
     * name:xxx
     * children: [
     * {name: xx},
     * {name:oo}
     * ]
     * },
     * {
     * name:xxx
     * children: [
     * {name: xx},
     * {name:oo}
     * ]
     * }
     * ]
     *
     * @param imageInfo
     */
    @Synchronized
    fun setExpandableGroupEntity(imageInfo: DocFileInfo) {
        LogUtils.w("GlobalDocLivedata", "setExpandableGroupEntity createTime = " + imageInfo.createTime)
        // The header is "已安装" when AppUtil.checkApkExist finds the package and "未安装" otherwise, so
        // there are at most two groups.
        val item = if (AppUtil.checkApkExist(imageInfo.imgPath, App.getInstance())) "已安装" else "未安装"
        if (docAllInfoList.size > 0) {
            var isExist = false
            val length = docAllInfoList.size
            // Example: the first installed APK creates the "已安装" group, an uninstalled one then
            // finds no match and adds "未安装", and a later installed APK is appended to the first
            // group.
            for (i in 0 until length) {
                if (docAllInfoList[i].header == item) {
                    isExist = true
                    LogUtils.w("GlobalDocLivedata", "setExpandableGroupEntity imageInfo name1 = $item")
                    docAllInfoList[i].children.add(imageInfo)
                    break
                } else {
                    isExist = false
                }
            }
            if (!isExist) {
                val `object` = ArrayList<DocFileInfo>()
                `object`.add(imageInfo)
                val entity = DocExpandableGroupEntity(item, true, `object`)
                // count is set to 1 when a group is created and is left unchanged when items are
                // appended.
                entity.count = 1
                docAllInfoList.add(entity)
            }
        } else {
            val fileList = ArrayList<DocFileInfo>()
            fileList.add(imageInfo)
            val docGroupEntity = DocExpandableGroupEntity(item, true, fileList)
            docGroupEntity.count = 1
            docAllInfoList.add(docGroupEntity)
        }
    }

    companion object {
        private var globalData: GlobalApkFileLivedata? = null
        private val TAG = GlobalApkFileLivedata::class.java.simpleName

        fun getInstance(): GlobalApkFileLivedata {
            // Created lazily on the first call, with no locking.
            globalData = globalData ?: GlobalApkFileLivedata()
            return globalData as GlobalApkFileLivedata
        }
    }


}
