package unzip.shartine.mobile.feature.filemanage

import android.app.AppOpsManager
import android.content.Context
import android.os.Environment
import android.os.Process
import common.FileCacheCleaner
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.data.internal.TaskRecordRepositoryImpl
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.feature.filemanage.library.LibraryPickActivity
import unzip.shartine.mobile.feature.filemanage.library.LibraryPickActivity_GeneratedInjector
import unzip.shartine.mobile.feature.filemanage.library.LibraryViewModel
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.fileaccess.AppFileAccessGateway
import unzip.shartine.mobile.testing.HiltTestApp
import unzip.shartine.mobile.testing.clickText

class LibraryPickTestApp : HiltTestApp() {
    override val injectors = listOf(LibraryPickActivity_GeneratedInjector::class.java)

    override fun inject(screen: Any) {
        (screen as LibraryPickActivity).apply {
            val db = DatabaseModule.provideDatabase(this@LibraryPickTestApp)
            val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(this@LibraryPickTestApp))
            fileAccess = AppFileAccessGateway(this@LibraryPickTestApp, index,
                TaskRecordRepositoryImpl(db.taskRecordDao(), index, getSharedPreferences("records", MODE_PRIVATE)))
            val ops = FileOperations(index, FileCatalogRepositoryImpl(this@LibraryPickTestApp), FileCacheCleaner(this@LibraryPickTestApp))
            viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + LibraryViewModel::class.java.canonicalName, LibraryViewModel(index, ops, Analytics()))
        }
    }
}

/** F5: the library picker browses folders from the storage root, into a folder and back out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibraryPickTestApp::class, qualifiers = "w400dp-h2000dp")
class LibraryPickTest {
    @Test
    fun browsesIntoAFolderAndBack() {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        (app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val root = Environment.getExternalStorageDirectory()
        File(root, "Box/inner.zip").apply { parentFile!!.mkdirs(); writeText("z") }
        File(root, "top.txt").writeText("t")

        val activity = Robolectric.buildActivity(LibraryPickActivity::class.java).setup().get()
        waitFor(20_000) { "Box" in screenText(activity) && "top.txt" in screenText(activity) }
        assertFalse("inner.zip" in screenText(activity))

        clickText(activity, "Box")
        waitFor { "inner.zip" in screenText(activity) }
        assertFalse("top.txt" in screenText(activity))

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { "top.txt" in screenText(activity) }
        assertFalse(activity.isFinishing)
        clickText(activity, "关闭")
        assertTrue(activity.isFinishing)
    }
}
