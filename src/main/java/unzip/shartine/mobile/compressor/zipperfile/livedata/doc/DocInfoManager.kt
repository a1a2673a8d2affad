/*
 * Scans fixed storage roots for document files on a thread pool and reports each match to the
 * registered listeners. A start method picks a root set: all documents, WeChat or QQ, with a newer
 * or older variant chosen by SDK level. It then queues a DocStorageScanThread, which walks each
 * root depth-first through checkFileOfDirectoryImage; that method filters files by size, pattern
 * and type and hands matches to callback on the pool thread. One volatile isStop flag is shared by
 * every scan: stopThread sets it, each start method clears it, and a scan that ends with it clear
 * posts ScanDocOverEvent on RxBus.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.doc

import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unzip.shartine.mobile.base.App
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanDocOverEvent
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc.AllDoc11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc.AllDocEnum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc.QQDoc11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc.QQDocEnum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc.WechatDoc11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc.WechatDocEnum
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

/**
 * <p>
 * Doc文档类信息管理类
 */
class DocInfoManager {
    /**
     * Shared by every scan started on this instance; scans queued beyond the pool size wait for a
     * free thread.
     */
    private lateinit var executorService: ExecutorService
    /**
     * Copy-on-write, so pool threads can iterate it in callback while other threads add or remove
     * listeners without a ConcurrentModificationException.
     */
    private val listeners: MutableList<OnDocDataChangeListener>
    /**
     * Volatile so a stop requested on another thread is seen by the pool threads between directory
     * entries. The one flag covers every scan of this instance, so stopThread halts all of them
     * and any start call re-enables all of them.
     */
    @Volatile
    private var isStop = false
    /**
     * Records only the kind of the last started scan; each runnable keeps its own type, so a later
     * start does not change a scan that is already running.
     */
    private var fileType: Int = 0

    init {
        listeners = CopyOnWriteArrayList()
        try {
            //线程数不超过3
            val cpuNums = Runtime.getRuntime().availableProcessors()
            // Pool size is min(cores, 3): 8 cores give 3 threads and 2 cores give 2. If creation
            // throws, the exception is only printed and the lateinit property stays unassigned.
            executorService = Executors.newFixedThreadPool(if (cpuNums > 3) 3 else cpuNums)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 停止线程
     */
    fun stopThread() {
        Log.w("GlobalDocLivedata", "stopThread()")
        // Only raises the flag; running scans notice it at their next entry check and then skip
        // posting their completion event.
        isStop = true
    }

    /**
     * 开始全部文档扫描
     */
    fun startAllScan() {
        // Clearing the flag first lets this scan run after an earlier stopThread; it also
        // re-enables any scan of this instance still queued or running.
        isStop = false
        fileType = 0 // 0: 全部文档、1：微信文档、2：QQ文档
        // The type is passed by value; 0 here selects the AllDoc11Enum or AllDocEnum roots inside
        // the runnable.
        executorService.execute(DocStorageScanThread(fileType))
    }

    /**
     * 开始微信文档扫描
     */
    fun startWechatScan() {
        isStop = false
        fileType = 1
        executorService.execute(DocStorageScanThread(fileType))
    }

    /**
     * 开始QQ文档扫描
     */
    fun startQQScan() {
        isStop = false
        fileType = 2
        executorService.execute(DocStorageScanThread(fileType))
    }

    /**
     * 监听实现，通知外部
     *
     * @param info
     */
    private fun callback(info: DocFileInfo) {
        // Runs on the scanning thread. For an APK entry, an exception thrown by a listener is
        // swallowed by the surrounding catch; for other entries it ends the current root, where
        // run logs it.
        for (listener in listeners) {
            listener.changeDoc(info)
        }
    }

    /**
     * 注册监听
     *
     * @param listener
     */
    fun setListener(listener: OnDocDataChangeListener) {
        listeners.add(listener)
    }

    /**
     * 取消注册监听
     *
     * @param listener
     */
    fun removeListener(listener: OnDocDataChangeListener) {
        listeners.remove(listener)
    }

    /**
     * 递归遍历目录，回调符合条件的文档文件
     *
     * @param fileArr
     * @param patterns
     * @param type 0: 全部文档、1：微信文档、2：QQ文档
     */
    private fun checkFileOfDirectoryImage(fileArr: Array<File>, patterns: Array<String>, type: Int) {
        // Depth-first, so each subdirectory is walked fully before the next sibling. isStop is
        // checked per entry, so after a stop the loop still visits the remaining entries but
        // neither descends nor reports.
        for (file in fileArr) {
            if (file.isDirectory) {
                if (!isStop) {
                    //是子目录，并且未终止线程
                    val lstFile = Utils.getFileList(file.absolutePath)
                    // Null or empty listings, such as unreadable or empty directories, are
                    // skipped.
                    if (lstFile != null && lstFile.isNotEmpty()) {
                        checkFileOfDirectoryImage(lstFile, patterns, type) //递归调用该方法
                    }
                }
            } else {
                if (!isStop) {
                    //不是子目录，并且未终止线程
                    val fileSize = file.length()
                    val path = file.path
                    LogUtils.w("GlobalDocLivedata", "外部存储遍历到的文件，path =$path")
                    // Only files over 1024 bytes go on: 1025 bytes passes, while exactly 1024 is
                    // skipped. The file must then match the root's patterns and pass
                    // ImageLeiUtil.isDocFile.
                    if (fileSize > 1024) {
                        if (ImageLeiUtil.isAccordConstraint(path, patterns)) {
                            if (ImageLeiUtil.isDocFile(path)) {
                                // This is a substring test anywhere in the path, so names ending
                                // in .apk.1 also take this branch. Parsing is wrapped so that one
                                // failing package does not end the walk of the other directories.
                                if (path.contains(".apk")) {
                                    //规避提取APK图标和名称时，抛出RuntimeException异常，从而导致无法遍历其他目录下的文件的问题
                                    try {
                                        var newPath = path

                                        // For a .apk.1 path the file is renamed to the name from
                                        // AppUtil.filterPath, and every later step uses newPath; a
                                        // null from filterPath throws, and the catch drops the
                                        // entry.
                                        if (path.contains(".apk.1")) {
                                            newPath = AppUtil.filterPath(path)!!

                                            //修改apk相关的
                                            renameFile(path, newPath)

                                        }
                                        val apkFile = File(newPath)
                                        val aFile = apkFile.absolutePath

                                        val filterAppInfo = AppUtil.getApkInfo(aFile, App.getInstance())
                                        // An entry is reported only when the parsed package gives
                                        // both an icon and a non-empty app name. Its time comes
                                        // from the file at newPath, while its size is the length
                                        // read before any rename.
                                        if (filterAppInfo.appName != null && filterAppInfo.icon != null) {
                                            val imgNm = filterAppInfo.appName
                                            if (imgNm.isNotEmpty()) {
                                                val info = DocFileInfo(apkFile.lastModified(), newPath, fileSize, false, type, filterAppInfo.icon)
                                                info.name = filterAppInfo.appName
                                                callback(info)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        //do nothing
                                    }

                                } else {
                                    // Other documents are reported with the file's own
                                    // modification time and path.
                                    callback(DocFileInfo(file.lastModified(), path, fileSize, false, type))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun renameFile(oldPath: String, newPath: String) {
        // If either path is empty, no rename is attempted.
        if (TextUtils.isEmpty(oldPath)) {
            return
        }

        if (TextUtils.isEmpty(newPath)) {
            return
        }

        val oldFile = File(oldPath)
        val newFile = File(newPath)
        oldFile.renameTo(newFile)
    }

    /**
     * 遍历子目录获取子目录下的文档文件
     */
    inner class DocStorageScanThread(private val type: Int) : Runnable {

        /**
         * The root set depends on SDK level and type; any type other than 0, 1 or 2 visits no
         * roots and posts no completion event. Each root has its own try, so a failing root is
         * logged and the next one still runs.
         */
        override fun run() {
            val fileType = type
            try {
                LogUtils.w("GlobalDocLivedata", "-------------外部存储空间文档文件遍历")
                // Above SDK 29 the *11Enum root sets are used; otherwise the older enums apply.
                if (AppUtil.isOverAndroidSdk29()) {
                    when (type) {
                        0 //全部文档
                        -> {
                            val distributionName = "yingyongbao"
                            val Vivo = "vivo"
                            for (anEnum in AllDoc11Enum.values()) {
                                if (distributionName == Vivo && anEnum.path.contains("/999/")) {
                                    //vivo手机，屏蔽双开空间
                                } else {
                                    try {
                                        val f = File(anEnum.path)
                                        // Roots that do not exist are skipped without being
                                        // listed.
                                        if (f.exists()) {
                                            val tempFiles1 = Utils.getFileList(anEnum.path)
                                            checkFileOfDirectoryImage(tempFiles1, anEnum.constraint, fileType)
                                        }
                                    } catch (e: Exception) {
                                        Log.w("GlobalDocLivedata", "AllDoc11Enum unused1 =$e")
                                    }

                                }
                            }

                            // Completion is posted only if no stop was requested during the walk.
                            // The manager itself is sent as the source, so a receiver can ignore
                            // events from managers it has replaced.
                            if (!isStop) {
                                RxBus.getInstance().post(ScanDocOverEvent(fileType, this@DocInfoManager))
                            }
                        }
                        1 //微信文档
                        -> {
                            val distributionName = "yingyongbao"
                            val Vivo = "vivo"
                            for (anEnum in WechatDoc11Enum.values()) {
                                if (distributionName == Vivo && anEnum.path.contains("/999/")) {
                                    //vivo手机，屏蔽双开空间
                                } else {
                                    try {
                                        val f = File(anEnum.path)
                                        if (f.exists()) {
                                            val tempFiles1 = Utils.getFileList(anEnum.path)
                                            checkFileOfDirectoryImage(tempFiles1, anEnum.constraint, fileType)
                                        }
                                    } catch (e: Exception) {
                                        Log.w("GlobalDocLivedata", "WechatDoc11Enum unused1 =$e")
                                    }

                                }
                            }

                            if (!isStop) {
                                RxBus.getInstance().post(ScanDocOverEvent(fileType, this@DocInfoManager))
                            }
                        }
                        2 //QQ文档
                        -> {
                            val distributionName = "yingyongbao"
                            val Vivo = "vivo"
                            for (anEnum in QQDoc11Enum.values()) {
                                if (distributionName == Vivo && anEnum.path.contains("/999/")) {
                                    //vivo手机，屏蔽双开空间
                                } else {
                                    try {
                                        val f = File(anEnum.path)
                                        if (f.exists()) {
                                            val tempFiles1 = Utils.getFileList(anEnum.path)
                                            checkFileOfDirectoryImage(tempFiles1, anEnum.constraint, fileType)
                                        }
                                    } catch (e: Exception) {
                                        Log.w("GlobalDocLivedata", "QQDoc11Enum unused1 =$e")
                                    }

                                }
                            }

                            if (!isStop) {
                                RxBus.getInstance().post(ScanDocOverEvent(fileType, this@DocInfoManager))
                            }
                        }
                    }

                } else {
                    // This branch walks every root of its enum without the /999/ path test used
                    // above.
                    when (type) {
                        0 //全部文档
                        -> {
                            for (anEnum in AllDocEnum.values()) {
                                try {
                                    val f = File(anEnum.path)
                                    if (f.exists()) {
                                        val tempFiles1 = Utils.getFileList(anEnum.path)
                                        checkFileOfDirectoryImage(tempFiles1, anEnum.constraint, fileType)
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "AllDocEnum unused1 =$e")
                                }

                            }
                            if (!isStop) {
                                RxBus.getInstance().post(ScanDocOverEvent(fileType, this@DocInfoManager))
                            }
                        }
                        1 //微信文档
                        -> {
                            for (anEnum in WechatDocEnum.values()) {
                                try {
                                    val f = File(anEnum.path)
                                    if (f.exists()) {
                                        val tempFiles1 = Utils.getFileList(anEnum.path)
                                        checkFileOfDirectoryImage(tempFiles1, anEnum.constraint, fileType)
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "WechatDocEnum unused1 =$e")
                                }

                            }
                            if (!isStop) {
                                RxBus.getInstance().post(ScanDocOverEvent(fileType, this@DocInfoManager))
                            }
                        }
                        2 //QQ文档
                        -> {
                            for (anEnum in QQDocEnum.values()) {
                                try {
                                    val f = File(anEnum.path)
                                    if (f.exists()) {
                                        val tempFiles1 = Utils.getFileList(anEnum.path)
                                        checkFileOfDirectoryImage(tempFiles1, anEnum.constraint, fileType)
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "QQDocEnum unused1 =$e")
                                }

                            }
                            if (!isStop) {
                                RxBus.getInstance().post(ScanDocOverEvent(fileType, this@DocInfoManager))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches failures outside the per-root blocks; in that case no completion event
                // is posted.
                Log.w("GlobalDocLivedata", "DocStorageScanThread unused1 =$e")
            }

        }
    }

    companion object {

        private val TAG = DocInfoManager::class.java.simpleName
    }


}
