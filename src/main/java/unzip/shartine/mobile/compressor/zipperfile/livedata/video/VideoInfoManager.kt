/*
 * Scans fixed storage directories for video files on a background pool and passes each match to
 * the registered listeners. A start call picks a scan kind (0 for all, 1 for the Wechat set, 2 for
 * the QQ set) and queues a VideoStorageScanThread. That task picks an enum path table by SDK
 * level, lists each existing root and hands the listing to the recursive
 * checkFileOfDirectoryImage. Each qualifying file becomes a DocFileInfo delivered through callback
 * on the pool thread. A scan that finishes before stopThread is called posts a ScanVideoOverEvent
 * carrying its kind on RxBus.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.video

import android.util.Log

import com.blankj.utilcode.util.LogUtils

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanVideoOverEvent
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video.AllVideo11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video.AllVideoEnum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video.QQVideoEnum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video.QQideo11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video.WechatVideo11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video.WechatVideoEnum
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

class VideoInfoManager {
  /**
   * Copy-on-write so listeners can be added or removed from other threads while callback iterates
   * on a pool thread; each iteration sees the list as it was when the iteration began.
   */
  private val listeners = CopyOnWriteArrayList<OnVideoDataChangeListener>()
  private lateinit var executorService: ExecutorService
  /**
   * Volatile because it is written on the caller's thread and read by pool threads during
   * recursion. It is shared by every running scan, so one stop halts all of them and suppresses
   * their completion events.
   */
  @Volatile
  private var isStop = false
  private var fileType: Int = 0

  init {
    try {
      val pool = Runtime.getRuntime().availableProcessors()
      // Caps the pool at three threads: 8 cores gives 3 and 2 cores gives 2. At most that many
      // scans run at once, and further start calls queue behind them.
      val corePoolSize = if (pool > 3) 3 else pool
      executorService = Executors.newFixedThreadPool(corePoolSize)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun stopThread() {
    Log.w("GlobalVideoLivedata", "stopThread()")
    // Does not interrupt or cancel tasks. Running scans notice the flag at their next file or
    // directory entry, and any later start call resets it to false.
    isStop = true
  }

  fun startAllScan() {
    // Clearing the shared flag here also lets scans that were stopped but are still iterating
    // carry on collecting files.
    isStop = false
    // Each scan reports the type it was started with; this field only records the latest start
    // call.
    fileType = 0
    executorService.execute(VideoStorageScanThread(0))
  }

  fun startWechatScan() {
    isStop = false
    fileType = 1
    executorService.execute(VideoStorageScanThread(1))
  }

  fun startQQScan() {
    isStop = false
    fileType = 2
    executorService.execute(VideoStorageScanThread(2))
  }

  /**
   * Runnable for one scan kind. A kind other than 0, 1 or 2 matches no branch, so the task
   * finishes without scanning or posting an event.
   */
  inner class VideoStorageScanThread(private val type: Int) : Runnable {
    //外部存储
    override fun run() {
      val fileType = type
      try {
        LogUtils.w(TAG, "-------------外部存储空间视频扫描遍历")

        // When AppUtil.isOverAndroidSdk29() is true the *11Enum tables are used, otherwise the
        // older tables; both branches then run the same per-root loop.
        if (AppUtil.isOverAndroidSdk29()) {
          //安卓11以上适配
          when (type) {
            0 -> {
              android11VideoEnum@ for (scanEnum in AllVideo11Enum.values()) {
                // the vivo channel skips paths containing "/999/"
                if ("yingyongbao" == "vivo" && scanEnum.path.contains("/999/")) {
                  continue@android11VideoEnum
                }
                // A failure on one root is logged, and the loop continues with the next root.
                try {
                  val files = File(scanEnum.path)
                  if (files.exists()) {
                    val fileArr = Utils.getFileList(scanEnum.path)
                    this@VideoInfoManager.checkFileOfDirectoryImage(fileArr, scanEnum.constraint, fileType)
                  }
                } catch (e: Exception) {
                  Log.w("GlobalVideoLivedata", "AllVideo11Enum unused1 =$e")
                }
              }
              // After a stop the remaining roots are still listed, but the recursion skips every
              // entry, so the loop ends quickly and no event is posted.
              if (!isStop) {
                RxBus.getInstance().post(ScanVideoOverEvent(fileType))
              }
            }
            1 -> {
              wechatVideo11Enum@ for (scanEnum in WechatVideo11Enum.values()) {
                if ("yingyongbao" == "vivo" && scanEnum.path.contains("/999/")) {
                  continue@wechatVideo11Enum
                }
                try {
                  val files = File(scanEnum.path)
                  if (files.exists()) {
                    val fileArr = Utils.getFileList(scanEnum.path)
                    this@VideoInfoManager.checkFileOfDirectoryImage(fileArr, scanEnum.constraint, fileType)
                  }
                } catch (e: Exception) {
                  Log.w("GlobalVideoLivedata", "WechatVideo11Enum unused1 =$e")
                }
              }
              if (!isStop) {
                RxBus.getInstance().post(ScanVideoOverEvent(fileType))
              }
            }
            2 -> {
              qqVideo11Enum@ for (scanEnum in QQideo11Enum.values()) {
                if ("yingyongbao" == "vivo" && scanEnum.path.contains("/999/")) {
                  continue@qqVideo11Enum
                }
                try {
                  val files = File(scanEnum.path)
                  if (files.exists()) {
                    val fileArr = Utils.getFileList(scanEnum.path)
                    this@VideoInfoManager.checkFileOfDirectoryImage(fileArr, scanEnum.constraint, fileType)
                  }
                } catch (e: Exception) {
                  Log.w("GlobalVideoLivedata", "QQVideoAndroidData11Enum unused1 =$e")
                }
              }
              if (!isStop) {
                RxBus.getInstance().post(ScanVideoOverEvent(fileType))
              }
            }
          }
        } else {
          when (type) {
            0 -> {
              for (scanEnum in AllVideoEnum.values()) {
                try {
                  val files = File(scanEnum.path)
                  if (files.exists()) {
                    val fileArr = Utils.getFileList(scanEnum.path)
                    this@VideoInfoManager.checkFileOfDirectoryImage(fileArr, scanEnum.constraint, fileType)
                  }
                } catch (e: Exception) {
                  Log.w("GlobalVideoLivedata", "AllVideoEnum unused1 =$e")
                }
              }
              if (!isStop) {
                RxBus.getInstance().post(ScanVideoOverEvent(fileType))
              }
            }
            1 -> {
              for (scanEnum in WechatVideoEnum.values()) {
                try {
                  val files = File(scanEnum.path)
                  if (files.exists()) {
                    val fileArr = Utils.getFileList(scanEnum.path)
                    this@VideoInfoManager.checkFileOfDirectoryImage(fileArr, scanEnum.constraint, fileType)
                  }
                } catch (e: Exception) {
                  Log.w("GlobalVideoLivedata", "WechatVideoEnum unused1 =$e")
                }
              }
              if (!isStop) {
                RxBus.getInstance().post(ScanVideoOverEvent(fileType))
              }
            }
            2 -> {
              for (scanEnum in QQVideoEnum.values()) {
                try {
                  val files = File(scanEnum.path)
                  if (files.exists()) {
                    val fileArr = Utils.getFileList(scanEnum.path)
                    this@VideoInfoManager.checkFileOfDirectoryImage(fileArr, scanEnum.constraint, fileType)
                  }
                } catch (e: Exception) {
                  Log.w("GlobalVideoLivedata", "WechatVideoEnum unused1 =$e")
                }
              }
              if (!isStop) {
                RxBus.getInstance().post(ScanVideoOverEvent(fileType))
              }
            }
          }
        }
      } catch (e: Exception) {
        // Catches anything the per-root handlers did not, for example a failure in the SDK check;
        // in that case no completion event is posted.
        Log.w("GlobalVideoLivedata", "VideoStorageScanThread unused1 =$e")
      }
    }
  }

  /**
   * Listeners receive each file synchronously on the scanning pool thread, and a slow listener
   * delays the scan that found the file.
   */
  private fun callback(msg: DocFileInfo) {
    for (listener in listeners) {
      listener.changeVideo(msg)
    }
  }

  fun setListener(listener: OnVideoDataChangeListener) {
    // Adding the same listener twice registers it twice, so it gets every file twice;
    // removeListener drops only one occurrence per call.
    listeners.add(listener)
  }

  fun removeListener(listener: OnVideoDataChangeListener) {
    listeners.remove(listener)
  }

  /**
   * 自动递归遍历内存所有文件
   * @param file         遍历的文件目录
   * @param constraint   约束条件
   * @param type         回调的文件类型
   */
  private fun checkFileOfDirectoryImage(file: Array<File>, constraint: Array<out String>, type: Int) {
    // Depth-first traversal: a subdirectory is fully walked before its later siblings. The isStop
    // checks sit inside the loop, so a stop skips the remaining entries at every level of the
    // recursion.
    for (value in file) {
      when {
        value.isDirectory -> {//判断其是否为文件夹
          if(isStop){
            continue
          }
          val subFile = Utils.getFileList(value.absolutePath)
          // Null or empty listings are skipped, so an unreadable or empty folder contributes
          // nothing.
          if (subFile == null || subFile.isEmpty()) continue
          checkFileOfDirectoryImage(subFile, constraint, type)
        }else -> { //判断其是否为文件
          if(isStop){
            continue
          }
          val length = value.length()
          val filePath = value.path
          LogUtils.w("GlobalVideoLivedata", "视频扫描==外部存储遍历到的文件，path =$filePath")
          //判断大小必须大于1KB
          if (length > 1024) {
            //判断其是否为视频
            if (ImageLeiUtil.isAccordConstraint(filePath, constraint)
              && ImageLeiUtil.isVideo(filePath)
            ) {
              // Only files larger than 1024 bytes whose path passes both the constraint check and
              // the video check get here; a file of exactly 1024 bytes is left out.
              callback(DocFileInfo(
                value.lastModified(),
                filePath,
                length,
                false,
                type))
            }
          }
        }
      }
    }
  }

  companion object {
    private val TAG = VideoInfoManager::class.java.simpleName
  }


}
