package unzip.shartine.mobile.feature.home

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.tencent.mmkv.MMKV
import common.FileCacheCleaner
import common.Outcome
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import shared.AppConfig
import shared.AppEvents
import shared.FlagStore
import shared.BatchResultSource
import shared.PreferenceStore
import shared.ResultLauncher
import shared.ScreenNavigator
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.data.internal.TaskRecordRepositoryImpl
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.register
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.feature.archive.TestAccount
import unzip.shartine.mobile.feature.archive.TestGate
import unzip.shartine.mobile.feature.archive.UnzipSetActivity
import unzip.shartine.mobile.feature.archive.batch.BatchExtractSession
import unzip.shartine.mobile.feature.archive.batch.InterruptedBatchHandler
import unzip.shartine.mobile.feature.filemanage.library.LibraryFragment
import unzip.shartine.mobile.feature.filemanage.library.LibraryFragment_GeneratedInjector
import unzip.shartine.mobile.feature.filemanage.library.LibraryViewModel
import unzip.shartine.mobile.feature.filemanage.local.LocalFolderActivity
import unzip.shartine.mobile.feature.filemanage.packpick.PackPickActivity
import unzip.shartine.mobile.feature.filemanage.result.ResultFolderActivity
import unzip.shartine.mobile.feature.home.main.HomeFragment
import unzip.shartine.mobile.feature.home.main.HomeFragment_GeneratedInjector
import unzip.shartine.mobile.feature.home.main.HomeViewModel
import unzip.shartine.mobile.feature.home.tools.ToolsFragment
import unzip.shartine.mobile.feature.home.tools.ToolsFragment_GeneratedInjector
import unzip.shartine.mobile.feature.imagetools.sizer.ChoosePhotoActivity
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.fileaccess.AppFileAccessGateway
import unzip.shartine.mobile.navigator.HomeNavigator
import unzip.shartine.mobile.testing.HiltTestApp
import unzip.shartine.mobile.testing.settleCompose
import unzip.shartine.mobile.work.WorkScheduler

class MainTestApp : HiltTestApp() {
    val db by lazy { DatabaseModule.provideDatabase(this) }
    val index by lazy { FileIndex(db.fileRecordDao(), FileCacheCleaner(this)) }
    private val catalog by lazy { FileCatalogRepositoryImpl(this) }
    private val gateway by lazy { AppFileAccessGateway(this, index, TaskRecordRepositoryImpl(db.taskRecordDao(), index, getSharedPreferences("records", MODE_PRIVATE))) }
    private fun navigator() = HomeNavigator(catalog, TestAccount(false, false), AppEvents(), WorkScheduler(this))

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        ShadowEnvironment.addExternalDir("sdcard")
        for (uid in setOf(Process.myUid(), applicationInfo.uid)) shadowOf(packageManager).setPackagesForUid(uid, packageName)
    }

    override val injectors = listOf(MainActivity_GeneratedInjector::class.java)
    override val fragmentInjectors = listOf(HomeFragment_GeneratedInjector::class.java, ToolsFragment_GeneratedInjector::class.java,
        LibraryFragment_GeneratedInjector::class.java)

    override val viewModels = mapOf<Class<*>, (SavedStateHandle) -> ViewModel>(HomeViewModel::class.java to {
        HomeViewModel(index, catalog, FileOperations(index, catalog, FileCacheCleaner(this)), PreferenceStore(), Dispatchers.IO)
    }, LibraryViewModel::class.java to { LibraryViewModel(index, FileOperations(index, catalog, FileCacheCleaner(this)), Analytics()) })

    override fun inject(screen: Any) {
        when (screen) {
            is MainActivity -> screen.apply {
                homeNavigator = navigator(); appEvents = AppEvents(); fileRepository = catalog; analytics = Analytics(); appConfig = AppConfig(FlagStore(this))
                interruptedBatchHandler = InterruptedBatchHandler(BatchExtractSession(this, db.batchExtractDao(), WorkScheduler(this), TestGate(Outcome.Declined)))
            }
            is HomeFragment -> screen.apply { homeNavigator = navigator(); analytics = Analytics(); logger = analytics; fileAccess = gateway }
            is ToolsFragment -> screen.apply { homeNavigator = navigator(); analytics = Analytics(); fileAccess = gateway }
            is LibraryFragment -> screen.apply {
                analytics = Analytics(); navigator = ScreenNavigator(2); fileAccess = gateway
                resultLauncher = ResultLauncher(BatchResultSource(BatchExtractSession(this@MainTestApp, db.batchExtractDao(), WorkScheduler(this@MainTestApp), TestGate(Outcome.Declined))))
            }
        }
    }
}

/** S2-S4, F5: the main tabs, the home's entries and recent records, the tools tab, the library tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class, qualifiers = "w400dp-h2000dp")
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as MainTestApp
    private val dir = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }

    private fun record(name: String, kind: ManagedKind, folder: Boolean = false) = runBlocking {
        val file = File(dir, name).apply { if (folder) mkdirs() else writeText(name) }
        app.index.register(file.path, kind, null, null)!!
    }

    private fun allowStorage(mode: Int) {
        (app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)
    }

    private val opened = ArrayList<ActivityController<MainActivity>>()

    private fun start(intent: Intent = Intent()): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent.setClass(app, MainActivity::class.java)).also { opened += it }.setup().get()
            .also { waitFor { texts(it).isNotEmpty() } }

    /**
     * Closes this test's screens, so their home lists stop watching the app-wide filter requests of the next test,
     * and lets Compose's main dispatcher finish its posted frame: Robolectric clears the looper between tests, and a
     * frame dropped there leaves the dispatcher waiting for it, so no later test would recompose.
     */
    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
        settleCompose()
    }

    private fun MainActivity.dest() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment).navController.currentDestination!!.id

    /**
     * The semantics nodes of every Compose view on screen (the tab's content and the bottom bar), measured first:
     * Robolectric draws no frames, and a list whose size stays put only asks for a new layout through a draw.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: Activity) = ArrayList<ViewRootForTest>().also { roots ->
        fun walk(v: View) { if (v is ViewRootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(activity.window.decorView)
    }.flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun texts(activity: Activity) = nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(activity: Activity, text: String) {
        nodes(activity).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
            node.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun back(activity: MainActivity) = activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun libraryTabListsTheLocalFoldersAndOpensOne() {
        File(Environment.getExternalStorageDirectory(), "Box/a.txt").apply { parentFile!!.mkdirs(); writeText("a") }
        val activity = start()
        click(activity, "文件库")
        click(activity, "本地文件夹")
        waitFor { "Box" in texts(activity) }
        click(activity, "Box")
        val folder = shadowOf(activity).nextStartedActivity
        assertEquals(LocalFolderActivity::class.java.name, folder.component!!.className)
        assertEquals(File(Environment.getExternalStorageDirectory(), "Box").path, folder.getStringExtra("local_folder_path"))
    }

    @Test
    fun bottomBarSwitchesTabsToolsOpenAndBackReturnsHome() {
        val activity = start()
        assertEquals(R.id.fileManageDest, activity.dest())
        assertTrue(texts(activity).containsAll(listOf("最近记录", "首页", "文件库", "工具", "我的")))
        click(activity, "工具")
        assertEquals(R.id.toolsDest, activity.dest())
        assertFalse("最近记录" in texts(activity))
        val tile = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "图片压缩", View.FIND_VIEWS_WITH_TEXT) }.single() as Button
        tile.performClick()
        assertEquals(ChoosePhotoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        assertTrue(back(activity))
        assertEquals(R.id.fileManageDest, activity.dest())
        assertFalse(activity.isFinishing)
        back(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun positionAndRecordCategoryPickTheTabAndTheRecords() {
        record("received.zip", ManagedKind.IMPORT)
        record("packed.7z", ManagedKind.COMPRESS)
        assertEquals(R.id.toolsDest, start(Intent().putExtra("position", 4)).dest())

        val activity = start(Intent().putExtra("position", 1).putExtra("record_category", "IMPORT"))
        assertEquals(R.id.fileManageDest, activity.dest())
        waitFor { "received.zip" in texts(activity) && "packed.7z" !in texts(activity) }
        assertEquals(listOf(true, false), listOf("received.zip", "packed.7z").map { it in texts(activity) })
    }

    @Test
    fun recentRecordsShowTheAppsFilesAndTheFilterNarrowsThem() {
        record("received.zip", ManagedKind.IMPORT)
        record("packed.7z", ManagedKind.COMPRESS)
        File(dir, "holiday.mp4").writeText("video")
        val activity = start()
        waitFor { texts(activity).containsAll(listOf("received.zip", "packed.7z")) }
        assertFalse("holiday.mp4" in texts(activity))
        click(activity, "导入")
        waitFor { "packed.7z" !in texts(activity) }
        assertEquals(listOf(true, false), listOf("received.zip", "packed.7z").map { it in texts(activity) })
    }

    @Test
    fun entryAsksForAccessFirstThenOpensItsScreenOnceForADoubleTap() {
        allowStorage(AppOpsManager.MODE_IGNORED) // Robolectric grants the manifest's all-files access by default
        val activity = start()
        click(activity, "压缩")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)

        ShadowDialog.getLatestDialog().dismiss()
        allowStorage(AppOpsManager.MODE_ALLOWED)
        Thread.sleep(350)
        click(activity, "压缩")
        click(activity, "压缩")
        assertEquals(PackPickActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun editModeHidesTheBottomBarUntilDone() {
        val activity = start()
        val bar = activity.findViewById<View>(R.id.bottom_nav)
        click(activity, "编辑")
        waitFor { bar.visibility == View.GONE }
        assertEquals(View.GONE, bar.visibility)
        click(activity, "完成")
        waitFor { bar.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun openingARecordPicksItsScreenOrSaysItIsGone() {
        record("out", ManagedKind.COMPRESS, folder = true)
        record("received.zip", ManagedKind.IMPORT)
        record("gone.zip", ManagedKind.IMPORT)
        val activity = start()
        waitFor { texts(activity).containsAll(listOf("out", "received.zip", "gone.zip")) }
        click(activity, "received.zip")
        val unzip = shadowOf(activity).nextStartedActivity
        assertEquals(UnzipSetActivity::class.java.name, unzip.component!!.className)
        assertEquals(listOf(File(dir, "received.zip").path), unzip.getStringArrayListExtra(UnzipSetActivity.unzip_file_list))

        click(activity, "out")
        val folder = shadowOf(activity).nextStartedActivity
        assertEquals(ResultFolderActivity::class.java.name, folder.component!!.className)
        assertEquals(File(dir, "out").path, folder.getStringExtra("result_folder_path"))

        File(dir, "gone.zip").delete()
        click(activity, "gone.zip")
        assertEquals("文件已不存在", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
