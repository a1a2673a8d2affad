/*
 * Scans fixed lists of storage directories for image files on a small thread pool and passes each
 * match to registered listeners. A start method records the scan kind in shared fields and queues
 * an ImageStorageScanThread. That task picks the directory set by Android version and kind, then
 * hands each existing directory's listing to checkFileOfDirectoryImage, which filters the tree
 * recursively. Matches go through callback to every OnImageDataChangeListener. When a scan ends
 * without stopThread having been called, a ScanImageOverEvent is posted on RxBus. The volatile
 * isStop flag, cleared by each start and set by stopThread, lets a running walk wind down early.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.image

import android.graphics.BitmapFactory
import android.util.Log

import com.blankj.utilcode.util.LogUtils

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanImageOverEvent
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image.AllImage11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image.AllImageEnum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image.QQImage11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image.QQImageEnum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image.WechatImage11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image.WechatImageEnum
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

class ImageInfoManager {

    /**
     * Listeners are called on pool worker threads, not on the thread that registered them.
     * Duplicates are allowed, so a listener added twice receives each file twice.
     */
    private val listeners: MutableList<OnImageDataChangeListener> = ArrayList()

    /**
     * Assigned in init; if creating the pool throws there, the field stays unset and any start
     * method then throws UninitializedPropertyAccessException.
     */
    private lateinit var executorService: ExecutorService

    /**
     * Volatile so that a stop set on one thread is seen by the scan threads at their next file or
     * directory check.
     */
    @Volatile
    private var isStop: Boolean = false
    /**
     * Shared by all scans: a running task reports this value, not its own type, in every
     * DocFileInfo and in its completion event. A start call made while another scan runs therefore
     * changes what the earlier scan reports.
     */
    private var fileType: Int = 0

    /**
     * Only sets the flag and does not interrupt a listing in progress. Because every start method
     * clears the flag again, a stop followed quickly by a new start lets the older scan continue
     * too.
     */
    fun stopThread() {
        Log.w("GlobalImageLivedata", "devtag -> stopThread()")
        isStop = true
    }

    /**
     * Kind 0 walks the AllImage directory set; the Wechat and QQ starts below differ only in
     * passing kind 1 and 2.
     */
    fun startAllScan() {
        isStop = false
        fileType = 0
        executorService.execute(ImageStorageScanThread(0))
    }

    fun startWechatScan() {
        isStop = false
        fileType = 1
        executorService.execute(ImageStorageScanThread(1))
    }

    fun startQQScan() {
        isStop = false
        fileType = 2
        executorService.execute(ImageStorageScanThread(2))
    }

    /**
     * type selects the directory enum: 0, 1 or 2. Any other value matches no branch, so nothing is
     * scanned and no completion event is posted.
     */
    inner class ImageStorageScanThread(private val type: Int) : Runnable {
        override fun run() {
            try {
                LogUtils.w("GlobalImageLivedata", "-------------外部存储空间遍历")
                // On SDK 29 and above the 11Enum path sets are used, otherwise the older enums;
                // each branch walks its entries in declaration order.
                if (AppUtil.isOverAndroidSdk29()) {
                    when (type) {
                        0 -> {
                            for (aie in AllImage11Enum.values()) {
                                // Build flavour check: "/999/" paths are skipped on the vivo flavour
                                if ("yingyongbao" != "vivo" || !aie.path.contains("/999/")) {
                                    LogUtils.w("GlobalImageLivedata", "AllImage11Enum path = " + aie.path)
                                    try {
                                        // Each entry has its own try, so one unreadable directory
                                        // is logged and skipped while the remaining entries are
                                        // still scanned.
                                        val f = File(aie.path)
                                        if (f.exists()) {
                                            LogUtils.w("GlobalImageLivedata", "AllImage11Enum path111 = " + aie.path)
                                            // The stop flag is not checked at this level. After
                                            // stopThread, each remaining top-level directory is
                                            // still listed, but checkFileOfDirectoryImage then
                                            // ignores its contents.
                                            val fileList: Array<File> = Utils.getFileList(aie.path)
                                            checkFileOfDirectoryImage(fileList, aie.constraint, fileType)
                                        }
                                    } catch (e: Exception) {
                                        Log.w("GlobalImageLivedata", "AllImage11Enum unused1 =$e")
                                    }
                                }
                            }
                            // Completion is announced only when no stop happened, so a stopped
                            // scan ends silently. An exception that reaches the outer catch also
                            // skips the event.
                            if (!isStop) {
                                RxBus.getInstance().post(ScanImageOverEvent(fileType))
                            }
                        }
                        1 -> {
                            for (wie in WechatImage11Enum.values()) {
                                if ("yingyongbao" != "vivo" || !wie.path.contains("/999/")) {
                                    LogUtils.w("GlobalImageLivedata", "WechatImage11Enum path = " + wie.path)
                                    try {
                                        val f = File(wie.path)
                                        if (f.exists()) {
                                            LogUtils.w("GlobalImageLivedata", "WechatImage11Enum path111 = " + wie.path)
                                            val fileList: Array<File> = Utils.getFileList(wie.path)
                                            checkFileOfDirectoryImage(fileList, wie.constraint, fileType)
                                        }
                                    } catch (e: Exception) {
                                        Log.w("GlobalImageLivedata", "WechatImage11Enum unused1 =$e")
                                    }
                                }
                            }
                            if (!isStop) {
                                RxBus.getInstance().post(ScanImageOverEvent(fileType))
                            }
                        }
                        2 -> {
                            for (qqie in QQImage11Enum.values()) {
                                if ("yingyongbao" != "vivo" || !qqie.path.contains("/999/")) {
                                    LogUtils.w("GlobalImageLivedata", "QQImage11Enum path = " + qqie.path)
                                    try {
                                        val f = File(qqie.path)
                                        if (f.exists()) {
                                            LogUtils.w("GlobalImageLivedata", "QQImage11Enum path111 = " + qqie.path)
                                            val fileList: Array<File> = Utils.getFileList(qqie.path)
                                            checkFileOfDirectoryImage(fileList, qqie.constraint, fileType)
                                        }
                                    } catch (e: Exception) {
                                        Log.w("GlobalImageLivedata", "PhotoRecover11Activity11 QQImage11Enum Exception =$e")
                                    }
                                    Log.w("GlobalImageLivedata", "PhotoRecover11Activity11 ImageStorageScanThread QQImage11Enum")
                                }
                            }
                            if (!isStop) {
                                RxBus.getInstance().post(ScanImageOverEvent(fileType))
                            }
                        }
                    }
                } else {
                    // Below SDK 29 there is no "/999/" test, and every entry of the chosen enum is
                    // tried.
                    when (type) {
                        0 -> {
                            for (aie in AllImageEnum.values()) {
                                try {
                                    val f = File(aie.path)
                                    if (f.exists()) {
                                        val fileList: Array<File> = Utils.getFileList(aie.path)
                                        checkFileOfDirectoryImage(fileList, aie.constraint, fileType)
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalImageLivedata", "AllImageEnum unused1 =$e")
                                }
                            }
                            if (!isStop) {
                                RxBus.getInstance().post(ScanImageOverEvent(fileType))
                            }
                        }
                        1 -> {
                            for (wie in WechatImageEnum.values()) {
                                try {
                                    val f = File(wie.path)
                                    if (f.exists()) {
                                        val fileList: Array<File> = Utils.getFileList(wie.path)
                                        checkFileOfDirectoryImage(fileList, wie.constraint, fileType)
                                    }
                                    Log.w("GlobalImageLivedata", "ImageStorageScanThread WechatImageEnum")
                                } catch (e: Exception) {
                                    Log.w("GlobalImageLivedata", "WechatImageEnum unused1 =$e")
                                }
                            }
                            if (!isStop) {
                                RxBus.getInstance().post(ScanImageOverEvent(fileType))
                            }
                        }
                        2 -> {
                            for (qqie in QQImageEnum.values()) {
                                try {
                                    val f = File(qqie.path)
                                    if (f.exists()) {
                                        val fileList: Array<File> = Utils.getFileList(qqie.path)
                                        checkFileOfDirectoryImage(fileList, qqie.constraint, fileType)
                                    }
                                    Log.w("GlobalImageLivedata", "ImageStorageScanThread QQImageEnum")
                                } catch (e: Exception) {
                                    Log.w("GlobalImageLivedata", "QQImageEnum unused1 =$e")
                                }
                            }
                            if (!isStop) {
                                RxBus.getInstance().post(ScanImageOverEvent(fileType))
                            }
                        }
                    }
                }
                LogUtils.w("GlobalImageLivedata", "ScanImageOverEvent1")

            } catch (e: Exception) {
                Log.w("GlobalImageLivedata", "ImageStorageScanThread unused1 =$e")
            }
        }
    }


    /**
     * Runs synchronously on the scanning thread, so a slow listener delays the walk. An exception
     * thrown by a listener propagates up to the per-entry catch in run, abandoning the rest of
     * that directory entry.
     */
    private fun callback(msg: DocFileInfo) {
        for (listener in listeners) {
            listener.changeImage(msg)
        }
    }

    fun setListener(listener: OnImageDataChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: OnImageDataChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Depth-first walk: directories recurse into their own listings and plain files are filtered.
     * It runs on one thread and keeps no visited set, so recursion depth equals directory nesting
     * depth.
     */
    private fun checkFileOfDirectoryImage(
        fileArr: Array<File>, constraint: Array<String>, type: Int
    ) {
        for (file in fileArr) {
            if (file.isDirectory) {
                LogUtils.w("GlobalImageLivedata", "checkFileOfDirectoryImage fileArr isStop = $isStop")
                // Checked per entry, so a stop takes effect at the next file or subdirectory
                // rather than at once. Null or empty listings are skipped without recursing.
                if (!isStop) {
                    val fileList = Utils.getFileList(file.absolutePath)
                    if (fileList != null) {
                        if (fileList.isNotEmpty()) {
                            checkFileOfDirectoryImage(fileList, constraint, type)
                        }
                    }
                }
            } else {
                LogUtils.w("GlobalImageLivedata", "checkFileOfDirectoryImage changeImage isStop = $isStop")
                if (!isStop) {
                    val size = file.length()
                    val path = file.path
                    LogUtils.w("GlobalImageLivedata", "checkFileOfDirectoryImage changeImage path = $path")
                    // Files of 1024 bytes or less are dropped before any other test: a 1024-byte
                    // file is skipped, while a 1025-byte one goes on.
                    if (size > 1024L) {
                        // && short-circuits, so the header decode in isImage runs only for paths
                        // that already pass the entry's constraint.
                        if (ImageLeiUtil.isAccordConstraint(path, constraint) && isImage(path)) {
                            LogUtils.w("GlobalImageLivedata", "checkFileOfDirectoryImage changeImage type = $type")
                            // Each qualifying file produces one callback carrying its modification
                            // time, path and size plus the shared fileType. If two enum entries
                            // cover the same directory, its files are reported once per entry.
                            callback(DocFileInfo(file.lastModified(), path, size, false, type))
                        }
                    }
                }
            }
        }
    }

    init {
        try {
            // Pool size is the processor count capped at 3: 8 cores give 3 threads and 2 cores
            // give 2. Up to three scans can therefore run at once, sharing isStop and fileType.
            val processes = Runtime.getRuntime().availableProcessors()
            executorService = Executors.newFixedThreadPool(if (processes > 3) 3 else processes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * inJustDecodeBounds makes decodeFile read only the header and return no bitmap. On a
         * failed decode outWidth is set to -1, so unreadable or non-image files return false, and
         * any format BitmapFactory can decode counts as an image.
         */
        fun isImage(path: String): Boolean {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            return options.outWidth != -1 && options.outHeight != -1
        }
    }

}
