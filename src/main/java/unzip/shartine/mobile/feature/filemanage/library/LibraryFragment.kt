/*
 * Shows the full file list as a Compose screen inside a fragment and sends taps on list items to
 * the right destination. The view model holds the list and the selected audio file. The install
 * gateway, built in onCreate, handles APK installs, its permission-dialog flag and its saved
 * state. onCreateView collects both flows into the screen, and item taps come back through
 * openFile. Lifecycle callbacks refresh the list on resume, close the audio sheet on stop and show
 * the bottom navigation again when the view is torn down.
 */
package unzip.shartine.mobile.feature.filemanage.library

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

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import javax.inject.Inject

import o.Analytics
import o.BottomNavHost
import o.FileManageNavigator
import o.FileOpener
import shared.ResultLauncher

import unzip.shartine.mobile.core.fileops.FileOpsPage
import unzip.shartine.mobile.core.filescan.index.FileKind
import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.ui.fileaccess.FileAccessState
import unzip.shartine.mobile.feature.filemanage.category.InstallGateway
import unzip.shartine.mobile.feature.filemanage.local.LocalFolderActivity
import unzip.shartine.mobile.feature.filemanage.result.ResultFolderActivity
import unzip.shartine.mobile.fileaccess.FileAccessHelper

/**
 * 全部文件列表页：承载 [LibraryViewModel]，渲染文件列表，并处理打开文件与 APK 安装链路。
 */
@AndroidEntryPoint
class LibraryFragment : Hilt_LibraryFragment() {

    @Inject internal lateinit var analytics: Analytics
    @Inject internal lateinit var resultLauncher: ResultLauncher
    @Inject internal lateinit var navigator: FileManageNavigator
    @Inject internal lateinit var fileAccess: FileAccessHelper

    internal val viewModel: LibraryViewModel by viewModels()

    /** APK 安装网关，在 onCreate 中构造。 */
    private lateinit var installGateway: InstallGateway

    /**
     * This reads installGateway inside setContent, so it depends on onCreate having assigned it
     * first, which the fragment lifecycle ensures.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is released when the fragment's view lifecycle ends, not when the window
        // detaches, so it does not outlive a view replaced on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Each change of selectedFile restarts the LaunchedEffect below, so the bottom
            // navigation's visibility is re-evaluated whenever the audio sheet opens or closes.
            val selectedFile          by viewModel.selectedFile.collectAsState()
            val showInstallPermission by installGateway.showPermissionDialog.collectAsState()
            // 按列表状态显示/隐藏宿主 Activity 的底部导航。
            LaunchedEffect(selectedFile) {
                (activity as? BottomNavHost)?.setBottomNavVisible(!viewModel.shouldHideBottomNav())
            }
            LibraryScreen(
                viewModel                 = viewModel,
                selectedFile              = selectedFile,
                onRefresh                 = viewModel::refresh,
                onDismissFileSheet        = { viewModel.selectedFile.value = null },
                onOpenFile                = ::openFile,
                showInstallPermission     = showInstallPermission,
                onAgreeInstallPermission  = installGateway::agreePermission,
                onCancelInstallPermission = installGateway::cancelPermission,
            )
        }
    }

    /** 打开列表项：解压结果目录 / 本地目录进入对应页面，音频展开详情弹层，APK 走安装网关，其余交给外部打开。 */
    private fun openFile(file: IndexedFile) {
        val ctx = requireActivity()
        // The list can still hold files deleted since they were indexed, so a missing path only
        // shows a toast and goes no further.
        if (!File(file.path).exists()) {
            Toast.makeText(ctx, "文件已不存在", Toast.LENGTH_SHORT).show()
        } else {
            val isResultFolder = file.isDirectory && file.managedKind == ManagedKind.UNZIP
            // Branch order matters because both folder cases are directories. A directory with
            // managedKind UNZIP opens ResultFolderActivity, and any other directory falls through
            // to LocalFolderActivity.
            when {
                isResultFolder -> startActivity(
                    Intent(ctx, ResultFolderActivity::class.java)
                        .putExtra("result_folder_path", file.path)
                )
                file.isDirectory -> startActivity(
                    Intent(ctx, LocalFolderActivity::class.java)
                        .putExtra("local_folder_path", file.path)
                )
                // Setting this flow opens the audio sheet instead of leaving the page.
                file.kind == FileKind.AUDIO -> viewModel.selectedFile.value = file
                file.kind == FileKind.APK -> installGateway.installApk(file.path)
                else -> FileOpener.open(
                    ctx, file.path, "file_browser", file.kind,
                )
            }
        }
    }

    /** onResume：重校文件访问权限；已授权 → 补拉最新文件列表，并让安装网关续接待装流程。 */
    override fun onResume() {
        super.onResume()
        fileAccess.refresh()
        // The state is read only after refresh() is called. The list is reloaded only when access
        // is GRANTED, so without permission the old list stays.
        if (fileAccess.state.value == FileAccessState.GRANTED) viewModel.refresh()
        installGateway.onResume()
    }

    /** onCreate 构造网关并恢复待装态。 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installGateway = InstallGateway(requireActivity(), navigator, analytics, FileOpsPage.LIBRARY)
        // On first creation savedInstanceState is null. After recreation it carries what saveState
        // wrote.
        installGateway.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with restoreState in onCreate so a pending install survives recreation.
        installGateway.saveState(outState)
    }

    /** 离开页面时恢复底部导航。 */
    override fun onDestroyView() {
        (activity as? BottomNavHost)?.setBottomNavVisible(true)
        super.onDestroyView()
    }

    /** 收起音频详情弹层。 */
    override fun onStop() {
        super.onStop()
        // Clearing the selection on stop means the audio sheet is closed when the user returns.
        viewModel.selectedFile.value = null
    }
}
