/*
 * Scans fixed sets of storage directories for audio files on a small thread pool and hands each
 * match to registered listeners. A start method clears the stop flag and queues a scan task for
 * kind 0 (all), 1 or 2; the task picks one of the enum directory lists according to
 * AppUtil.isOverAndroidSdk29(), walks each existing directory recursively and reports qualifying
 * files as DocFileInfo. When a walk ends with the flag still clear, it posts ScanAudioOverEvent on
 * RxBus. All tasks share the one volatile isStop flag, so stopThread halts every running scan and
 * any later start call clears it again; matches are not stored, so listeners must be added before
 * a scan starts.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.audio

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanAudioOverEvent
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio.AllAudio11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio.AllAudioEnum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio.QQAudio11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio.QQAudioEnum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio.WechatAudio11Enum
import unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio.WechatAudioEnum
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

class AudioInfoManager {
	
	/**
	 * Set from the caller's thread and read by pool threads; volatile makes a stop request visible
	 * to scans already running.
	 */
	@Volatile
	private var isStop = false
	private val listeners: MutableList<OnAudioDataChangeListener> = ArrayList<OnAudioDataChangeListener>()

	private lateinit var executorService: ExecutorService

	init {
		try {
			// Pool size is the processor count capped at 3: 8 cores give 3 threads, 2 cores give
			// 2; extra scan tasks wait in the executor's queue.
			val cpuNum = Runtime.getRuntime().availableProcessors()
			var num = Runtime.getRuntime().availableProcessors()
			if (cpuNum > 3) {
				num = 3
			}
			executorService = Executors.newFixedThreadPool(num)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun stopThread() {
		Log.w("GlobalAudioLivedata", " stopThread()")
		isStop = true
	}

	//扫面全部音频文件
	fun startAllScan() {
		// Because the flag is shared, this also cancels an earlier stopThread for any task still
		// running.
		isStop = false
		executorService.execute(AudioStorageScanThread(0))
	}

	//扫面微信音频文件
	fun startWechatScan() {
		isStop = false
		executorService.execute(AudioStorageScanThread(1))
	}

	//扫面QQ音频文件
	fun startQQScan() {
		isStop = false
		executorService.execute(AudioStorageScanThread(2))
	}

	/*
	 *    index=0 all, index=1 wechat, index=2 qq
	 */
	inner class AudioStorageScanThread(private val type: Int) : Runnable {
		/**
		 * Only the pre-29 all-audio list passes its own isFilter value; every other branch passes
		 * false.
		 */
		override fun run() {
			try {
				LogUtils.w("GlobalAudioLivedata", "-------------外部存储空间遍历")
				if (AppUtil.isOverAndroidSdk29()) {
					when (type) {
						0 -> {
							for (a in AllAudio11Enum.values()) {
								if ("yingyongbao"!="vivo" || !a.path.contains("/999/")) {
									try {
										if (File(a.path).exists()) {
											// Each root directory has its own try, so an exception
											// from one root is logged and the loop moves on to the
											// next.
											checkFileOfDirectoryImage(Utils.getFileList(a.path), a.constraint, 0, false)
										}
									} catch (e: Exception) {
										Log.w("GlobalAudioLivedata", "AllAudio11Enum unused1 =$e")
									}
								}
							}
							// A stopped walk returns early at every level, and the event is
							// skipped, so listeners get no completion signal for a cancelled scan.
							if (!isStop) {
								RxBus.getInstance().post(ScanAudioOverEvent("all_scan"))
							}
						}
						1 -> {
							for (a in WechatAudio11Enum.values()) {
								if ("yingyongbao"!="vivo" || !a.path.contains("/999/")) {
									try {
										if (File(a.path).exists()) {
											checkFileOfDirectoryImage(Utils.getFileList(a.path), a.constraint, 1, false)
										}
									} catch (e: Exception) {
										Log.w("GlobalAudioLivedata", "WechatAudio11Enum unused1 =$e")
									}
								}
							}
							if (!isStop) {
								RxBus.getInstance().post(ScanAudioOverEvent("wechat_scan"))
							}
						}
						2 -> {
							for (a in QQAudio11Enum.values()) {
								if ("yingyongbao"!="vivo" || !a.path.contains("/999/")) {
									try {
										if (File(a.path).exists()) {
											checkFileOfDirectoryImage(Utils.getFileList(a.path), a.constraint, 2, false)
										}
									} catch (e: Exception) {
										Log.w("GlobalAudioLivedata", "QQAudio11Enum unused1 =$e")
									}
								}
							}
							if (!isStop) {
								RxBus.getInstance().post(ScanAudioOverEvent("qq_scan"))
							}
						}
					}
				} else {
					when (type) {
						0 -> {
							for (a in AllAudioEnum.values()) {
								try {
									if (File(a.path).exists()) {
										checkFileOfDirectoryImage(Utils.getFileList(a.path), a.constraint, 0, a.isFilter)
									}
								} catch (e: Exception) {
									Log.w("GlobalAudioLivedata", "AllAudioEnum unused1 =$e")
								}
							}
							if (!isStop) {
								RxBus.getInstance().post(ScanAudioOverEvent("all_scan"))
							}
						}
						1 -> {
							for (a in WechatAudioEnum.values()) {
								try {
									if (File(a.path).exists()) {
										checkFileOfDirectoryImage(Utils.getFileList(a.path), a.constraint, 1, false)
									}
								} catch (e: Exception) {
									Log.w("GlobalAudioLivedata", "WechatAudioEnum unused1 =$e")
								}
							}
							if (!isStop) {
								RxBus.getInstance().post(ScanAudioOverEvent("wechat_scan"))
							}
						}
						2 -> {
							for (a in QQAudioEnum.values()) {
								try {
									if (File(a.path).exists()) {
										checkFileOfDirectoryImage(Utils.getFileList(a.path), a.constraint, 2, false)
									}
								} catch (e: Exception) {
									Log.w("GlobalAudioLivedata", "WechatAudioEnum unused1 =$e")
								}
							}
							if (!isStop) {
								RxBus.getInstance().post(ScanAudioOverEvent("qq_scan"))
							}
						}
					}
				}
			} catch (e: Exception) {
				// Catches anything outside the per-directory handlers, such as a failure in the
				// SDK check, so the pool thread ends the task quietly.
				Log.w("GlobalAudioLivedata", "AudioStorageScanThread unused1 =$e")
			}
		}
	}

	/**
	 * 通知监听者扫描到的音频文件
	 */
	private fun callback(msg: DocFileInfo) {
		// Runs on the pool thread that found the file, not on the main thread.
		for (listener in listeners) {
			listener.changeAudio(msg)
		}
	}

	fun setListener(listener: OnAudioDataChangeListener) {
		listeners.add(listener)
	}

	fun removeListener(listener: OnAudioDataChangeListener) {
		listeners.remove(listener)
	}

	//遍历目录下音频
	private fun checkFileOfDirectoryImage(fileArr: Array<File>, constraint: Array<String>, type: Int, isFilter: Boolean) {
		for (f in fileArr) {
			if (f.isDirectory) {
				if (!isStop) {
					val fileList = Utils.getFileList(f.absolutePath)
					if (fileList != null && fileList.isNotEmpty()) {
						checkFileOfDirectoryImage(fileList, constraint, type, isFilter)
					}
				}
			} else {
				if (!isStop) {
					val size = f.length()
					val path = f.path
					LogUtils.w("GlobalAudioLivedata", "外部存储遍历到的音频文件，path =$path")
					// Files must exceed 1024 bytes (1024 is skipped, 1025 passes), meet the
					// directory's constraint and be recognised as audio.
					if (size > 1024 && ImageLeiUtil.isAccordConstraint(path, constraint, isFilter) && ImageLeiUtil.isAudio(path)) {
						// The test is a substring match on the whole path, so a directory name
						// containing either text also excludes every file beneath it.
						if (!path.contains("rai") && !path.contains("temp11")) {
							// The scan kind is stored in DocFileInfo, so a listener can tell which
							// scan produced the file.
							val dfi = DocFileInfo(f.lastModified(), path, size, false, type)
							callback(dfi)
						}
					}
				}
			}
		}
	}

	companion object {
		private val TAG = AudioInfoManager::class.java.simpleName
	}
}
