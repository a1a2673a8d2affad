/*
 * Hosts the app files screen and wires its callbacks to the activity, the view model and an
 * install gateway. onCreate styles the window, builds the gateway and restores its state, then
 * renders the Compose screen with one small action object per callback. The gateway also follows
 * onResume and state saving.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import o.Analytics
import o.FileManageNavigator
import shared.ResultLauncher
import unzip.shartine.mobile.core.designsystem.AppTheme
import unzip.shartine.mobile.core.fileops.FileOpsPage
import unzip.shartine.mobile.feature.filemanage.category.InstallGateway
import unzip.shartine.mobile.fileaccess.FileAccessHelper

@AndroidEntryPoint
class AppFilesActivity : Hilt_AppFilesActivity() {

    @Inject
    lateinit var fileAccess: FileAccessHelper

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var navigator: FileManageNavigator

    @Inject
    lateinit var resultLauncher: ResultLauncher

    /**
     * Assigned in onCreate; the action objects reach it through the activity, so none of them may
     * run before onCreate.
     */
    lateinit var installGateway: InstallGateway

    /**
     * Shared with the action objects, which read its tutorial, selected file and access state.
     */
    val viewModel: AppFilesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        // Built and restored before setContent so anything saved by saveState is back before the
        // screen first draws.
        installGateway = InstallGateway(this, navigator, analytics, FileOpsPage.APP_FILES)
        installGateway.restoreState(savedInstanceState)

        setContent { AppTheme {
            AppFilesScreen(
                viewModel = viewModel,
                onBack = FinishAction(this),
                onOpenFile = OpenFileAction(this),
                onOpenImportGuide = OpenImportGuideAction(this),
                onAccessGranted = AccessGrantedAction(viewModel),
                onAgreePermission = AgreePermissionAction(installGateway),
                onCancelPermission = CancelPermissionAction(installGateway)
            )
        } }
    }

    override fun onResume() {
        super.onResume()
        installGateway.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        installGateway.saveState(outState)
    }

    /**
     * Clearing on stop means a selected audio file never survives leaving the screen.
     */
    override fun onStop() {
        super.onStop()
        // Clears the audio file picked from the list
        viewModel.selectedFile.value = null
    }
}
