/*
 * Walks the directory trees listed by the Tencent path enums on a small thread pool. Each file
 * over 1024 bytes is classified as a document, archive, apk, video, audio or image, and a
 * DocFileInfo for each match goes to the registered listeners. Callers register with setListener,
 * then call startWechatScan or startQQScan. Each start queues a DocStorageScanThread whose type (1
 * or 2) picks the enum family, and the SDK check picks the enum variant. The shared volatile
 * isStop flag is cleared by each start and set by stopThread; it halts recursion and suppresses
 * the ScanTencentOverEvent posted on RxBus when a pass ends.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.doc

import android.graphics.BitmapFactory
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
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanTencentOverEvent
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.tencent.TencentQQ10Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.tencent.TencentQQEnum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.tencent.TencentWechat10Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.tencent.TencentWechatEnum
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

class TencentInfoManager {

    /**
     * Assigned only inside init, so both start methods rely on that assignment having succeeded
     * before they call execute.
     */
    private lateinit var executorService: ExecutorService
    /**
     * Copy-on-write so scan threads can iterate in callback while another thread adds or removes
     * listeners; each iteration walks a snapshot taken when it began.
     */
    private val listeners = CopyOnWriteArrayList<OnTencentDataChangeListener>()
    private var fileType = 0
    /**
     * Written by the caller's thread and read by pool threads before every file and directory, so
     * volatile keeps the stop request visible without locking.
     */
    @Volatile
    private var isStop = false

    init {
        try {
            // The pool holds at most three threads: 8 cores gives 3 threads, while 2 cores gives
            // 2.
            val i = Runtime.getRuntime().availableProcessors()
            executorService = Executors.newFixedThreadPool(if (i > 3) 3 else i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sets the flag without interrupting anything; running scans stop at their next file or
     * directory check. A later start call clears the flag again, which also lets any still-running
     * scan continue.
     */
    fun stopThread() {
        Log.w("GlobalDocLivedata", "stopThread()")
        isStop = true
    }


    /**
     * Clears isStop first so an earlier stop does not cut this scan short; type 1 selects the
     * Wechat enum sets in the runnable.
     */
    fun startWechatScan() {
        isStop = false
        fileType = 1
        executorService.execute(DocStorageScanThread(1))
    }

    /**
     * Same as startWechatScan, but type 2 selects the QQ enum sets.
     */
    fun startQQScan() {
        isStop = false
        fileType = 2
        executorService.execute(DocStorageScanThread(2))
    }

    /**
     * Scan thread
     * Traverse files under storage through tencetEnum
     */
    inner class DocStorageScanThread(private val type: Int) : Runnable {
        /**
         * When AppUtil.isOverAndroidSdk29() is true the TencentWechatEnum or TencentQQEnum paths
         * are walked, otherwise the 10Enum variants. A type other than 1 or 2 walks nothing but
         * still posts the completion event unless stopped.
         */
        override fun run() {
            try {
                LogUtils.w("GlobalDocLivedata", "-------------外部存储空间文档文件遍历")
                if (AppUtil.isOverAndroidSdk29()) {
                    when (type) {
                        1 -> {
                            for (tencet in TencentWechatEnum.values()) {
                                // Each enum entry has its own try, so an exception while walking
                                // one path only skips that path and the loop moves on to the next
                                // entry.
                                try {
                                    // Paths that do not exist on this device are skipped silently;
                                    // each enum entry supplies its own path and constraint.
                                    if (File(tencet.path).exists()) {
                                        val fileArr = Utils.getFileList(tencet.path)
                                        checkFileOfDirectoryImage(
                                                fileArr,
                                                tencet.constraint,
                                                type
                                        )
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "WechatDoc11Enum unused1 =$e")
                                }
                            }
                        }

                        2 -> {
                            for (tencet in TencentQQEnum.values()) {
                                try {
                                    if (File(tencet.path).exists()) {
                                        val fileArr = Utils.getFileList(tencet.path)
                                        checkFileOfDirectoryImage(
                                                fileArr,
                                                tencet.constraint,
                                                type
                                        )
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "QQDoc11Enum unused1 =$e")
                                }
                            }
                        }
                    }

                    if (!isStop) {
                        // This posts this runnable's own type rather than the shared fileType
                        // field.
                        RxBus.getInstance().post(ScanTencentOverEvent(type))
                    }
                } else {
                    // Mirrors the branch above with the 10Enum path sets; results and completion
                    // handling are identical.
                    when (type) {
                        1 -> {
                            for (tencet in TencentWechat10Enum.values()) {
                                try {
                                    if (File(tencet.path).exists()) {
                                        val fileArr = Utils.getFileList(tencet.path)
                                        checkFileOfDirectoryImage(
                                                fileArr,
                                                tencet.constraint,
                                                type
                                        )
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "WechatDocEnum unused1 =$e")
                                }
                            }
                        }

                        2 -> {
                            for (tencet in TencentQQ10Enum.values()) {
                                try {
                                    if (File(tencet.path).exists()) {
                                        val fileArr = Utils.getFileList(tencet.path)
                                        checkFileOfDirectoryImage(
                                                fileArr,
                                                tencet.constraint,
                                                type
                                        )
                                    }
                                } catch (e: Exception) {
                                    Log.w("GlobalDocLivedata", "QQDocEnum unused1 =$e")
                                }
                            }
                        }
                    }

                    // As in the other branch, completion is posted only if no stop was requested
                    // while walking.
                    if (!isStop) {
                        RxBus.getInstance().post(ScanTencentOverEvent(type))
                    }
                }
            } catch (e: java.lang.Exception) {
                // Catches anything escaping the per-entry handlers, so a failed pass ends with a
                // log line and no completion event.
                Log.w("GlobalDocLivedata", "DocStorageScanThread unused1 =$e")
            }
        }
    }

    /**
     * Notifies all listeners
     */
    private fun callback(msg: DocFileInfo) {
        // Listeners run synchronously on the scan thread, so a slow listener slows the walk. An
        // exception thrown by a listener unwinds to the per-entry catch, ending that enum path
        // early.
        for (listener in listeners) {
            listener.changeTencent(msg)
        }
    }

    /**
     * No duplicate check: a listener added twice receives every file twice.
     */
    fun setListener(listener: OnTencentDataChangeListener) {
        listeners.add(listener)
    }

    /**
     * Removes one occurrence; a listener added twice needs two removals.
     */
    fun removeListener(listener: OnTencentDataChangeListener) {
        listeners.remove(listener)
    }

    /**
     * @param type mark the type of file such as Wechat、QQ
     */
    private fun checkFileOfDirectoryImage(
            fileArr: Array<File>,
            constraint: Array<out String>,
            type: Int
    ) {
        // Depth-first recursion: a directory is fully walked before its later siblings. Child
        // lists that are null or empty are not recursed into.
        for (file in fileArr) {
            if (file.isDirectory) {
                if (!isStop) {
                    val fileList = Utils.getFileList(file.absolutePath)
                    if (fileList != null && fileList.isNotEmpty()) {
                        checkFileOfDirectoryImage(fileList, constraint, type)
                    }
                }
            } else {
                if (!isStop) {
                    val length1 = file.length()
                    val path = file.path
                    LogUtils.w(
                            "GlobalDocLivedata",
                            "外部存储遍历到的文件，path =$path"
                    )

                    //Order : docFile (including apk) -> video -> audio -> image
                    LogUtils.w(
                            "GlobalDocLivedata",
                            "isValidFile，path =$path"
                    )
                    // Files of 1024 bytes or less are ignored entirely; a 1024-byte file is
                    // skipped while a 1025-byte one is classified.
                    if (length1 > 1024) {
                        //judge whether the file is a doc
                        if (ImageLeiUtil.isDocFile(path)) {
                            // Matches ".apk" anywhere in the path, so names ending in ".apk.1"
                            // also take this branch.
                            if (path.contains(".apk")) {//filter apk files without name or icon
                                try {
                                    var apkPath = path
                                    // Such a file is renamed on disk to the path from
                                    // AppUtil.filterPath before reading it. Package info and the
                                    // reported path then use apkPath, not the original name.
                                    if (path.contains(".apk.1")) {
                                        apkPath = AppUtil.filterPath(path)!!
                                        renameFile(path, apkPath)
                                    }
                                    val file1 = File(apkPath)
                                    val apkInfo =
                                            AppUtil.getApkInfo(file1.absolutePath, App.instance)
                                    // Apks lacking a label or icon are dropped; continue moves
                                    // straight to the next file in the loop.
                                    if (apkInfo.appName == null || apkInfo.icon == null || apkInfo.appName!!.isEmpty()) {
                                        continue
                                    }
                                    val fileInfo = DocFileInfo(
                                            file1.lastModified(),
                                            apkPath, length1, false, type,
                                            apkInfo.icon
                                    )
                                    // fileType codes used here: 0 image, 1 video, 2 document or
                                    // apk, 3 audio, 4 archive.
                                    fileInfo.fileType = 2
                                    fileInfo.name = apkInfo.appName
                                    callback(fileInfo)
                                } catch (e: Exception) {
                                }
                            } else {
                                val fileInfo = DocFileInfo(
                                        file.lastModified(),
                                        path, length1, false, type
                                )
                                // Archives are a subset of document files here, so they are tested
                                // inside the document branch and get code 4 instead of 2.
                                if (ImageLeiUtil.isZipFile(path)) {
                                    fileInfo.fileType = 4
                                } else {
                                    fileInfo.fileType = 2
                                }
                                callback(fileInfo)
                            }
                        } else {
                            // Checked in order video, audio, image; the first match wins and a
                            // file matching none produces no callback.
                            if (ImageLeiUtil.isVideo(path)) {
                                val fileInfo = DocFileInfo(
                                        file.lastModified(),
                                        path, length1, false, type
                                )
                                fileInfo.fileType = 1
                                callback(fileInfo)
                            } else if (ImageLeiUtil.isAudio(path)) {
                                val fileInfo = DocFileInfo(
                                        file.lastModified(),
                                        path, length1, false, type
                                )
                                fileInfo.fileType = 3
                                callback(fileInfo)
                            } else if (isImage(file.path)) {
                                val fileInfo = DocFileInfo(
                                        file.lastModified(),
                                        path, length1, false, type
                                )
                                fileInfo.fileType = 0
                                callback(fileInfo)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @param oldPath path of an apk file whose name does not end with .apk
     * @param newPath target path
     */
    private fun renameFile(oldPath: String, newPath: String) {
        // Either path being empty makes this a no-op, and the boolean from renameTo is not
        // checked.
        if (TextUtils.isEmpty(oldPath)) {
            return
        }
        if (TextUtils.isEmpty(newPath)) {
            return
        }
        val oldFile = File(oldPath)//source file
        val newFile = File(newPath)//target file
        oldFile.renameTo(newFile)
    }

    companion object {
        private val TAG = TencentInfoManager::class.java.simpleName

        /**
         * Only the header is parsed, so no pixel memory is allocated. BitmapFactory leaves
         * outWidth and outHeight at -1 when the file cannot be decoded, which is what the return
         * tests.
         */
        fun isImage(path: String): Boolean {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // 作用是，分配 bitmap 时，返回是一个null，它保证不会进行像素分配，相反，只拿到一些范围 里的信息，像宽/高，
            BitmapFactory.decodeFile(path, options)
            return options.outWidth != -1 && options.outHeight != -1
        }
    }

}
