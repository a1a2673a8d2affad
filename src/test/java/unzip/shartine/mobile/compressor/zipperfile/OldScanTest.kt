/*
 * Runs GlobalAllLivedata's full scan over files written to emulated storage, with EmptyMedia
 * registered for MediaStore so that only files on disk are found. The test subscribes to ScanEvent
 * on RxBus before starting, because an event posted earlier would be missed. It then drains the
 * main looper until an event arrives or 10 s pass. Finally it checks the single event's type, the
 * completion flag and the fileType each found file was given.
 */
package unzip.shartine.mobile.compressor.zipperfile

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata

/** The storage scan finds the files under the emulated storage, sorts them by kind and posts the end. */
@RunWith(RobolectricTestRunner::class)
class OldScanTest {
    /** An empty media library, as on a device with no pictures, videos or music. */
    class EmptyMedia : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns a cursor that has the usual media columns but no rows, whatever uri, projection
         * or selection is asked for.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(
            arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DURATION))
        /**
         * Writes are accepted and do nothing: no type, no inserted uri, zero rows deleted or
         * updated.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun write(path: String, size: Int) = File(Environment.getExternalStorageDirectory(), path).apply {
        parentFile!!.mkdirs()
        // Exactly size bytes, all 'a', so each file's length is fixed by the test.
        writeBytes(ByteArray(size) { 'a'.code.toByte() })
    }

    @Before
    fun fresh() = ScanStorage.fresh()

    @Test
    fun findsChatAndDownloadFilesByKindAndPostsTheEnd() {
        Robolectric.setupContentProvider(EmptyMedia::class.java, MediaStore.AUTHORITY)
        val pdf = write("Download/report.pdf", 4096)
        val zip = write("Tencent/MicroMsg/Download/photos.zip", 4096)
        val docx = write("Tencent/QQfile_recv/notes.docx", 2048)
        write("Download/tiny.txt", 100)
        val events = mutableListOf<ScanEvent>()
        // Subscribed before the scan starts so the end event cannot be posted first and lost.
        RxBus.getInstance().toFlowable(ScanEvent::class.java).subscribe { events.add(it) }

        val scan = GlobalAllLivedata.instance
        scan.startServiceManager()
        scan.startThread()
        val deadline = System.currentTimeMillis() + 10_000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // single() fails if no event arrived before the deadline or if more than one did.
        assertEquals("TYPE_ALL", events.single().various)
        assertTrue(scan.isAllScanCompleted())
        val kinds = scan.getDocInfoList().associate { File(it.imgPath).name to it.fileType }
        // The pdf and docx get kind 2 and the zip kind 4; the 100-byte tiny.txt must not appear,
        // so the map holds exactly these three.
        assertEquals(mapOf(pdf.name to 2, zip.name to 4, docx.name to 2), kinds)
    }
}
