/*
 * Hosts the Compose screen for picking an archive from the library and connects it to the view
 * model. Both back and close just finish the activity. Each time the activity resumes, it re-reads
 * file access and reloads the list only when access is granted.
 */
package unzip.shartine.mobile.feature.filemanage.library

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import shared.ResultLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unzip.shartine.mobile.core.ui.fileaccess.FileAccessState
import unzip.shartine.mobile.fileaccess.FileAccessHelper

/**
 * ライブラリから書庫を選ぶ画面。一覧の状態は [LibraryViewModel] が持つ。
 */
@AndroidEntryPoint
class LibraryPickActivity : Hilt_LibraryPickActivity() {

    @Inject
    lateinit var resultLauncher: ResultLauncher

    @Inject
    lateinit var fileAccess: FileAccessHelper

    private val viewModel: LibraryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw edge to edge behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A light status bar appearance makes the status bar icons dark.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        setContent {
            LibraryBrowseScreen(
                viewModel = viewModel,
                onRefresh = viewModel::refresh,
                onBack = ::finish,
                onClose = ::finish,
            )
        }
    }

    /**
     * onResume also runs right after onCreate, so the first display reloads the list too when
     * access is already granted.
     */
    override fun onResume() {
        super.onResume()
        // 権限画面などから戻った直後に状態を取り直し、許可済みなら一覧を読み直す
        fileAccess.refresh()
        if (fileAccess.state.value == FileAccessState.GRANTED) {
            viewModel.refresh()
        }
    }
}
