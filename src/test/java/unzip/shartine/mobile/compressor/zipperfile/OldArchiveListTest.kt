package unzip.shartine.mobile.compressor.zipperfile

import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.FileZipActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.ZipListActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.fragment.FragmentAppDocZip
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity

/**
 * The old archive list scans the storage and lists the archives it finds, with their count; the
 * old "pick files to compress" screen hands the files ticked on its pages to the compress screen.
 */
@RunWith(RobolectricTestRunner::class)
class OldArchiveListTest {
    @Before
    fun fresh() = ScanStorage.fresh()

    private fun write(path: String) = File(Environment.getExternalStorageDirectory(), path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(4096))
    }

    @Test
    fun listsTheArchivesFoundOnTheStorage() {
        Robolectric.setupContentProvider(OldScanTest.EmptyMedia::class.java, MediaStore.AUTHORITY)
        write("Download/backup.zip")
        write("Tencent/QQfile_recv/photos.7z")
        write("Download/report.pdf")
        val activity = Robolectric.buildActivity(FileZipActivity::class.java).setup().get()
        val hint = activity.findViewById<View>(R.id.tv_hint)
        idleUntil { hint.visibility == View.VISIBLE }
        assertEquals("压缩包(2)", activity.findViewById<TextView>(R.id.tv_recovered).text.toString())
        val names = activity.adapter.getSelectAllItem().flatMap { group -> group.children.map { File(it.imgPath).name } }
        assertEquals(listOf("backup.zip", "photos.7z"), names.sorted())
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun pickListSendsTheTickedDocumentToCompress() {
        Robolectric.setupContentProvider(OldScanTest.EmptyMedia::class.java, MediaStore.AUTHORITY)
        val pdf = write("Download/report.pdf")
        write("Download/plan.docx")
        val activity = Robolectric.buildActivity(ZipListActivity::class.java).setup().get()
        idleUntil { GlobalAllLivedata.instance.isAllScanCompleted() }
        activity.findViewById<ViewPager>(R.id.vpg_file_recovered).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<FragmentAppDocZip>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_file_name).text == "report.pdf" }
        row.findViewById<View>(R.id.iv_select).performClick()
        idleUntil { activity.findViewById<TextView>(R.id.tv_select_num).text == "已选择(1项)" }
        Thread.sleep(200)

        activity.findViewById<View>(R.id.btn_zip_operation).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ZipFileSetActivity::class.java.name, started.component!!.className)
        assertEquals(listOf(pdf.path), started.getSerializableExtra("ZIP_FILE_LIST"))
    }
}
