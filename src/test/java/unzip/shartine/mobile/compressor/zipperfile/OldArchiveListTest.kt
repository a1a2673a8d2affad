/*
 * Checks the old archive list and pick-list screens, and the global scans behind them. Most tests
 * reset with ScanStorage.fresh() and register OldScanTest.EmptyMedia for MediaStore, so only files
 * written to the emulated storage can be found. idleUntil drains the main looper in 20 ms steps
 * for up to 10 s, giving work from other threads time to reach it. FileZipActivity must list
 * archives and keep a deleted one gone, ZipListActivity must hand a ticked file to
 * ZipFileSetActivity, all three scans must end complete, and VideoZipRestoredAdapter must tick all
 * rows without calling onChecked.
 */
package unzip.shartine.mobile.compressor.zipperfile

import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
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
import unzip.shartine.mobile.compressor.zipperfile.adapter.zip_list.VideoZipRestoredAdapter
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.GlobalApkFileLivedata
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.GlobalDocLivedata
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.GlobalZipFileLivedata
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.FileZipActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.ZipListActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.fragment.FragmentAppDocZip
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity

/**
 * The old archive list scans the storage and lists the archives it finds, with their count; the
 * old "pick files to compress" screen hands the files ticked on its pages to the compress screen.
 * The old scans that share one end event each count only their own.
 */
@RunWith(RobolectricTestRunner::class)
class OldArchiveListTest {
    @Before
    fun fresh() = ScanStorage.fresh()

    /**
     * Writes 4096 bytes under the emulated storage, creating any missing parent folders.
     */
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
        // The hint turning visible is taken as the sign that the scan has ended and the list is
        // filled.
        idleUntil { hint.visibility == View.VISIBLE }
        // The label's count is 2, for the .zip and the .7z; the .pdf is not an archive.
        assertEquals("压缩包(2)", activity.findViewById<TextView>(R.id.tv_recovered).text.toString())
        val names = activity.adapter.getSelectAllItem().flatMap { group -> group.children.map { File(it.imgPath).name } }
        // Sorted, because the order of the groups and their children is not what is being checked.
        assertEquals(listOf("backup.zip", "photos.7z"), names.sorted())
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Stops once done is true, or after 10 s without failing; the assertion that follows
        // reports a timeout.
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
        // Page 2 is the one holding FragmentAppDocZip; single() below fails if none or more than
        // one such fragment exists.
        activity.findViewById<ViewPager>(R.id.vpg_file_recovered).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<FragmentAppDocZip>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // RecyclerView creates its rows only on layout, so the list is measured and laid out at
        // 1080x1920 before its children are read.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_file_name).text == "report.pdf" }
        row.findViewById<View>(R.id.iv_select).performClick()
        // The selected-count label showing one item confirms that the tick reached the activity
        // before the compress button is pressed.
        idleUntil { activity.findViewById<TextView>(R.id.tv_select_num).text == "已选择(1项)" }
        Thread.sleep(200)

        activity.findViewById<View>(R.id.btn_zip_operation).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ZipFileSetActivity::class.java.name, started.component!!.className)
        // The compress screen must receive exactly the pdf's path under ZIP_FILE_LIST, and not the
        // unticked docx.
        assertEquals(listOf(pdf.path), started.getSerializableExtra("ZIP_FILE_LIST"))
    }

    @Test
    fun aDeletedArchiveStaysGoneWhenTheListOpensAgain() {
        Robolectric.setupContentProvider(OldScanTest.EmptyMedia::class.java, MediaStore.AUTHORITY)
        write("Download/backup.zip")
        val old = write("Download/old.zip")
        val first = Robolectric.buildActivity(FileZipActivity::class.java).setup().get()
        idleUntil { first.findViewById<View>(R.id.tv_hint).visibility == View.VISIBLE }
        val item = first.adapter.getSelectAllItem().flatMap { it.children }.single { it.imgPath == old.path }
        item.isSelect = true
        // Deleting must remove the file from disk as well as from the list.
        first.deleteSelectedItem(listOf(item))
        assertEquals(false, old.exists())

        // There is no wait here: right after setup the new activity must list backup.zip alone,
        // without old.zip.
        val again = Robolectric.buildActivity(FileZipActivity::class.java).setup().get()
        assertEquals(listOf("backup.zip"), again.adapter.getSelectAllItem().flatMap { group -> group.children.map { File(it.imgPath).name } })
    }

    @Test
    fun theArchiveApkAndDocumentScansEachCountOnlyTheirOwnEnd() {
        Robolectric.setupContentProvider(OldScanTest.EmptyMedia::class.java, MediaStore.AUTHORITY)
        write("Download/backup.zip")
        val docs = GlobalDocLivedata.getInstance()
        val apks = GlobalApkFileLivedata.getInstance()
        val zips = GlobalZipFileLivedata.getInstance()
        docs.startThread("TYPE_ALL")
        apks.startThread()
        zips.startThread()
        // All three scans run at once here, so each must tell its own end apart from the others'.
        idleUntil { docs.isAllScanCompleted() && apks.isAllScanCompleted && zips.isAllScanCompleted() }
        Thread.sleep(1000) // each scan has ended: a scan that counted another's end has gone below zero by now
        shadowOf(Looper.getMainLooper()).idle()
        // Completion is read again after the pause and a looper drain, so a flag that changed
        // after counting another scan's end fails here.
        assertEquals(listOf(true, true, true), listOf(docs.isAllScanCompleted(), apks.isAllScanCompleted, zips.isAllScanCompleted()))
    }

    @Test
    fun pickListTicksAllWithoutReportingATickPerRow() {
        // A plain Activity hosts the adapter on its own, with no scan behind it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = VideoZipRestoredAdapter(activity, ArrayList())
        var reported = 0
        adapter.setAdapterDelegate(object : DocAdapterCallback {
            override fun onChecked(imageInfo: DocFileInfo, position: Int) { reported++ }
            override fun onMyLongClick(imageInfo: DocFileInfo, position: Int) {}
        })
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Two rows, neither selected to begin with.
        adapter.updateList(listOf("a.mp4", "b.mp4").map { DocFileInfo(0L, "/sdcard/Movies/$it", 10L, false, 0) }, true)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Both flags true ticks every row, and the relayout rebinds them: both rows must end up
        // selected, yet onChecked must not have run even once.
        adapter.showSelectIcon(true, true)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, adapter.getSelectedItem().size)
        assertEquals(0, reported)
    }
}
