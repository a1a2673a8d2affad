/*
 * Hosts the local folder browser: a Compose screen backed by LocalFolderViewModel, with
 * InstallGateway handling APK installs and their permission prompts. onCreate builds the gateway
 * before setContent because the screen's permission callbacks are bound to it, and its state is
 * saved and restored across recreation. Later resumes reload the listing, stopping clears the
 * audio selection, and opened files are routed by kind.
 */
package unzip.shartine.mobile.feature.filemanage.local

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import o.Analytics
import o.FileManageNavigator
import o.FileOpener
import o.FileOpsLauncher
import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.core.fileops.FileOpsPage
import unzip.shartine.mobile.core.filescan.index.FileKind
import unzip.shartine.mobile.feature.filemanage.category.InstallGateway
import unzip.shartine.mobile.feature.filemanage.packpick.PackPickActivity

@AndroidEntryPoint
class LocalFolderActivity : Hilt_LocalFolderActivity() {

    @Inject
    lateinit var navigator: FileManageNavigator

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var resultLauncher: FileOpsLauncher

    /**
     * Not injected: it is built in onCreate from this activity and the injected fields, so it must
     * not be touched before onCreate runs.
     */
    internal lateinit var installGateway: InstallGateway

    private val viewModel: LocalFolderViewModel by viewModels()

    /** Add-files picks through the pack picker in picker mode, which hands back index ids. */
    private val addFilesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getLongArrayExtra("pack_pick_result_ids")?.let(viewModel::addFiles)
    }

    /**
     * Becomes true after the first onResume, so only later resumes trigger a reload.
     */
    private var resumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
        }

        installGateway = InstallGateway(this, navigator, analytics, FileOpsPage.LOCAL_FOLDER)
        // Must follow construction; savedInstanceState is null on a fresh launch.
        installGateway.restoreState(savedInstanceState)

        setContent {
            LocalFolderScreen(
                viewModel = viewModel,
                onBack = ::finish,
                onOpenFile = ::openFile,
                onAddFiles = { addFilesLauncher.launch(Intent(this, PackPickActivity::class.java).putExtra("pack_pick_mode", "add_files")) },
                onAgreePermission = installGateway::agreePermission,
                onCancelPermission = installGateway::cancelPermission,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Refresh the listing when coming back to this screen
        if (resumed) {
            viewModel.reload()
        }
        resumed = true
        // Runs on every resume, the first included.
        installGateway.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        installGateway.saveState(outState)
    }

    override fun onStop() {
        super.onStop()
        // Clear the audio file opened from this screen
        viewModel.playingAudio.value = null
    }

    private fun openFile(file: IndexedFile) {
        // The indexed entry may be stale, so the path is checked on disk first; if it is gone, a
        // short toast is shown and nothing else happens.
        if (!File(file.path).exists()) {
            Toast.makeText(this, "文件已不存在", Toast.LENGTH_SHORT).show()
            return
        }
        // Audio is set on viewModel.playingAudio, which onStop clears; APKs go to the gateway by
        // path; every other kind goes to FileOpener with the "file_browser" tag.
        when (file.kind) {
            FileKind.AUDIO -> viewModel.playingAudio.value = file
            FileKind.APK -> installGateway.installApk(file.path)
            else -> FileOpener.open(this, file.path, "file_browser", file.kind)
        }
    }

}
