package unzip.shartine.mobile.feature.filemanage

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import common.FileCacheCleaner
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import shared.ScreenNavigator
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.feature.archive.external.FileImporter
import unzip.shartine.mobile.feature.filemanage.category.CategoryActivity
import unzip.shartine.mobile.feature.filemanage.category.CategoryActivity_GeneratedInjector
import unzip.shartine.mobile.feature.filemanage.category.CategoryViewModel
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.HiltTestApp
import unzip.shartine.mobile.testing.clickText

class CategoryTestApp : HiltTestApp() {
    val index by lazy { FileIndex(DatabaseModule.provideDatabase(this).fileRecordDao(), FileCacheCleaner(this)) }
    override val injectors = listOf(CategoryActivity_GeneratedInjector::class.java)
    override val viewModels = mapOf<Class<*>, (SavedStateHandle) -> CategoryViewModel>(CategoryViewModel::class.java to { handle ->
        CategoryViewModel(handle, index, FileOperations(index, FileCatalogRepositoryImpl(this), FileCacheCleaner(this)))
    })

    override fun inject(screen: Any) {
        (screen as CategoryActivity).apply {
            navigator = ScreenNavigator(2); analytics = Analytics(); fileImporter = FileImporter(this@CategoryTestApp, index, Dispatchers.IO)
        }
    }
}

/**
 * F1: the APK category imports picked APKs only; a return to a stale screen syncs the index each time,
 * not once per screen.
 */
@RunWith(RobolectricTestRunner::class)
// The category classes read the fake clock, so the test can let the screen go stale.
@Config(application = CategoryTestApp::class, qualifiers = "w400dp-h2000dp", instrumentedPackages = ["unzip.shartine.mobile.feature.filemanage.category"])
class CategoryScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dir = File(Environment.getExternalStorageDirectory(), "Download/cat").apply { mkdirs() }

    private fun open(type: String): ActivityController<CategoryActivity> = Robolectric.buildActivity(CategoryActivity::class.java,
        Intent(app, CategoryActivity::class.java).putExtra("category_type", type)).setup()

    @Test
    fun apkImportKeepsOnlyApks() {
        ShadowEnvironment.addExternalDir("sdcard") // a device always has one; Environment.isExternalStorageManager reads it
        val apk = File(dir, "tool.apk").apply { writeText("apk") }
        val text = File(dir, "readme.txt").apply { writeText("txt") }
        val activity = open("APK").get()
        clickText(activity, "下拉或点此导入 APK")
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        val clip = ClipData.newRawUri("", Uri.fromFile(apk)).apply { addItem(ClipData.Item(Uri.fromFile(text))) }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().apply { clipData = clip })
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已导入 1 个 APK，并同步到导入文件；1 个不是 APK，已略过", ShadowToast.getTextOfLatestToast())
        assertEquals("apk", File(Environment.getExternalStorageDirectory(), "导入文件/tool.apk").readText())
        assertFalse(File(Environment.getExternalStorageDirectory(), "导入文件/readme.txt").exists())
    }

    @Test
    fun everyReturnToAStaleScreenSyncs() {
        File(dir, "a.zip").writeText("a")
        val screen = open("ARCHIVE")
        val activity = screen.get()
        val names = { activity.categoryViewModel.files.value.map { it.name } }
        waitFor { "a.zip" in names() }
        for (name in listOf("b.zip", "c.zip")) {
            File(dir, name).writeText(name)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            screen.pause().resume()
            waitFor { name in names() }
            assertTrue(name in names())
        }
    }
}
