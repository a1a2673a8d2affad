/*
 * The photo picker's pieces: a seven-slot view holder shared by the picker and the preview, the
 * MediaStore load on a worker thread, the selectable grid, and the hand-off of the selection to
 * the screen of the chosen tool. Also the preview's delete confirmation.
 */
package o

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unzip.shartine.mobile.feature.imagetools.model.NewImageInfo
import unzip.shartine.mobile.feature.imagetools.sizer.ChangeDimensionActivity
import unzip.shartine.mobile.feature.imagetools.sizer.ChoosePhotoActivity
import unzip.shartine.mobile.feature.imagetools.sizer.CompressConvertActivity
import unzip.shartine.mobile.feature.imagetools.sizer.RotateFlipCropActivity

/**
 * The seven views are held by position only; which view is which depends on the layout of the
 * screen that builds the holder.
 */
class ActivityBinding(
    val root: View,
    val first: View, val second: View, val third: View, val fourth: View,
    val fifth: View, val sixth: View, val seventh: View,
    private val kind: Int,
)

/**
 * Passing true enables the callback from creation, so while it is registered, back always finishes
 * the activity instead of the default handling.
 */
class BackPressedCallback(private val activity: Activity, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = activity.finish()
}

/** A result saved elsewhere: the picker reloads the photos. */
class ChoosePhotoReceiver(private val activity: ChoosePhotoActivity, private val kind: Int) : BroadcastReceiver() {
    /**
     * Each broadcast starts its own single-thread executor for one reload. Calling shutdown right
     * after execute still lets that queued task run, then lets the thread end.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Here the holder only carries the executor; its lateinit dialog is never assigned on this
        // path and must be set before anyone reads it.
        val holder = DialogHolder(activity)
        holder.executor = Executors.newSingleThreadExecutor()
        holder.executor!!.execute(PhotoLoadTask(PhotoLoadCallback(activity, 17), activity))
        holder.executor!!.shutdown()
    }
}

class DialogHolder(private val activity: Activity) {
    var executor: ExecutorService? = null
    lateinit var dialog: android.app.Dialog
}

/** Reads the device's images from MediaStore, newest first. */
class PhotoLoadTask(private val callback: PhotoLoadCallback, private val activity: Activity) : Runnable {
    override fun run() {
        val list = ArrayList<NewImageInfo>()
        // The column order here is the index order used by the getters below (0 DATE_ADDED … 7
        // ORIENTATION); reordering this array shifts every read.
        val projection = arrayOf(
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.ORIENTATION,
        )
        // A null cursor skips the loop, and an empty list is still delivered. `use` closes the
        // cursor even if a row read throws.
        activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { c ->
            while (c.moveToNext()) {
                // Rows without a file path, or whose file is gone from disk, are left out, so the
                // grid shows only files that exist.
                val path = c.getString(4) ?: continue
                if (!File(path).exists()) continue
                list.add(NewImageInfo().apply {
                    dateAdded = c.getLong(0); displayName = c.getString(1); width = c.getInt(2); height = c.getInt(3)
                    this.path = path; fileSize = c.getLong(5); mimeType = c.getString(6); rotation = c.getInt(7)
                })
            }
        }
        // The task runs on the worker thread, but onLoaded touches views, so it is posted to the
        // UI thread.
        activity.runOnUiThread { callback.onLoaded(list) }
    }
}

/** Puts the loaded photos into the grid; an empty device shows the empty text. */
class PhotoLoadCallback(private val activity: ChoosePhotoActivity, private val kind: Int) {
    fun onLoaded(list: List<NewImageInfo>) {
        // If the grid is missing or its adapter is not a PhotoGridAdapter, the loaded list is
        // dropped without error.
        val adapter = activity.findViewById<RecyclerView>(unzip.shartine.mobile.R.id.selectImg_RecyclerViewID)?.adapter as? PhotoGridAdapter ?: return
        adapter.items.clear()
        adapter.items.addAll(list)
        // The whole list was replaced, so every cell is rebound.
        adapter.refresh()
        ChoosePhotoActivity.emptyTextView?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }
}

/** Square cells; a tap selects or unselects (or, for single-image tools, opens the tool at once). */
class PhotoGridAdapter(private val activity: ChoosePhotoActivity) : RecyclerView.Adapter<PhotoGridAdapter.Holder>() {
    val items = ArrayList<NewImageInfo>()

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun refresh() = notifyDataSetChanged()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Cells are square at a quarter of the screen width; for example, a 1080 px wide screen
        // gives 270 × 270 px.
        val size = parent.resources.displayMetrics.widthPixels / 4
        return Holder(ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = items[position]
        Glide.with(activity).load(info.path).into(holder.image)
        // Selected photos are dimmed to half opacity, judged by the shared selection list's
        // contains.
        holder.image.alpha = if (SelectionState.selectedItems.contains(info)) 0.5f else 1f
        holder.image.setOnClickListener {
            // In single-image mode a tap leaves the selection untouched and hands on just this
            // photo.
            if (ToolConfig.getInstance().isSingle) {
                EmulatorDetector.submit(items, SelectedItems(listOf(info)))
                return@setOnClickListener
            }
            // remove returns false when the photo was not selected, so one call toggles it either
            // way; the count is then re-read from the list size.
            if (!SelectionState.selectedItems.remove(info)) SelectionState.selectedItems.add(info)
            SelectionState.selectedCount = SelectionState.selectedItems.size
            val any = SelectionState.selectedCount > 0
            // The count label, OK button and cancel icon show only while at least one photo is
            // picked; picking three reads "已选 3 张".
            ChoosePhotoActivity.multipleItemCountView?.apply { text = "已选 ${SelectionState.selectedCount} 张"; visibility = if (any) View.VISIBLE else View.GONE }
            activity.findViewById<View>(unzip.shartine.mobile.R.id.multiple_Compress_okBtnID)?.visibility = if (any) View.VISIBLE else View.GONE
            ChoosePhotoActivity.cancelIcon?.visibility = if (any) View.VISIBLE else View.GONE
            // Only this cell is rebound, which is enough to update its dimming.
            notifyItemChanged(position)
        }
    }

    override fun getItemCount() = items.size
}

class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // These are raw pixels, not dp: 2 on each side leaves a 4 px gap between neighbouring
        // cells.
        outRect.set(2, 2, 2, 2)
    }
}

/** Hands the picked photos to the screen of the current tool. */
object EmulatorDetector {
    fun submit(items: List<NewImageInfo>, selected: SelectedItems) {
        // Nothing happens without a live picker instance or with an empty selection.
        val activity = ChoosePhotoActivity.instance ?: return
        val picked = ArrayList(selected.items)
        if (picked.isEmpty()) return
        val config = ToolConfig.getInstance()
        // Resize and rotate take only the first photo. Compress and convert send one photo under
        // "singleInfoComConvert" when in single mode or when one is picked; otherwise they send
        // the list, for example three photos under "compressInfo".
        val intent = when (config.command) {
            "resize" -> Intent(activity, ChangeDimensionActivity::class.java).putExtra("resizeInfo", picked[0])
            "rotate" -> Intent(activity, RotateFlipCropActivity::class.java).putExtra("rotFlipCropInfo", picked[0])
            else -> if (config.isSingle || picked.size == 1) {
                Intent(activity, CompressConvertActivity::class.java).putExtra("isSingle", true).putExtra("singleInfoComConvert", picked[0])
            } else {
                Intent(activity, CompressConvertActivity::class.java).putExtra("isSingle", false).putParcelableArrayListExtra("compressInfo", picked)
            }
        }
        // The list is stored before the next screen starts.
        ImageToolState.selectedImages = picked
        activity.startActivity(intent)
    }
}

/** The preview's delete: removes the shown file, tells the media index and closes. */
class DeleteConfirmListener(private val activity: Activity, private val kind: Int, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // A missing "path" extra becomes empty, so nothing is deleted but the screen still closes.
        val path = activity.intent.getStringExtra("path").orEmpty()
        dialog.dismiss()
        // The media index is told only after a successful delete, so it drops the entry for a file
        // that is really gone.
        if (path.isNotEmpty() && File(path).delete()) {
            MediaScannerConnection.scanFile(activity, arrayOf(path), null, null)
        }
        activity.finish()
    }
}
