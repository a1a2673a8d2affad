/*
 * The gateway every screen asks for storage access: with access it runs the caller's action at
 * once; without, it explains why in a rationale dialog, sends the user to the system's grant
 * screen, and when the caller's screen comes back with access granted it rescans the file index,
 * brings the task records into it (onReturned) and runs the action.
 */
package unzip.shartine.mobile.fileaccess

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.Button
import androidx.activity.ComponentDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.data.internal.TaskRecordRepositoryImpl
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.ui.fileaccess.FileAccessState

/**
 * Both aliases name this same gateway class. Code using either name shares the one singleton.
 */
typealias FileAccess = AppFileAccessGateway
typealias FileAccessHelper = AppFileAccessGateway

/**
 * Singleton in the app graph, so every screen reads the same state flow and sees the same refresh.
 */
@Singleton
class AppFileAccessGateway @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val fileIndex: FileIndex,
    internal val importMigrator: TaskRecordRepositoryImpl,
) {
    /**
     * Computed once at construction. After that it changes only when refresh() is called, so a
     * grant made elsewhere is not seen until then.
     */
    private val _state = MutableStateFlow(current())
    val state: StateFlow<FileAccessState> = _state

    private fun current(): FileAccessState {
        // On Android 11 (R) and above, all-files access is what counts. Below R, only the write
        // permission is checked, and read access is not looked at.
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        }
        return if (granted) FileAccessState.GRANTED else FileAccessState.DENIED
    }

    fun refresh() {
        _state.value = current()
    }

    /**
     * refresh() runs first so a grant made outside the app is picked up. If access is already
     * granted, onGranted runs synchronously and no dialog appears.
     */
    fun requestAccess(activity: FragmentActivity, origin: String, onGranted: () -> Unit) {
        refresh()
        if (state.value == FileAccessState.GRANTED) {
            onGranted()
            return
        }
        val dialog = ComponentDialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_file_access, null)
        // The go button invokes this RationaleFinish, built from the same arguments.
        val finish = RationaleFinish(dialog, this, activity, origin, onGranted)
        view.findViewById<Button>(R.id.file_access_go)!!.setOnClickListener { finish() }
        // Cancel only dismisses the dialog, and this path does not call onGranted.
        view.findViewById<Button>(R.id.file_access_cancel)!!.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.show()
    }

    /** Opens the system grant screen; the action runs when the caller's screen resumes with access. */
    fun proceedAfterRationale(activity: FragmentActivity, origin: String, onGranted: () -> Unit) {
        // Registered before the grant screen is launched so the return to this activity is caught.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            private var left = false
            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                // Adding an observer to a resumed activity replays ON_CREATE, ON_START and
                // ON_RESUME to it at once. Requiring a pause first stops that replayed resume from
                // counting as the return.
                if (event == Lifecycle.Event.ON_PAUSE) left = true
                if (event != Lifecycle.Event.ON_RESUME || !left) return
                // The observer removes itself on the first real return, granted or not. A return
                // without access therefore drops onGranted for good.
                source.lifecycle.removeObserver(this)
                refresh()
                if (state.value != FileAccessState.GRANTED) return
                // onReturned is launched in the activity's scope and not awaited, so onGranted
                // runs before the rescan finishes.
                activity.lifecycleScope.launch { onReturned() }
                onGranted()
            }
        })
        // From R on, the app's all-files settings page opens for this package. Below R, the
        // runtime permission dialog asks for read and write; the observer catches the resume when
        // it closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
            )
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_CODE,
            )
        }
    }

    companion object {
        /**
         * Passed to requestPermissions so the result can be matched. This gateway re-checks access
         * on resume rather than reading that result.
         */
        const val REQUEST_CODE = 0x0F1A
    }
}
