package unzip.shartine.mobile.compressor.zipperfile

import java.io.File
import org.robolectric.shadows.ShadowEnvironment
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.GlobalZipFileLivedata

/**
 * The old scanners run once per process and their folder lists keep the storage path of the first
 * scan. Tests that scan start as a new process would: one fixed, emptied storage folder and no scan
 * done yet.
 */
object ScanStorage {
    fun fresh() {
        val storage = File("target/old-scan-storage").absoluteFile
        storage.deleteRecursively()
        storage.mkdirs()
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        for (scan in listOf(GlobalAllLivedata::class.java, GlobalZipFileLivedata::class.java)) {
            scan.getDeclaredField("globalData").apply { isAccessible = true }.set(null, null)
        }
    }
}
