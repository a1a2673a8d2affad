/*
 * Builds AppFilesViewModel by hand over a real Room database, FileIndex and AppFileAccessGateway,
 * then sets its format and keyword flows and reads the listed names. The WECHAT source lists files
 * from the WeiXin folder and the com.tencent.mm data folder but not other Download files.
 */
package unzip.shartine.mobile.feature.filemanage

import android.app.AppOpsManager
import android.content.Context
import android.os.Environment
import android.os.Process
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import common.FileCacheCleaner
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.core.data.internal.TaskRecordRepositoryImpl
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.feature.filemanage.appfiles.AppFilesViewModel
import unzip.shartine.mobile.feature.filemanage.appfiles.AppFormat
import unzip.shartine.mobile.fileaccess.AppFileAccessGateway
import unzip.shartine.mobile.testing.deviceStorage

/** A source app's screen lists the files in that app's folders, narrowed by format and search. */
@RunWith(RobolectricTestRunner::class)
class AppFilesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideDatabase(context)
    private val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(context))
    private val root = Environment.getExternalStorageDirectory()

    /**
     * Closes the database that each test instance opens.
     */
    @After
    fun close() = db.close()

    private fun grantStorage() {
        deviceStorage()
        (context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
    }

    private fun write(path: String) = File(root, path).apply { parentFile!!.mkdirs(); writeText(path) }

    /**
     * The source is the "app_source" entry in SavedStateHandle; the gateway, its record repository
     * and the view model share the same index.
     */
    private fun viewModel(source: String) = AppFilesViewModel(SavedStateHandle(mapOf("app_source" to source)), index, AppFileAccessGateway(context, index, TaskRecordRepositoryImpl(db.taskRecordDao(), index, context.getSharedPreferences("records", Context.MODE_PRIVATE))))

    private fun names(vm: AppFilesViewModel, count: Int): List<String> {
        // Polls up to 2000 times, idling the main looper and sleeping 10 ms between checks, about
        // 20 seconds at most; once the list has the wanted size, the sorted names are returned.
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.files.value.size == count) return vm.files.value.map { it.name }.sorted()
            Thread.sleep(10)
        }
        // On timeout the names listed so far are returned, so the failing assertion shows them.
        return vm.files.value.map { it.name }.sorted()
    }

    @Test
    fun listsWechatFilesByFormatAndSearch() {
        grantStorage()
        write("Download/WeiXin/report.pdf")
        write("Download/WeiXin/photo.jpg")
        write("Android/data/com.tencent.mm/MicroMsg/Download/pack.zip")
        write("Download/other.txt")
        val vm = viewModel("WECHAT")
        // other.txt lies outside the source's folders, so three files are listed.
        assertEquals(listOf("pack.zip", "photo.jpg", "report.pdf"), names(vm, 3))
        vm.format.value = AppFormat.IMAGE
        assertEquals(listOf("photo.jpg"), names(vm, 1))
        vm.format.value = AppFormat.ALL
        // Format goes back to ALL first, so the keyword alone narrows the list to report.pdf.
        vm.keyword.value = "rep"
        assertEquals(listOf("report.pdf"), names(vm, 1))
    }
}
