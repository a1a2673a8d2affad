/*
 * The compress/convert screen's binding, list adapter, sheet listeners and worker tasks. Workers
 * write each result through FileHelper.compressOrConvert and report back on the main thread.
 */
package o

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File
import timber.log.Timber
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.imagetools.model.NewImageInfo
import unzip.shartine.mobile.feature.imagetools.sizer.CompressConvertActivity

class ActivityCompressConvertBinding(
    val root: RelativeLayout,
    val compressButtonID: ImageView,
    val compressButtonTextID: TextView,
    val compressConvBottomRelID: RelativeLayout,
    val compressConvertActionTitleTextID: TextView,
    val compressConvertBackBtnId: ImageView,
    val compressConvertPhotosEmptyTextID: TextView,
    val compressRecycleViewID: RecyclerView,
    val compressedConvertedDeleteBtnID: LinearLayout,
    val compressedConvertedShareBtnID: LinearLayout,
    val compressedShareDeleteLinearID: LinearLayout,
    val singleCompressConvertImageViewID: ImageView,
    val singleImageAfterTextID: TextView,
    val singleImageBeforeTextID: TextView,
    val singleImageFileNameTextID: TextView,
    val singleImageOriginalTextID: TextView,
    val singleImageRelID: RelativeLayout,
)

/** The delete confirmation shown as a bottom sheet. */
class DeleteDialogBinding(val root: View, val confirmButton: View, val cancelButton: View) {
    companion object {
        fun inflate(inflater: LayoutInflater): DeleteDialogBinding {
            val root = inflater.inflate(R.layout.dialog_delete_image, null, false)
            return DeleteDialogBinding(root, root.findViewById<View>(R.id.dialog_delete_confirm)!!, root.findViewById<View>(R.id.dialog_delete_cancel)!!)
        }
    }
}

class DismissListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}

/** System back does what the screen's back button does. */
class BackPressCallback(private val activity: CompressConvertActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = activity.onClick(activity.backBtn)
}

/** Sheet buttons: 0 starts the job, 1 closes the sheet. */
class BottomSheetButtonListener(private val activity: CompressConvertActivity, private val dialog: Dialog, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        if (which == 0) activity.startCompressOrConvert()
    }
}

/** Keeps the percent label and the compress quality in step with the slider. */
class SeekBarPercentListener(private val label: TextView, private val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val quality = progress.coerceAtLeast(1)
        label.text = "$quality%"
        ToolConfig.getInstance().engineCommand = quality
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/** Picks one convert target: its icon is highlighted, the other dimmed, and the sheet's buttons appear. */
class FormatClickListener(
    private val format: String,
    private val activity: CompressConvertActivity,
    private val image: ImageView,
    private val other: ImageView,
    private val formatView: View,
    private val startButton: Button,
    private val cancelButton: Button,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ImageToolState.selectedFormat = format
        image.alpha = 1f
        other.alpha = 0.4f
        startButton.visibility = View.VISIBLE
        cancelButton.visibility = View.VISIBLE
    }
}

/** Deletes the saved result and closes the screen. */
class DeleteActionListener(private val activity: CompressConvertActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val path = activity.sharePath
        if (path.isNotEmpty() && File(path).delete()) {
            MediaScannerConnection.scanFile(activity, arrayOf(path), null, null)
        }
        activity.finish()
    }
}

/** The batch list: thumbnail, name and the item's state (waiting, working, result size). */
class CompressConvertAdapter(var activity: CompressConvertActivity, val items: ArrayList<NewImageInfo>) :
    RecyclerView.Adapter<CompressConvertAdapter.Holder>() {

    val context: Context get() = activity
    /** Result file per position, filled in by BatchTask. */
    val results = HashMap<Int, File>()
    var inProgress = false

    class Holder(val row: LinearLayout, val image: ImageView, val text: TextView) : RecyclerView.ViewHolder(row)

    fun showProgress() {
        inProgress = true
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = (64 * parent.resources.displayMetrics.density).toInt()
        val image = ImageView(parent.context).apply { layoutParams = LinearLayout.LayoutParams(size, size) }
        val text = TextView(parent.context).apply { setTextColor(Color.WHITE); setPadding(size / 4, 0, 0, 0) }
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(image); addView(text)
        }
        return Holder(row, image, text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = items[position]
        val path = info.path.orEmpty()
        Glide.with(activity).load(path).into(holder.image)
        val result = results[position]
        val state = when {
            result != null -> "${SizeFormatter.formatSize(File(path).length())} → ${SizeFormatter.formatSize(result.length())}"
            inProgress -> "处理中…"
            else -> SizeFormatter.formatSize(File(path).length())
        }
        holder.text.text = "${path.substringAfterLast('/')}\n$state"
    }

    override fun getItemCount() = items.size
}

/** Works through the batch off the main thread: 0 compresses, 1 converts to the chosen format. */
class BatchTask(private val adapter: CompressConvertAdapter, private val mode: Int) : Runnable {
    override fun run() {
        val main = Handler(Looper.getMainLooper())
        val quality = ToolConfig.getInstance().engineCommand
        val format = ImageToolState.selectedFormat
        var failed = false
        adapter.items.forEachIndexed { index, info ->
            try {
                val out = FileHelper.compressOrConvert(adapter.context, info.path.orEmpty(), mode == 0, quality, format)
                main.post { adapter.results[index] = out; adapter.notifyItemChanged(index) }
            } catch (e: Exception) {
                Timber.w(e)
                failed = true
            }
        }
        main.post {
            adapter.inProgress = false
            ImageToolState.isSaved = true
            adapter.notifyDataSetChanged()
            Toast.makeText(adapter.context, adapter.context.getString(if (failed) R.string.image_save_failed else R.string.image_saved), Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * The single-image job: 1 compresses and 2 converts on a worker and then show the result; 0 runs
 * on the main thread and closes the loading dialog once a result is in.
 */
class CompressConvertTask(private val activity: CompressConvertActivity, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) {
            if (activity.sharePath.isNotEmpty()) activity.loadingDialog.hideLoading()
            return
        }
        val result = runCatching {
            FileHelper.compressOrConvert(activity, activity.imageInfo.path.orEmpty(), mode == 1,
                ToolConfig.getInstance().engineCommand, ImageToolState.selectedFormat)
        }
        activity.runOnUiThread {
            activity.loadingDialog.hideLoading()
            result.onSuccess { out ->
                activity.sharePath = out.path
                activity.showSingleImageInfo(out.path)
            }.onFailure {
                Timber.w(it)
                Toast.makeText(activity, activity.getString(R.string.image_save_failed), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
