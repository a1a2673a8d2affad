/*
 * Hosts the Compose pick screen, whose next action either returns the chosen ids to the caller or
 * hands the loaded entries to the packing screen. onCreate turns on edge-to-edge drawing and
 * composes the UI, and onResume refreshes the view model every time the screen comes back. goNext
 * waits on loadSelection and then branches on pickerMode. When the packing screen later reports
 * RESULT_OK, this screen closes too.
 */
package unzip.shartine.mobile.feature.filemanage.packpick

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import common.Analytics
import common.PickArgs
import common.createPackIntent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Lets the user pick files to pack. When launched as a picker it returns the
 * ids of the selected files instead of moving on to packing.
 */
@AndroidEntryPoint
class PackPickActivity : Hilt_PackPickActivity() {

    @Inject
    lateinit var analytics: Analytics

    private val viewModel: PackPickViewModel by viewModels()
    /**
     * Any result other than RESULT_OK keeps this screen open, so the user can change the selection
     * and try again.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        // Logged only on first creation, not after recreation such as rotation, and never in
        // picker mode.
        if (savedInstanceState == null && viewModel.pickerMode == null) {
            analytics.logEvent("pack_entry", emptyMap())
        }
        setContent {
            val message = viewModel.message.value
            // Shows a pending message once, then clears it.
            LaunchedEffect(message) {
                // Keyed on message, so setting it to null restarts the effect, which then sees
                // null and does nothing.
                val text = viewModel.message.value
                if (text != null) {
                    Toast.makeText(this@PackPickActivity, text, Toast.LENGTH_SHORT).show()
                    viewModel.message.value = null
                }
            }
            PackPickScreen(
                viewModel = viewModel,
                pickerMode = viewModel.pickerMode != null,
                onBack = { finish() },
                onGoNext = ::goNext,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /**
     * Loads the selection, then either returns the picked ids (picker mode)
     * or logs the selection and opens the packing screen.
     */
    private fun goNext() {
        lifecycleScope.launch {
            // A null selection stops here: no result is set and the screen stays open.
            val entries = viewModel.loadSelection() ?: return@launch
            if (viewModel.pickerMode != null) {
                val data = Intent()
                    .putExtra("pack_pick_result_ids", viewModel.selected().keys.toLongArray())
                setResult(RESULT_OK, data)
                finish()
                return@launch
            }
            val fileCount = entries.size
            // Directories add nothing to the byte total; the file count still comes from entries,
            // not from selected().
            val totalBytes = viewModel.selected().values
                .filterNot { it.isDirectory }
                .sumOf { it.size }
            // For example, 7 entries fall through the first two checks and land in "6-20".
            val countBucket = when {
                fileCount <= 1 -> "1"
                fileCount <= 5 -> "2-5"
                fileCount <= 20 -> "6-20"
                fileCount <= 100 -> "21-100"
                else -> "100+"
            }
            // For example, 52,428,800 bytes is 50.0 MB, which gives "10-100MB".
            val mb = totalBytes / 1_048_576.0
            val sizeBucket = when {
                mb < 10 -> "<10MB"
                mb < 100 -> "10-100MB"
                mb < 1024 -> "100MB-1GB"
                else -> "1GB+"
            }
            analytics.logEvent(
                "pack_files_selected",
                mapOf("file_count_bucket" to countBucket, "size_bucket" to sizeBucket),
            )
            val bridge = createPackIntent(this@PackPickActivity, PickArgs(ArrayList(entries), null, null))
            resultLauncher.launch(bridge)
        }
    }
}
