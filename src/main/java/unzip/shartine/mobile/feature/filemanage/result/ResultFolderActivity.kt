/*
 * Hosts the result folder screen. It draws the window edge to edge with dark status bar icons,
 * shows ResultFolderScreen bound to the Hilt-provided view model, and finishes when back is
 * pressed.
 */
package unzip.shartine.mobile.feature.filemanage.result

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import shared.ResultLauncher

@AndroidEntryPoint
class ResultFolderActivity : Hilt_ResultFolderActivity() {

    @Inject
    lateinit var resultLauncher: ResultLauncher
    
    private val viewModel: ResultFolderViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉浸式状态栏，状态栏图标用深色
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        setContent {
            ResultFolderScreen(viewModel = viewModel, onBack = ::finish)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so refresh is called on first display and again
        // each time the user returns to this screen.
        viewModel.refresh()
    }
}
