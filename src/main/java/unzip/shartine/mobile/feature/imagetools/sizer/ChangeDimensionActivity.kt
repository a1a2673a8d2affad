/*
 * Lets the user pick new pixel dimensions for one image and start a resize of it. The image path
 * comes from a NewImageInfo in the intent extras. loadImage decodes the file, applies its EXIF
 * rotation, previews it and fills both dimension fields. Typed or menu-picked sizes pass through
 * the edit-text listeners and the resize button's checks, and the resize itself is posted as a
 * delayed action. A set of flags and paths (isResized, isDiscarded, tempPath, resizedPath,
 * currentPath) controls whether the button resizes or opens the result sheet, and which files are
 * deleted when the screen closes.
 */
package unzip.shartine.mobile.feature.imagetools.sizer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import common.BackPressedHandler
import androidx.core.os.BundleCompat
import common.ChangeDimensionBinding
import common.CheckedChangeHandler
import common.DelayedAction
import common.DialogButtonListener
import common.DialogCancelListener
import common.DimensionTextWatcher
import common.EditTextTouchListener
import common.FileSizeFormatter
import common.FileUtils
import common.LoadingDialog
import common.SheetButtonListener
import common.SizeText
import common.ViewUtils

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import timber.log.Timber

import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.imagetools.model.NewImageInfo

/**
 * Handles clicks on its own buttons and picks from the width/height preset popup through the two
 * listener interfaces it implements.
 */
class ChangeDimensionActivity : AppCompatActivity(), View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    companion object {
        @JvmField
        var activeCount = 0

        /**
         * Rotates a bitmap to match the EXIF orientation stored in the file at path. Only the 90,
         * 180 and 270 rotations set a matrix. Flipped, transposed and undefined orientations keep
         * an identity matrix, so only the copy step runs.
         */
        @JvmStatic
        fun rotateByExif(bitmap: Bitmap, path: String): Bitmap {
            // An unreadable EXIF block makes ExifInterface throw IOException, and the catch then
            // returns the input bitmap unchanged.
            return try {
                val orientation = ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED,
                )
                val matrix = Matrix()
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                }
                // Filtering is on, so rotated pixels are smoothed. Width and height swap for the
                // 90 and 270 cases, e.g. 4000x3000 becomes 3000x4000.
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } catch (e: IOException) {
                Timber.w(e)
                bitmap
            }
        }
    }

    /**
     * Built in onCreate from the children found in the inflated layout. The typed view fields
     * below are read from it.
     */
    lateinit var binding: ChangeDimensionBinding

    lateinit var backBtn: ImageView
    lateinit var resizeBtn: ImageView
    lateinit var resizeIv: ImageView
    lateinit var widthMenuBtn: ImageView
    lateinit var heightMenuBtn: ImageView
    lateinit var checkBox: CheckBox

    /**
     * Set only after a preset is picked from the popup menu, and showResizeButton does nothing
     * until it is true.
     */
    var hasPendingResize: Boolean = false
    /**
     * When true, the resize button opens the result sheet instead of resizing again, and the back
     * button asks before leaving.
     */
    var isResized: Boolean = false
    /**
     * Once set, discardResize returns early on every later call and cleanupTempFiles takes its
     * discard branch.
     */
    var isDiscarded: Boolean = false

    /**
     * currentPath is read by discardResize. tempPath and resizedPath are the files
     * cleanupTempFiles may delete, and each is skipped when it equals originalPath.
     */
    var currentPath: String? = null
    var tempPath: String? = null
    var resizedPath: String? = null

    var originalPath: String = ""
    var imagePath: String = ""
    var sizeLabel: String = ""
    /**
     * The sheet shows these two texts only when they are non-empty. Otherwise the sheet layout's
     * own text stays.
     */
    var currentSizeText2: String = ""
    var originalSizeText2: String = ""
    var outputPath: String = ""

    var imageInfo: NewImageInfo = NewImageInfo()

    /**
     * The decoded, rotated image. updateOtherDimension reads its aspect ratio and does nothing
     * while it is null.
     */
    var sourceBitmap: Bitmap? = null

    lateinit var loadingDialog: LoadingDialog

    /**
     * Must be true for a tap on the resize button to go past the "no change" toast.
     */
    var isDimensionChanged: Boolean = false
    /**
     * Chooses which edit text receives a preset from the popup menu. onClick sets it just before
     * showing the menu.
     */
    var isEditingWidth: Boolean = true
    lateinit var resizeWidthEditText: EditText
    lateinit var resizeHeightEditText: EditText

    /**
     * Builds the view, reads the image info, loads the image and only then attaches the edit-text
     * listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewUtils.setSystemBarColors(this, -14605015, -15329770, false, 24)

        val view = layoutInflater.inflate(R.layout.activity_change_dimension, null, false)

        // Every required child of the layout must be present.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Every child is looked up, including ones that are never kept, so a layout without any of
        // them fails at once with the missing resource name instead of failing later.
        ViewUtils.findChildViewById(R.id.banner, view) as RelativeLayout? ?: missingView(R.id.banner)
        ViewUtils.findChildViewById(R.id.banner1, view) as RelativeLayout? ?: missingView(R.id.banner1)
        val heightMenuView = ViewUtils.findChildViewById(R.id.height_menuBtnID, view) as ImageView?
            ?: missingView(R.id.height_menuBtnID)
        ViewUtils.findChildViewById(R.id.height_popBtn_ID, view) as LinearLayout?
            ?: missingView(R.id.height_popBtn_ID)
        val backView = ViewUtils.findChildViewById(R.id.resize_backButtonId, view) as ImageView?
            ?: missingView(R.id.resize_backButtonId)
        ViewUtils.findChildViewById(R.id.resize_button_bottom_container, view) as RelativeLayout?
            ?: missingView(R.id.resize_button_bottom_container)
        val resizeView = ViewUtils.findChildViewById(R.id.resizeButton_ID, view) as ImageView?
            ?: missingView(R.id.resizeButton_ID)
        val checkBoxView = ViewUtils.findChildViewById(R.id.resizeCheckBoxID, view) as CheckBox?
            ?: missingView(R.id.resizeCheckBoxID)
        ViewUtils.findChildViewById(R.id.resize_editText_Rel_ID, view) as RelativeLayout?
            ?: missingView(R.id.resize_editText_Rel_ID)
        val heightText = ViewUtils.findChildViewById(R.id.resize_height_EditTextID, view) as EditText?
            ?: missingView(R.id.resize_height_EditTextID)
        ViewUtils.findChildViewById(R.id.resizeImageViewContainer, view) as LinearLayout?
            ?: missingView(R.id.resizeImageViewContainer)
        val imageView = ViewUtils.findChildViewById(R.id.resizeImageViewID, view) as ImageView?
            ?: missingView(R.id.resizeImageViewID)
        ViewUtils.findChildViewById(R.id.resizeUndoButton_ID, view) as Button?
            ?: missingView(R.id.resizeUndoButton_ID)
        val widthText = ViewUtils.findChildViewById(R.id.resize_width_EditTextID, view) as EditText?
            ?: missingView(R.id.resize_width_EditTextID)
        ViewUtils.findChildViewById(R.id.resizer_action_relID, view) as RelativeLayout?
            ?: missingView(R.id.resizer_action_relID)
        ViewUtils.findChildViewById(R.id.resizer_image_rel_Id, view) as RelativeLayout?
            ?: missingView(R.id.resizer_image_rel_Id)
        val rootLayout = view as RelativeLayout
        ViewUtils.findChildViewById(R.id.w_hRelID, view) as LinearLayout? ?: missingView(R.id.w_hRelID)
        val widthMenuView = ViewUtils.findChildViewById(R.id.width_menuBtnID, view) as ImageView?
            ?: missingView(R.id.width_menuBtnID)
        ViewUtils.findChildViewById(R.id.width_popBtn_ID, view) as LinearLayout?
            ?: missingView(R.id.width_popBtn_ID)

        binding = ChangeDimensionBinding(
            rootLayout,
            heightMenuView,
            backView,
            resizeView,
            checkBoxView,
            heightText,
            imageView,
            widthText,
            widthMenuView,
        )
        setContentView(rootLayout)

        loadingDialog = LoadingDialog(this)

        // Falls back to an empty NewImageInfo when there are no extras or no "resizeInfo" entry,
        // and then no image is loaded.
        imageInfo = intent.extras
            ?.let { BundleCompat.getParcelable(it, "resizeInfo", NewImageInfo::class.java) }
            ?: NewImageInfo()

        // The shared formatter is created on first use, before format is called on it.
        if (FileSizeFormatter.instance == null) {
            FileSizeFormatter.instance = FileSizeFormatter(4)
        }
        sizeLabel = FileSizeFormatter.format(imageInfo.fileSize)

        val layout = binding
        backBtn = layout.backButton as ImageView
        resizeIv = layout.resizeImage as ImageView
        resizeWidthEditText = layout.widthEditText as EditText
        resizeHeightEditText = layout.heightEditText as EditText
        widthMenuBtn = layout.widthMenuButton as ImageView
        heightMenuBtn = layout.heightMenuButton as ImageView
        checkBox = layout.checkBox as CheckBox

        // Set before the checked-change listener is attached, so this reset does not reach
        // CheckedChangeHandler.
        checkBox.isChecked = false
        resizeBtn = layout.resizeButton as ImageView

        backBtn.setOnClickListener(this)
        resizeBtn.setOnClickListener(this)
        widthMenuBtn.setOnClickListener(this)
        heightMenuBtn.setOnClickListener(this)

        imagePath = imageInfo.path.orEmpty()
        // An empty path skips loading, which leaves sourceBitmap null and both fields blank.
        if (imagePath.isNotEmpty()) {
            loadImage(imagePath)
        }

        // Copied after loadImage. tempPath starts equal to originalPath so cleanup never deletes
        // the source file.
        originalPath = imagePath
        tempPath = originalPath

        resizeWidthEditText.setOnTouchListener(EditTextTouchListener(this, 0))
        resizeHeightEditText.setOnTouchListener(EditTextTouchListener(this, 1))

        // Attached after loadImage has filled the fields, so the initial width and height do not
        // reach the watchers. Later edits pass the key that updateOtherDimension checks.
        resizeWidthEditText.addTextChangedListener(DimensionTextWatcher(this, "widthValue"))
        resizeHeightEditText.addTextChangedListener(DimensionTextWatcher(this, "heightValue"))

        checkBox.setOnCheckedChangeListener(CheckedChangeHandler(this, 0))

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Any exception is logged and swallowed, so a bad file leaves the fields and preview as they
     * were.
     */
    fun loadImage(path: String) {
        try {
            val file = File(path)
            val options = BitmapFactory.Options().also {
                it.inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            // decodeStream returns null for data it cannot decode, and the method then returns
            // quietly.
            val bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it, null, options) } ?: return
            // Rotation is applied before storing and showing, so the previewed image, sourceBitmap
            // and the filled dimensions all use the upright orientation.
            val rotated = rotateByExif(bitmap, path)
            sourceBitmap = rotated
            // The rotated bitmap is handed to the Glide request chain, which targets resizeIv for
            // display.
            Glide.with(this)
                .load(rotated)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(resizeIv)
            if (FileSizeFormatter.instance == null) {
                FileSizeFormatter.instance = FileSizeFormatter(4)
            }
            SizeText.fromBytes(file.length())
            // The fields start at the real upright pixel size. With no typed change, a resize tap
            // shows the no-change toast.
            resizeWidthEditText.setText(rotated.width.toString())
            resizeHeightEditText.setText(rotated.height.toString())
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    /**
     * Deletes leftover working files when the activity is destroyed, not only when the user leaves
     * with back.
     */
    override fun onDestroy() {
        super.onDestroy()
        cleanupTempFiles()
    }

    /**
     * Can run twice, from the back button and again from onDestroy. In the normal branch the
     * exists checks make the second pass find nothing to delete or rescan.
     */
    fun cleanupTempFiles() {
        // After a discard, only tempPath is cleaned. A package-local broadcast follows, and
        // resizedPath is not touched.
        if (isDiscarded) {
            val temp = tempPath
            if (temp != null && !temp.equals(originalPath)) {
                deleteAndRescan(temp)
            }
            val sawtoothIntent = Intent("unzip.shartine.mobile.ACTION_SOMETHING")
                .setPackage(packageName)
            sendBroadcast(sawtoothIntent)
            return
        }

        // Normal exit: each of tempPath and resizedPath is deleted and rescanned when it exists
        // and is not the original file.
        val temp = tempPath
        if (temp != null && !temp.equals(originalPath)) {
            val tempFile = File(temp)
            if (tempFile.exists()) {
                tempFile.delete()
                MediaScannerConnection.scanFile(this, arrayOf(tempFile.absolutePath), null, null)
            }
        }

        val resized = resizedPath
        if (resized == null || resized.equals(originalPath)) {
            return
        }
        val resizedFile = File(resized)
        if (resizedFile.exists()) {
            resizedFile.delete()
            MediaScannerConnection.scanFile(this, arrayOf(resizedFile.absolutePath), null, null)
        }
    }

    /**
     * Rescans even when the file was already gone, so the media index drops an entry that points
     * at a missing file.
     */
    fun deleteAndRescan(path: String) {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
        MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), null, null)
    }

    /**
     * Yes and No are told apart only by the index given to DialogButtonListener, 0 and 1.
     */
    fun showDiscardDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(getString(R.string.rtf_dialogTitle))
        val message = getString(R.string.rtf_dialogText)
        dialogBuilder.setMessage(message)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setPositiveButton(getString(R.string.dialog_action_yes), DialogButtonListener(this, 0))
        dialogBuilder.setNegativeButton(getString(R.string.dialog_action_no), DialogButtonListener(this, 1))
        dialogBuilder.create().show()
    }

    /**
     * Writes the chosen preset into whichever field isEditingWidth selects. Ids outside the menu
     * return false, so the event is not consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val dimension = when (item.itemId) {
            R.id.wh_menu240 -> "240"
            R.id.wh_menu360 -> "360"
            R.id.wh_menu480 -> "480"
            R.id.wh_menu720 -> "720"
            R.id.wh_menu1080 -> "1080"
            R.id.wh_menu1440 -> "1440"
            R.id.wh_menu2160 -> "2160"
            else -> return false
        }

        val editText = if (isEditingWidth) resizeWidthEditText else resizeHeightEditText
        // Setting the text fires that field's DimensionTextWatcher as if the user had typed it.
        editText.setText(dimension)
        // Marks a pending resize and shows the button again. showResizeButton also clears
        // isResized, so the next tap resizes instead of opening the sheet.
        hasPendingResize = true
        showResizeButton()
        return true
    }

    /**
     * The two menu buttons share one popup and one menu resource, and only isEditingWidth tells
     * their picks apart.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.width_menuBtnID -> {
                isEditingWidth = true
                val popup = PopupMenu(this, view)
                popup.setOnMenuItemClickListener(this)
                popup.inflate(R.menu.width_height_menu)
                popup.show()
            }

            R.id.height_menuBtnID -> {
                isEditingWidth = false
                val popup = PopupMenu(this, view)
                popup.setOnMenuItemClickListener(this)
                popup.inflate(R.menu.width_height_menu)
                popup.show()
            }

            // A finished resize that was not discarded asks first. Otherwise temp files are
            // cleaned before the activity finishes.
            R.id.resize_backButtonId -> {
                if (isResized && !isDiscarded) {
                    showDiscardDialog()
                } else {
                    cleanupTempFiles()
                    finish()
                }
            }

            // With a result already made, the tap opens the result sheet. Otherwise the fields are
            // checked in order and the resize is scheduled.
            R.id.resizeButton_ID -> {
                if (isResized) {
                    showResizerSheet()
                } else {
                    // Cursors are hidden even when a check below fails and returns.
                    resizeWidthEditText.isCursorVisible = false
                    resizeHeightEditText.isCursorVisible = false
                    val width: Int
                    val height: Int
                    if (!isDimensionChanged) {
                        Toast.makeText(this, resources.getString(R.string.no_change), Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    if (isResized) {
                        return
                    }
                    try {
                        val widthStr =
                            resizeWidthEditText.text.toString()
                        val heightStr =
                            resizeHeightEditText.text.toString()
                        // Checks run in order: empty, a lone separator, not an integer, then the
                        // range. For example, "12.5" and "abc" fail toIntOrNull and show
                        // invalid_number, "0" shows greater_than_zero, and "12001" shows
                        // less_than_12k.
                        if (widthStr.isEmpty() || heightStr.isEmpty()) {
                            Toast.makeText(this, resources.getString(R.string.no_change), Toast.LENGTH_SHORT)
                                .show()
                            return
                        } else if (widthStr == "." || widthStr == "," || heightStr == "." || heightStr == ",") {
                            Toast.makeText(this, resources.getString(R.string.invalid_number), Toast.LENGTH_SHORT)
                                .show()
                            return
                        } else {
                            val parsedWidth =
                                widthStr.toIntOrNull()
                            val parsedHeight =
                                heightStr.toIntOrNull()
                            if (parsedWidth == null || parsedHeight == null) {
                                Toast.makeText(this, resources.getString(R.string.invalid_number), Toast.LENGTH_SHORT)
                                    .show()
                                return
                            }
                            width = parsedWidth
                            height = parsedHeight
                        }
                        // Accepted sizes are 1 to 12000 on each side, both limits included.
                        if (width <= 0 || height <= 0) {
                            Toast.makeText(
                                this,
                                resources.getString(R.string.greater_than_zero),
                                Toast.LENGTH_SHORT,
                            ).show()
                            return
                        }
                        if (width > 12000 || height > 12000) {
                            Toast.makeText(
                                this,
                                resources.getString(R.string.less_than_12k),
                                Toast.LENGTH_SHORT,
                            ).show()
                            return
                        }
                        // The posted delay gives control back to the main loop, so the loading
                        // dialog can be drawn before DelayedAction runs on that same thread.
                        loadingDialog.showLoading()
                        // DelayedAction runs after this method returns, so the OutOfMemoryError
                        // catch below covers only the parsing and scheduling, not the resize.
                        Handler(Looper.getMainLooper())
                            .postDelayed(
                                DelayedAction(this, 1, width, height),
                                150L,
                            )
                    } catch (exception: OutOfMemoryError) {
                        Toast.makeText(this, resources.getString(R.string.out_of_memory), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Keeps the original aspect ratio using integer math that truncates. For a 1920x1080 bitmap, a
     * width of 1000 gives a height of 1080*1000/1920 = 562.
     */
    fun updateOtherDimension(width: Int, key: String) {
        val bitmap = sourceBitmap ?: return
        // With any other key, the value is read as a height. For the same bitmap, 720 gives a
        // width of 1920*720/1080 = 1280.
        if (key == "widthValue") {
            resizeHeightEditText.setText((bitmap.height * width / bitmap.width).toString())
            return
        }
        resizeWidthEditText.setText((bitmap.width * width / bitmap.height).toString())
    }

    /**
     * Does nothing unless a preset was picked, and it also clears isResized.
     */
    fun showResizeButton() {
        if (!hasPendingResize) return
        resizeBtn.visibility = View.VISIBLE
        isResized = false
    }

    /**
     * Created when the activity is constructed, so it already exists when onCreate passes it to
     * the back-press dispatcher.
     */
    val backPressedCallback = BackPressedHandler(this, 0)

    /**
     * Resets the resize state only once. It hides the button, and it clears resizedPath and sends
     * the package broadcast only when currentPath is a different existing file and deleteFile is
     * true.
     */
    fun discardResize(deleteFile: Boolean) {
        if (isDiscarded) return
        isDiscarded = true
        isResized = false
        tempPath = null

        resizeBtn.visibility = View.GONE

        // With no currentPath, the flags and the hidden button are still applied before returning.
        val path = currentPath ?: return
        if (path != originalPath && FileUtils.fileExists(path) && deleteFile) {
            resizedPath = null
            sendBroadcast(
                Intent("unzip.shartine.mobile.ACTION_SOMETHING")
                    .setPackage(packageName),
            )
        }
    }

    /**
     * Builds a new sheet dialog on every call, so repeated taps inflate fresh views each time.
     */
    fun showResizerSheet() {
        val builder = AlertDialog.Builder(this)
        val sheetLayout =
            LayoutInflater.from(this).inflate(R.layout.resizer_bottom_sheet, null, false)

        // Every required child of the sheet layout must be present.
        fun missingView(id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: ".plus(sheetLayout.resources.getResourceName(id)),
            )

        // Uses the same fail-fast lookup as onCreate, naming any child the sheet layout is
        // missing.
        val currentSizeText =
            ViewUtils.findChildViewById(R.id.resize_bottom_currentSizeTextID, sheetLayout) as TextView?
                ?: missingView(R.id.resize_bottom_currentSizeTextID)
        ViewUtils.findChildViewById(R.id.resize_bottom_dividerID, sheetLayout)
            ?: missingView(R.id.resize_bottom_dividerID)
        ViewUtils.findChildViewById(R.id.resize_bottom_Linear2ID, sheetLayout) as LinearLayout?
            ?: missingView(R.id.resize_bottom_Linear2ID)
        ViewUtils.findChildViewById(R.id.resize_bottom_LinearID, sheetLayout) as LinearLayout?
            ?: missingView(R.id.resize_bottom_LinearID)
        val originalSizeText =
            ViewUtils.findChildViewById(R.id.resize_bottom_originalSizeTextID, sheetLayout) as TextView?
                ?: missingView(R.id.resize_bottom_originalSizeTextID)
        val saveButton =
            ViewUtils.findChildViewById(R.id.resize_bottom_save_buttonId, sheetLayout) as Button?
                ?: missingView(R.id.resize_bottom_save_buttonId)
        val undoButton =
            ViewUtils.findChildViewById(R.id.resize_bottom_undo_buttonId, sheetLayout) as Button?
                ?: missingView(R.id.resize_bottom_undo_buttonId)
        val sheetView = sheetLayout as RelativeLayout
        if (originalSizeText2.isNotEmpty()) {
            originalSizeText.text = originalSizeText2
        }
        if (currentSizeText2.isNotEmpty()) {
            currentSizeText.text = currentSizeText2
        }
        builder.setView(sheetView as View)
        val dialog = builder.create()
        // The sheet closes on an outside touch or back, and either way DialogCancelListener(0) is
        // called.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(DialogCancelListener(0))
        dialog.setCancelable(true)
        dialog.show()
        // Window layout, background, animation and gravity are applied only when the dialog has a
        // window, after show.
        val window = dialog.window
        if (window != null) {
            window.setLayout(-1, -2)
            window.setBackgroundDrawable(ColorDrawable(0))
            window.attributes.windowAnimations = R.style.BottomSheetDialogAnimation
            window.setGravity(80)
        }
        // Both buttons share SheetButtonListener, told apart by index 0 for undo and 1 for save.
        // Each receives the activity and the dialog.
        undoButton.setOnClickListener(SheetButtonListener(this, dialog, 0))
        saveButton.setOnClickListener(SheetButtonListener(this, dialog, 1))
        val dialogWindow = dialog.window
        dialogWindow?.addFlags(128)
    }
}
