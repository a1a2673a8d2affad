/*
 * Hosts the app's tab navigation: a NavHostFragment holds the destinations, a Compose bottom bar
 * switches between them, and every tab change goes through navigateTo so each tab keeps its own
 * back stack. Launch and notification intents pick a tab through their "position" extra, and may
 * first queue a record category in RecentFilterChannel. A destination listener copies the current
 * id into Compose state, so the bar's highlight follows back presses and intent jumps. onCreate
 * sets the layout before the lazy NavController is first read, then refreshes the file catalog
 * when storage access is granted, resumes interrupted batch work and may show a forced-update
 * dialog.
 */
package unzip.shartine.mobile.feature.home

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.compose.runtime.mutableIntStateOf
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qiyukf.unicorn.api.Unicorn
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import o.AppConfigProvider
import o.AppEvents
import o.BottomNavHost
import o.ConfigKey
import common.FileCatalogRepository
import o.MainBottomBar
import o.NavBarItem
import o.RecentFilterChannel
import o.ViewBindingHolder
import o.bottomNavItems
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.compressor.zipperfile.util.OtherUtil
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.feature.archive.batch.InterruptedBatchHandler
import unzip.shartine.mobile.feature.filemanage.library.LibraryFragment
import unzip.shartine.mobile.feature.home.main.RecentFilter
import unzip.shartine.mobile.navigator.HomeNavigator

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), BottomNavHost {

    /**
     * Compose state read by the bottom bar. It starts on fileManageDest and is rewritten by the
     * destination listener, so each change recomposes the bar with the new highlight.
     */
    private val selectedDestination = mutableIntStateOf(R.id.fileManageDest)

    /**
     * Lazy because the NavHostFragment only exists after setContentView in onCreate. A first read
     * before that finds no fragment, and the cast throws.
     */
    private val navControllerDelegate = lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment).navController
    }
    /**
     * Assigned in onCreate. Calling setBottomNavVisible before onCreate runs throws because the
     * property is not yet initialized.
     */
    private lateinit var binding: ViewBindingHolder
    /**
     * Keeps the forced-update dialog so checkStartupUpdate does not stack a second one and
     * onDestroy can dismiss it.
     */
    private var updateDialog: AlertDialog? = null

    @Inject
    lateinit var homeNavigator: HomeNavigator
    @Inject lateinit var interruptedBatchHandler: InterruptedBatchHandler
    @Inject lateinit var appEvents: AppEvents
    @Inject lateinit var fileRepository: FileCatalogRepository
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var appConfig: AppConfigProvider

    private fun navController(): NavController = navControllerDelegate.value

    private fun handleIntent(intent: Intent) {
        // A missing extra defaults to 0. For example, position=1 with record_category "EXTRACT"
        // stores RecentFilter.UNZIP and then falls to the else branch, fileManageDest.
        val position = intent.getIntExtra("position", 0)
        // 通知跳转带的"记录分类"在换 tab 前先存入，供记录页读取。
        if (position == 1) {
            val filter = when (intent.getStringExtra("record_category")) {
                "IMPORT" -> RecentFilter.IMPORT
                "EXTRACT" -> RecentFilter.UNZIP
                "ARCHIVE" -> RecentFilter.COMPRESS
                "SLIM" -> RecentFilter.SLIM
                else -> null
            }
            // An unknown or absent category leaves any earlier pending filter unchanged.
            if (filter != null) RecentFilterChannel.pending.value = filter
        }
        // 根据启动来源 tab 跳转到对应导航目标
        val targetDest = when (position) {
            2 -> R.id.myVipDest
            3 -> R.id.libraryDest
            4 -> R.id.toolsDest
            else -> R.id.fileManageDest
        }
        // Positions 0, 1 and any unlisted value all land on fileManageDest.
        navigateTo(targetDest)
    }

    override fun setBottomNavVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the bar takes no space in the root LinearLayout.
        binding.child.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun navigateTo(destId: Int) {
        // 已在目标 tab：无操作（不清栈、不重复入栈）。
        if (navController().currentDestination?.id == destId) return
        // 底栏 tab 之间跳转，saveState/restoreState 保留每个 tab 的返回栈。
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)
            .setPopUpTo(navController().graph.startDestinationId, inclusive = false, saveState = true)
            .build()
        // 目标不在 NavGraph 中时 navigate 会抛 IllegalArgumentException；吞掉异常避免崩溃。
        try {
            // For example, moving from toolsDest to libraryDest pops back to the start destination
            // and saves the tools stack. It then restores any stack libraryDest saved earlier, and
            // single-top keeps a duplicate copy off the top.
            navController().navigate(destId, null, options)
        } catch (e: IllegalArgumentException) {
            // 目标不存在，保持当前界面
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = layoutInflater.inflate(R.layout.activity_main, null, false)
        // A layout without bottom_nav or nav_host_main fails at once, and the message names the
        // missing resource.
        val bottomNav = ViewBindings.findChildViewById<ComposeView>(root, R.id.bottom_nav)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.bottom_nav)
            )
        // The result is only checked for presence. The container is later reached through
        // navControllerDelegate.
        ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.nav_host_main)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.nav_host_main)
            )
        val rootLayout = root as LinearLayout
        // binding.child is this bottomNav view, which setBottomNavVisible and setContent both use.
        binding = ViewBindingHolder(rootLayout, 4, bottomNav)
        setContentView(rootLayout)

        // Below Android 11 the app needs both legacy read and write grants; from Android 11 on it
        // needs only MANAGE_EXTERNAL_STORAGE.
        val hasAllFilesAccess = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE) &&
                XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)
        } else {
            XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)
        }
        // 有文件访问权限时，冷启动刷新文件目录。
        if (hasAllFilesAccess) {
            // refresh is reached through the concrete FileCatalogRepositoryImpl, so the injected
            // repository must be of that type. Without storage access the catalog is not refreshed
            // here.
            lifecycleScope.launch { (fileRepository as FileCatalogRepositoryImpl).refresh() }
        }

        // 构建底部导航项（图标+标签）
        val navItems = bottomNavItems.map {
            // navItems keeps the order of bottomNavItems, so the index passed back by the bar maps
            // straight into bottomNavItems.
            NavBarItem(it.label, it.iconRes)
        }

        // Compose 底部导航栏
        (binding.child as ComposeView).setContent {
            // Reading intValue inside setContent is what subscribes the bar to
            // selectedDestination.
            MainBottomBar(items = navItems, selectedDestId = selectedDestination.intValue) { index ->
                // navigateTo 内已对同 tab 早返回，无需调用方再守卫。
                navigateTo(bottomNavItems[index].destId)
            }
        }

        // 监听导航变化，同步底部栏选中态
        navController().addOnDestinationChangedListener { _, destination, _ ->
            selectedDestination.intValue = destination.id
        }

        // 仅首次创建时解析启动 Intent 跳目标 tab；Activity 重建时由 NavController 恢复上次停留的 tab。
        if (savedInstanceState == null) {
            // handleIntent runs only on a fresh start. Later intents arrive through onNewIntent.
            handleIntent(intent)
        }
        // Unlike handleIntent, this runs on every onCreate, recreations included.
        interruptedBatchHandler.resumeInterrupted(this)

        // 初始化客服 SDK
        Unicorn.initSdk()

        initStatusBar()

        // 启动时检查是否需要强制更新
        checkStartupUpdate()
    }

    private fun initStatusBar() {
        val window = window
        // 1. 去掉半透明状态栏标志。
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 2. 系统需要为状态栏绘制背景，透明色才会生效。
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // 3. 内容延伸到系统栏下方。
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 4. 系统栏外观控制器：浅色状态栏（深色图标）。
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    override fun onResume() {
        super.onResume()
        // This runs every time the activity returns to the foreground, not only once.
        lifecycleScope.launch { homeNavigator.syncOnResume() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent means later reads of intent see the newest launch data, not
        // the original one.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        updateDialog?.dismiss()
        updateDialog = null
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_DOWN) {
            // 记录页多选状态：物理返回优先退出批量模式而非退出 tab
            val libraryFragment = supportFragmentManager.findFragmentById(R.id.nav_host_main)
                ?.childFragmentManager?.primaryNavigationFragment as? LibraryFragment
            // A true result means the library screen used the press, for example to leave
            // multi-select, so navigation is skipped.
            if (libraryFragment != null && libraryFragment.viewModel.handleBack()) return true

            val navCtrl = navController()
            // Only the start destination lets back reach the dispatcher, where the usual default
            // finishes the activity. Every other tab is first sent to the start tab.
            if (navCtrl.currentDestination?.id == navCtrl.graph.startDestinationId) {
                // 已在首页：交给系统处理返回
                onBackPressedDispatcher.onBackPressed()
            } else {
                // 在其他 tab：返回首页
                navigateTo(navCtrl.graph.startDestinationId)
            }
            // The back key is always consumed here, so the default onKeyDown handling never runs
            // for it.
            return true
        }
        // Keys other than back, and back events that are not ACTION_DOWN, get the default
        // handling.
        return super.onKeyDown(keyCode, keyEvent)
    }

    private fun checkStartupUpdate() {
        // The config value must be a Boolean for this cast. When it is false, nothing is shown.
        if (appConfig.config.get(ConfigKey.FORCE_UPDATE) as Boolean) {
            val currentDialog = updateDialog
            // A dialog that is already showing is kept as is, instead of a second one being built.
            if (currentDialog != null && currentDialog.isShowing) return
            val builder = AlertDialog.Builder(this)
            builder.setMessage("当前版本过低，为保证功能正常使用，请更新到最新版本后继续使用。")
            builder.setCancelable(false)
            builder.setPositiveButton("立即更新", null)
            val dialog = builder.create()
            // With outside touches ignored, the dialog only closes through the code paths set up
            // below.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
                // The button opens the app's store page, as the my tab's version entry does; the
                // dialog stays up.
                OtherUtil.toMarket(this)
            }
            updateDialog = dialog
        }
    }
}
