/*
 * Walks fixed storage directories on a small thread pool and turns each qualifying file into a
 * DocFileInfo that is pushed to registered listeners. A start method resets the shared volatile
 * isStop flag, records a fileType code and queues one or more DocStorageScanThread tasks. Each
 * task chooses its directory table from the enums by platform level, then recurses through those
 * directories with checkFileOfDirectoryImage. When a task ends without stopThread having been
 * called, it posts a ScanAllOverEvent on RxBus. Listeners should be registered before a scan
 * starts, because found files are delivered only as they are met, on pool threads.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.all

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import unzip.shartine.mobile.base.App
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanAllOverEvent
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc.AllDoc11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc.AllDocEnum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.tencent.TencentQQ10Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.tencent.TencentQQEnum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.tencent.TencentWechat10Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.tencent.TencentWechatEnum
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.Utils
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One instance owns its own pool and listener list, so a scan and its stop call must use the same
 * instance.
 */
class AllInfoManager {

    companion object {
        private val TAG = AllInfoManager::class.java.simpleName
        /**
         * Decides by content rather than by extension: a file counts as an image only if
         * BitmapFactory can read its header and report a size.
         */
        fun isImage(path: String): Boolean {
            val options = BitmapFactory.Options()
            //为true的时候不会真正的加载图片，而是得到图片的宽高信息。
            options.inJustDecodeBounds = true
            //返回为空
            BitmapFactory.decodeFile(path, options)
            // BitmapFactory leaves outWidth and outHeight at -1 when it cannot decode the file, so
            // either one being -1 means the file is not an image.
            val isImage = !(options.outWidth == -1 || options.outHeight == -1)
            Log.w("devtester", "isImage value =$isImage")
            return isImage
        }
    }

    /**
     * Set in init; if the try there fails, it is left unset and the start methods will throw when
     * they use it.
     */
    private lateinit var executorService: ExecutorService
    /**
     * Written by stopThread on the caller's thread and read by the pool workers, so it must be
     * volatile for them to see the change.
     */
    @Volatile
    private var isStop = false
    /**
     * Code of the scan just started (0 all, 1 Wechat, 2 QQ). Each task copies it when it is built,
     * so a later start does not change what an earlier task reports.
     */
    private var fileType = 0

    /**
     * Only raises the flag and does not interrupt the pool. Running walks check it before each
     * directory entry and stop descending or reporting, and a stopped task posts no finish event.
     */
    fun stopThread() {
        Log.w("GlobalDocLivedata", "stopThread()")
        isStop = true
    }

    init{
        try {
            val processors = Runtime.getRuntime().availableProcessors()
            // Caps the pool at three threads, one for each scan kind: 8 cores give 3 threads, 2
            // cores give 2, and any extra tasks wait in the queue.
            executorService = Executors.newFixedThreadPool(if(processors > 3) 3 else processors)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Queues all three tables at once, each as its own task. Every task captures overType 0, so up
     * to three finish events with 0 can arrive, one per task.
     */
    fun startAllScan() {
        isStop = false
        fileType = 0
        executorService.execute(DocStorageScanThread(0))
        executorService.execute(DocStorageScanThread(1))
        executorService.execute(DocStorageScanThread(2))
    }

    /**
     * Scans only the Wechat table; its finish event carries 1.
     */
    fun startWechatScan() {
        isStop = false
        fileType = 1
        executorService.execute(DocStorageScanThread(1))
    }

    /**
     * Scans only the QQ table; its finish event carries 2.
     */
    fun startQQScan() {
        isStop = false
        fileType = 2
        executorService.execute(DocStorageScanThread(2))
    }

    /**
     * type selects the directory table and the classification rules: 0 keeps only documents, while
     * 1 and 2 also keep video, audio and images.
     */
    inner class DocStorageScanThread constructor(private val type: Int) : Runnable {
        /**
         * Read at construction, which happens inside the start method right after fileType is set.
         */
        private val overType = fileType
        override fun run() {
            try {
                LogUtils.w("GlobalDocLivedata", "-------------外部存储空间文档文件遍历")
                // Picks the enum tables meant for newer platform levels; both branches otherwise
                // do the same walk.
                if (AppUtil.isOverAndroidSdk29()) {
                    when (type) {
                        0 -> {
                            // Each directory is tried on its own, so a missing path is skipped and
                            // an exception in one directory does not stop the others.
                            for (ype in AllDoc11Enum.values()) {
                                try {
                                    if (File(ype.path).exists()) {
                                        val fileArr = Utils.getFileList(ype.path)
                                        checkFileOfDirectoryImage(fileArr, ype.constraint, type)
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "AllDoc11Enum unused1 =$e")
                                }
                            }
                        }
                        1 -> {
                            for (ype in TencentWechatEnum.values()) {
                                try {
                                    if (File(ype.path).exists()) {
                                        val fileArr = Utils.getFileList(ype.path)
                                        checkFileOfDirectoryImage(fileArr, ype.constraint, type)
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "WechatDoc11Enum unused1 =$e")
                                }
                            }
                        }
                        2 -> {
                            for (ype in TencentQQEnum.values()) {
                                try {
                                    if (File(ype.path).exists()) {
                                        val fileArr = Utils.getFileList(ype.path)
                                        checkFileOfDirectoryImage(fileArr, ype.constraint, type)
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "QQDoc11Enum unused1 =$e")
                                }
                            }
                        }
                    }
                    // A type outside 0 to 2 scans nothing but still reaches here and posts the
                    // event.
                    if (!isStop) {
                        RxBus.getInstance().post(ScanAllOverEvent(overType))
                    }
                } else {
                    // Same table selection as above, using the tables for older platform levels.
                    when (type) {
                        0 -> {
                            for (ype in AllDocEnum.values()) {
                                try {
                                    if (File(ype.path).exists()) {
                                        val fileArr = Utils.getFileList(ype.path)
                                        checkFileOfDirectoryImage(fileArr, ype.constraint, type)
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "AllDocEnum unused1 =$e")
                                }
                            }
                        }
                        1 -> {
                            for (ype in TencentWechat10Enum.values()) {
                                try {
                                    if (File(ype.path).exists()) {
                                        val fileArr = Utils.getFileList(ype.path)
                                        checkFileOfDirectoryImage(fileArr, ype.constraint, type)
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "WechatDocEnum unused1 =$e")
                                }
                            }
                        }
                        2 -> {
                            for (ype in TencentQQ10Enum.values()) {
                                try {
                                    if (File(ype.path).exists()) {
                                        val fileArr = Utils.getFileList(ype.path)
                                        checkFileOfDirectoryImage(fileArr, ype.constraint, type)
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "QQDocEnum unused1 =$e")
                                }
                            }
                        }
                    }
                    if (!isStop) {
                        RxBus.getInstance().post(ScanAllOverEvent(overType))
                    }
                }
            } catch (e: Exception) {
                Log.w("GlobalDocLivedata", "DocStorageScanThread unused1 =$e")
            }
        }

    }

    /**
     * Guarded by locking on itself, because registration happens on the caller's thread while
     * callback runs on pool threads.
     */
    private val listeners: MutableList<OnDocDataChangeListener> = ArrayList<OnDocDataChangeListener>()

    private fun callback(msg: DocFileInfo) {
        // Copies the list under the lock and calls listeners outside it, so a listener may add or
        // remove itself during delivery without a concurrent modification error. Calls happen on
        // the worker thread.
        for (listener in synchronized(listeners) { listeners.toList() }) {
            listener.changeDoc(msg)
        }
    }

    fun setListener(listener: OnDocDataChangeListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun removeListener(listener: OnDocDataChangeListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /**
     * Depth-first recursion: subdirectories are listed and descended into before the next entry. A
     * null or empty listing ends that branch.
     */
    private fun checkFileOfDirectoryImage(fileArr: Array<File>, constraint: Array<out String>, type: Int) {
        for (file in fileArr) {
            if (file.isDirectory()) {
                // Checked per entry, so after stopThread a walk ends at the next entry it reaches.
                if (!isStop) {
                    val file_arr2 = Utils.getFileList(file.absolutePath)
                    if (file_arr2 != null && file_arr2.isNotEmpty()) {
                        checkFileOfDirectoryImage(file_arr2, constraint, type)
                    }
                }
            } else {
                if(!isStop) {
                    val bean_len = file.length()
                    val path = file.path
                    LogUtils.w("GlobalDocLivedata", "外部存储遍历到的文件，path =$path")
                    LogUtils.w("GlobalDocLivedata", "isValidFile，path =$path")
                    // Files of 1024 bytes or less are dropped before any type check.
                    if (bean_len > 1024) {
                        // For the all scan, only files that ImageLeiUtil.isDocFile accepts are
                        // reported. Video, audio and image checks apply only to types 1 and 2.
                        if (type == 0) {
                            if (ImageLeiUtil.isDocFile(path)) {
                                LogUtils.w("GlobalDocLivedata", "devtesterlkk，path =$path")
                                // Any path containing .apk is reported as an app: its label and
                                // icon come from the package, not from the file name.
                                if (path.contains(".apk")) {
                                    try {
                                        var tempPath = path
                                        // A path containing .apk.1 is renamed to the path returned
                                        // by filterPath before it is read. If filterPath returns
                                        // null, the !! throws, the catch below takes it and the
                                        // file is skipped.
                                        if (path.contains(".apk.1")) {
                                            tempPath = AppUtil.filterPath(path)!!
                                            renameFile(path, tempPath)
                                        }
                                        val fileValue = File(tempPath)
                                        val apk_path = fileValue.absolutePath
                                        val apkInfo = AppUtil.getApkInfo(apk_path, App.instance)
                                        val apk_name = apkInfo.appName
                                        // continue moves on to the next file in fileArr, so
                                        // packages without a readable name or icon are never
                                        // reported.
                                        if (apk_name == null || apkInfo.icon == null) {
                                            continue
                                        }
                                        if (apk_name.isNotEmpty()) {
                                            val bean = DocFileInfo(
                                                fileValue.lastModified(),
                                                tempPath,
                                                bean_len,
                                                false,
                                                type,
                                                apkInfo.icon
                                            )
                                            bean.fileType = 2
                                            bean.name = apkInfo.appName
                                            callback(bean)
                                        }
                                    } catch (e: Exception) {
                                    }
                                } else {
                                    val bean = DocFileInfo(
                                        file.lastModified(),
                                        path,
                                        bean_len,
                                        false,
                                        type
                                    )
                                    // Non-apk documents get 4 when isZipFile accepts them,
                                    // otherwise 2.
                                    if(ImageLeiUtil.isZipFile(path)) {
                                        bean.fileType = 4
                                    } else {
                                        bean.fileType = 2
                                    }
                                    callback(bean)
                                }
                            }
                        } else {
                            // The checks run in order and the first match wins: video 1, document
                            // 2, audio 3, image 0. For example, a file accepted by both isVideo
                            // and isDocFile is reported as 1.
                            if (ImageLeiUtil.isVideo(path)) {
                                val bean = DocFileInfo(file.lastModified(), path, bean_len, false, type)
                                bean.fileType = 1
                                callback(bean)
                            } else if (ImageLeiUtil.isDocFile(path)) {
                                val bean = DocFileInfo(file.lastModified(), path, bean_len, false, type)
                                bean.fileType = 2
                                callback(bean)
                            } else if (ImageLeiUtil.isAudio(path)) {
                                val bean = DocFileInfo(file.lastModified(), path, bean_len, false, type)
                                bean.fileType = 3
                                callback(bean)
                            } else {
                                // Only files rejected by every extension check reach the
                                // decode-based test, which reads the file header from disk.
                                if (isImage(path)) {
                                    val bean = DocFileInfo(
                                        file.lastModified(),
                                        path,
                                        bean_len,
                                        false,
                                        type
                                    )
                                    bean.fileType = 0
                                    callback(bean)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns without doing anything when either path is empty.
     */
    private fun renameFile(oldPath: String, newPath: String) {
        if (TextUtils.isEmpty(oldPath)) {
            return
        }
        if (TextUtils.isEmpty(newPath)) {
            return
        }
        val oleFile = File(oldPath)
        val newFile = File(newPath)
        oleFile.renameTo(newFile)
    }


}
