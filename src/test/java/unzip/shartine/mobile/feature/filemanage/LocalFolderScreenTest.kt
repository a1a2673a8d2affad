package unzip.shartine.mobile.feature.filemanage

import android.app.Activity
import android.content.Intent
import android.os.Environment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import common.FileCacheCleaner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import shared.ScreenNavigator
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.fileops.ui.NewFolderRequest
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.registerAll
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.feature.filemanage.local.LocalFileSource
import unzip.shartine.mobile.feature.filemanage.local.LocalFolderActivity
import unzip.shartine.mobile.feature.filemanage.local.LocalFolderActivity_GeneratedInjector
import unzip.shartine.mobile.feature.filemanage.local.LocalFolderViewModel
import unzip.shartine.mobile.feature.filemanage.packpick.PackPickActivity
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.HiltTestApp
import unzip.shartine.mobile.testing.clickText

class LocalTestApp : HiltTestApp() {
    val index by lazy { FileIndex(DatabaseModule.provideDatabase(this).fileRecordDao(), FileCacheCleaner(this)) }
    override val injectors = listOf(LocalFolderActivity_GeneratedInjector::class.java)
    override val viewModels = mapOf<Class<*>, (SavedStateHandle) -> LocalFolderViewModel>(LocalFolderViewModel::class.java to { handle ->
        LocalFolderViewModel(handle, LocalFileSource(index, Dispatchers.IO), FileOperations(index, FileCatalogRepositoryImpl(this), FileCacheCleaner(this)))
    })

    override fun inject(screen: Any) {
        (screen as LocalFolderActivity).apply {
            analytics = Analytics(); navigator = ScreenNavigator(2)
        }
    }
}

/** F3: the local folder screen makes a new folder and adds files picked in the pack picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalTestApp::class, qualifiers = "w400dp-h2000dp")
class LocalFolderScreenTest {
    private val app = RuntimeEnvironment.getApplication() as LocalTestApp
    private val start = File(Environment.getExternalStorageDirectory(), "Docs").apply { mkdirs() }

    private fun names(activity: LocalFolderActivity) =
        ViewModelProvider(activity)[LocalFolderViewModel::class.java].entries.value.map { it.name }.sorted()

    @Test
    fun makesAFolderAndAddsPickedFiles() {
        File(start, "a.txt").writeText("a")
        val activity = Robolectric.buildActivity(LocalFolderActivity::class.java,
            Intent(app, LocalFolderActivity::class.java).putExtra("local_folder_path", start.path)).setup().get()
        waitFor(30_000) { names(activity) == listOf("a.txt") }

        clickText(activity, "新建")
        // The name dialog's confirm: the controller makes the folder in the folder shown.
        val fileOps = ViewModelProvider(activity)[LocalFolderViewModel::class.java].fileOps
        waitFor { fileOps.state.value is NewFolderRequest }
        fileOps.confirmNewFolder(fileOps.state.value as NewFolderRequest, "照片")
        waitFor { "照片" in names(activity) }
        assertTrue(File(start, "照片").isDirectory)

        val picked = File(Environment.getExternalStorageDirectory(), "Download/pick.zip").apply { parentFile!!.mkdirs(); writeText("zip") }
        val id = runBlocking { app.index.registerAll(listOf(picked.path)) }.single().id
        clickText(activity, "添加")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(PackPickActivity::class.java.name, pick.component!!.className)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("pack_pick_result_ids", longArrayOf(id)))
        waitFor { "pick.zip" in names(activity) }
        assertEquals("zip", File(start, "pick.zip").readText())
        assertEquals("已添加 1 个文件", ShadowToast.getTextOfLatestToast())
    }
}
