/*
 * The binding and the listeners of the change-dimension screen: typing or picking a size marks
 * the change (and keeps the aspect ratio when the box is ticked), the delayed action does the
 * resize and opens the result sheet, and the sheet and discard dialog buttons undo, save or leave.
 */
package common

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import java.io.File
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.imagetools.sizer.ChangeDimensionActivity

class ChangeDimensionBinding(
    val root: RelativeLayout,
    val heightMenuButton: View,
    val backButton: View,
    val resizeButton: View,
    val checkBox: View,
    val heightEditText: View,
    val resizeImage: View,
    val widthEditText: View,
    val widthMenuButton: View,
)

/** Sizes as the screens show them: B, KB, MB with one decimal. */
class FileSizeFormatter(private val kind: Int) {
    companion object {
        @JvmField
        var instance: FileSizeFormatter? = null

        @JvmStatic
        fun format(bytes: Long): String = SizeText.fromBytes(bytes)
    }
}

object SizeText {
    fun fromBytes(bytes: Long): String = when {
        bytes < 1024 -> "$bytes B"
        bytes < 1024 * 1024 -> String.format("%.1f KB", bytes / 1024.0)
        else -> String.format("%.1f MB", bytes / 1024.0 / 1024.0)
    }
}

/** Shows the cursor again once the user touches a size field. */
class EditTextTouchListener(private val activity: ChangeDimensionActivity, private val which: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        (if (which == 0) activity.resizeWidthEditText else activity.resizeHeightEditText).isCursorVisible = true
        return false
    }
}

/** A typed size counts as a change; with the ratio box ticked the other side follows. */
class DimensionTextWatcher(private val activity: ChangeDimensionActivity, private val key: String) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // The other field's update fires its own watcher; that nested call is ignored.
        if (updating) return
        updating = true
        try {
            activity.isDimensionChanged = true
            activity.hasPendingResize = true
            activity.showResizeButton()
            val value = s?.toString()?.toIntOrNull()
            if (activity.checkBox.isChecked && value != null && value > 0) activity.updateOtherDimension(value, key)
        } finally {
            updating = false
        }
    }

    companion object {
        private var updating = false
    }
}

class CheckedChangeHandler(private val activity: ChangeDimensionActivity, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val width = activity.resizeWidthEditText.text.toString().toIntOrNull()
        if (isChecked && width != null && width > 0) activity.updateOtherDimension(width, "widthValue")
    }
}

/** System back does what the screen's back button does. */
class BackPressedHandler(private val activity: ChangeDimensionActivity, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.isResized && !activity.isDiscarded) {
            activity.showDiscardDialog()
        } else {
            activity.cleanupTempFiles()
            activity.finish()
        }
    }
}

/** Discard dialog: 0 leaves without saving, 1 stays. */
class DialogButtonListener(private val activity: ChangeDimensionActivity, private val which: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        if (which == 0) {
            activity.cleanupTempFiles()
            activity.finish()
        } else {
            dialog.dismiss()
        }
    }
}

class DialogCancelListener(private val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {}
}

/**
 * Resizes the decoded image to the typed size, writes it beside the app's other results in the
 * source's format, shows it and opens the result sheet.
 */
class DelayedAction(
    private val activity: ChangeDimensionActivity,
    private val kind: Int,
    private val width: Int,
    private val height: Int,
) : Runnable {
    override fun run() {
        val source = activity.sourceBitmap
        try {
            if (source == null) {
                Toast.makeText(activity, activity.getString(R.string.image_load_failed), Toast.LENGTH_SHORT).show()
                return
            }
            val resized = Bitmap.createScaledBitmap(source, width, height, true)
            val ext = activity.originalPath.substringAfterLast('.', "jpg").lowercase()
            val format = when (ext) {
                "png" -> Bitmap.CompressFormat.PNG
                "webp" -> @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
                else -> Bitmap.CompressFormat.JPEG
            }
            val folder = FolderResolver.getInstance()!!.resolveFolder(activity.getString(R.string.folder_name))
            val out = BitmapSaver.outputFile(activity, folder, if (ext in listOf("png", "webp", "jpeg")) ext else "jpg")
            out.outputStream().use { resized.compress(format, 95, it) }
            activity.resizedPath = out.path
            activity.currentPath = out.path
            activity.outputPath = out.path
            activity.resizeIv.setImageBitmap(resized)
            activity.originalSizeText2 = "原始尺寸: ${source.width} x ${source.height}  ${activity.sizeLabel}"
            activity.currentSizeText2 = "当前尺寸: $width x $height  ${SizeText.fromBytes(out.length())}"
            activity.isResized = true
            activity.showResizerSheet()
        } catch (e: OutOfMemoryError) {
            Toast.makeText(activity, activity.getString(R.string.out_of_memory), Toast.LENGTH_SHORT).show()
        } finally {
            activity.loadingDialog.hideLoading()
        }
    }
}

/** Result sheet: 0 undoes the resize (the file goes, the original shows again), 1 keeps the file. */
class SheetButtonListener(private val activity: ChangeDimensionActivity, private val dialog: Dialog, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        val path = activity.resizedPath ?: return
        if (which == 0) {
            File(path).delete()
            MediaScannerConnection.scanFile(activity, arrayOf(path), null, null)
            activity.sourceBitmap?.let { activity.resizeIv.setImageBitmap(it) }
            activity.discardResize(true)
        } else {
            activity.resizedPath = null
            MediaScannerConnection.scanFile(activity, arrayOf(path), null, null)
            Toast.makeText(activity, activity.getString(R.string.image_saved), Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }
}
