/*
 * Hosts the home screen as a Compose view and turns its callbacks into navigation. The composition
 * collects the view model state and the shared recent-filter request stream. It reacts to changes
 * in selection mode and in that request through extension functions kept in this package. Entry
 * taps pass through onEntryClick, which debounces and may gate on file access before calling
 * navigateToEntry; file taps go to openFile. Every resume refreshes the view model, drops the
 * external-source scan cache and empties a temp directory, and destroying the view always shows
 * the bottom navigation again.
 */
package unzip.shartine.mobile.feature.home.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import common.Analytics
import common.AnalyticsLogger
import common.RecentFilterRequests

import dagger.hilt.android.AndroidEntryPoint

import o.StorageLocator

import java.io.File

import javax.inject.Inject

import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.core.filescan.model.FileSource
import unzip.shartine.mobile.core.slimming.FileSlimmer
import unzip.shartine.mobile.feature.archive.batch.StorageLocator as ExternalStoragePaths
import unzip.shartine.mobile.feature.filemanage.appfiles.AppFilesActivity
import unzip.shartine.mobile.feature.filemanage.appfiles.AppSource
import unzip.shartine.mobile.feature.filemanage.category.CategoryActivity
import unzip.shartine.mobile.feature.filemanage.category.CategoryType
import unzip.shartine.mobile.feature.filemanage.packpick.PackPickActivity
import unzip.shartine.mobile.feature.home.MainActivity
import unzip.shartine.mobile.feature.home.slim.SlimFlowActivity
import unzip.shartine.mobile.feature.webview.PrivacyActivity
import unzip.shartine.mobile.fileaccess.FileAccessHelper
import unzip.shartine.mobile.navigator.HomeNavigator

/**
 * 首页 Compose 宿主 Fragment（壳层）。
 *
 * 行为拆分至包内扩展文件：
 * - `SyncBottomNavVisibility` — 选择模式与底部导航可见性同步
 * - `HandleEntryClick` — 首页入口点击防抖、上报与权限校验
 * - `ApplyRecentFilter` — "最近使用筛选"结果处理
 * - `OpenFile` — 首页文件打开
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {
    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var logger: AnalyticsLogger

    /** 文件访问权限门面（入口点击鉴权） */
    @Inject
    lateinit var fileAccess: FileAccessHelper

    /** 导航入口 */
    @Inject
    lateinit var homeNavigator: HomeNavigator

    /**
     * Scoped to this fragment, so all the extension functions in this package read and write the
     * same instance.
     */
    internal val viewModel: HomeViewModel by viewModels()

    /** 入口点击防抖 */
    internal var lastEntryClickTime = 0L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val state by viewModel.state.collectAsStateWithLifecycle()
            // Read on each recomposition, but the effect below relaunches only when this boolean
            // flips, so the bottom navigation is synced once per change rather than on every
            // recomposition.
            val selectionMode = viewModel.isSelectionMode()
            LaunchedEffect(selectionMode) { syncBottomNavVisibility() }
            val requested by RecentFilterRequests.requested.collectAsState()
            // Keyed on the request value: a new request relaunches the effect, and the null posted
            // after handling relaunches it again, but applyRecentFilter returns early on null.
            LaunchedEffect(requested) { applyRecentFilter(requested) }
            HomeRoute(
                state = state,
                onEntry = { entry -> onEntryClick(entry) },
                onFileClick = { openFile(it) })
        }
    }

    /** 按入口类型跳转到对应页面。 */
    internal fun navigateToEntry(entry: HomeEntry) {
        val context = requireContext()
        when (entry) {
            HomeEntry.TUTORIAL -> {
                val host = requireActivity()
                // Only the tutorial needs connectivity: offline shows a long toast and stays put,
                // online opens PrivacyActivity with an empty title and a fixed link.
                if (!StorageLocator.isConnected(host)) {
                    Toast.makeText(
                        host,
                        "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u8fde\u7f51\u662f\u5426\u6b63\u5e38",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    host.startActivity(
                        Intent(host, PrivacyActivity::class.java)
                            .putExtra("key_title", "")
                            .putExtra("key_link", "https://static.example/caozuojiaocheng.png")
                    )
                }
            }
            // Both the unzip entry and the archive type tile open the same archive category list.
            HomeEntry.UNZIP, HomeEntry.TYPE_ARCHIVE -> openCategory(CategoryType.ARCHIVE)
            HomeEntry.COMPRESS -> startActivity(Intent(context, PackPickActivity::class.java))
            HomeEntry.SLIM_IMAGE -> openSlim(context, FileSlimmer.Category.IMAGE)
            HomeEntry.SLIM_VIDEO -> openSlim(context, FileSlimmer.Category.VIDEO)
            HomeEntry.SLIM_PDF -> openSlim(context, FileSlimmer.Category.PDF)
            HomeEntry.APP_WECHAT -> openAppFiles(AppSource.WECHAT)
            HomeEntry.APP_QQ -> openAppFiles(AppSource.QQ)
            HomeEntry.APP_BAIDU -> openAppFiles(AppSource.BAIDU)
            HomeEntry.APP_QUARK -> openAppFiles(AppSource.QUARK)
            HomeEntry.APP_DINGTALK -> openAppFiles(AppSource.DINGTALK)
            HomeEntry.APP_DOWNLOAD -> openAppFiles(AppSource.DOWNLOAD)
            HomeEntry.APP_UC -> openAppFiles(AppSource.UC)
            HomeEntry.APP_XUNLEI -> openAppFiles(AppSource.XUNLEI)
            HomeEntry.TYPE_IMAGE -> openCategory(CategoryType.IMAGE)
            HomeEntry.TYPE_VIDEO -> openCategory(CategoryType.VIDEO)
            HomeEntry.TYPE_DOCUMENT -> openCategory(CategoryType.DOCUMENT)
            HomeEntry.TYPE_EBOOK -> openCategory(CategoryType.EBOOK)
            HomeEntry.TYPE_AUDIO -> openCategory(CategoryType.AUDIO)
            HomeEntry.TYPE_APK -> openCategory(CategoryType.APK)
            HomeEntry.TYPE_FOLDER -> openCategory(CategoryType.FOLDER)
        }
    }

    private fun openAppFiles(source: AppSource) {
        val context = requireContext()
        // Passes the enum constant name as a string under app_source, so renaming an AppSource
        // constant changes the value sent.
        startActivity(Intent(context, AppFilesActivity::class.java).putExtra("app_source", source.name))
    }

    private fun openCategory(type: CategoryType) {
        val context = requireContext()
        startActivity(Intent(context, CategoryActivity::class.java).putExtra("category_type", type.name))
    }

    private fun openSlim(context: Context, kind: FileSlimmer.Category) {
        // Sends the category name plus slim_entry set to home, so the slim flow is told which
        // screen launched it.
        startActivity(
            Intent(context, SlimFlowActivity::class.java)
                .putExtra("slim_kind", kind.name)
                .putExtra("slim_entry", "home")
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including coming back from any activity launched
        // from here.
        viewModel.refresh()
        (homeNavigator.repository as FileCatalogRepositoryImpl).sourceCache -= FileSource.External
        // Failures are swallowed so clearing temp files never breaks resume; only direct children
        // are deleted, and a non-empty subdirectory stays because File.delete fails on it.
        runCatching {
            val dir = File(ExternalStoragePaths.resolveOutputDir(requireContext(), "temp1"))
            if (dir.isDirectory) dir.listFiles()?.forEach { it.delete() }
        }
    }

    /**
     * 离开 Fragment 时恢复底部导航可见性。
     */
    override fun onDestroyView() {
        (activity as? MainActivity)?.setBottomNavVisible(true)
        // Bottom navigation is shown again before teardown, so leaving while in selection mode
        // does not leave it hidden.
        super.onDestroyView()
    }
}
