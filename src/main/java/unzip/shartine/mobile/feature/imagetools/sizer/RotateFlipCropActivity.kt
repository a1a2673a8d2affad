/*
 * Lets the user rotate, flip and crop one image, then writes the result to a file. Rotating and
 * flipping only change the ImageView's rotation and scale. ImageSettings.get().f is stepped 0, 1,
 * 2, 3, 0 by the rotate buttons, and it decides which axis each flip button mirrors and which way
 * round the view's width and height are set. Pixels are rendered through BitmapSaver.rotateAndFlip
 * only when saving or before a crop. Cropping passes a URI to another screen with request code
 * 120, and the cropped bitmap comes back through SharedState.pendingBitmap.
 */
package unzip.shartine.mobile.feature.imagetools.sizer

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.bumptech.glide.Glide

import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random

import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri

import timber.log.Timber

import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.imagetools.model.NewImageInfo

import androidx.appcompat.app.AppCompatActivity as BaseActivity
import common.ActivityRotateFlipCropBinding
import common.BitmapSaver
import common.FolderResolver
import common.ImageSettings
import common.PathIntentArgs
import common.SharedState
import common.UriIntentArgs
import common.configureSystemBars
import common.createScreenIntent
import common.startScreen

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File

@SuppressLint("RestrictedApi", "UseKtx")
class RotateFlipCropActivity : BaseActivity(), View.OnClickListener {
    /**
     * Accumulated view rotation in degrees. Each rotate click adds or subtracts 90 with no
     * wrapping, so four clockwise clicks give 360. It is reset to 0 after a crop.
     */
    private var rotationAngle: Float = 0.0f
    /**
     * flipX and flipY are 0/1 toggles for the two flip buttons: 0 means the next click mirrors
     * (scale -1), and 1 means the next click restores scale 1.
     */
    private var flipX :Int = 0
    private var flipY :Int = 0

    private lateinit var cropBtn : ImageView
    private lateinit var flipBtn : ImageView
    private lateinit var flipBtn2 : ImageView
    private lateinit var clockWiseRotateBtn : ImageView
    private lateinit var antiClockWiseRotateBtn : ImageView
    private lateinit var rtfSaveButton : Button
    private lateinit var editImageView : ImageView

    /**
     * Resolved in onCreate from imageInfo.c and handed to BitmapSaver before the file is written.
     */
    private var saveFolder = ""
    /**
     * Decides whether the crop button can use the original MediaStore entry or must first render
     * the on-screen edits into a new image.
     */
    private var hasEdits = false
    private var imageInfo = NewImageInfo()
    private lateinit var binding: ActivityRotateFlipCropBinding

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Inserts a new JPEG row under Pictures plus folder_name and writes the bitmap into it at
     * quality 100. Returns null if the insert throws or yields null. If writing fails, the new row
     * is deleted so no empty entry is left behind.
     */
    private fun RotateFlipCropActivity.saveBitmapToMediaStore(bitmap: Bitmap): Uri? {
        val fileName = "TEMP-${Random().nextInt(50000)}.jpg"
        val resolver = contentResolver
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/${getString(R.string.folder_name)}")
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        }
        // The catch handles a thrown insert and the elvis handles a null result; both end in null.
        val uri = try { resolver.insert(collection, values) } catch (e: Exception) { return null } ?: return null
        return try {
            resolver.openOutputStream(uri)?.use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw IOException("Failed to save bitmap.")
                }
            } ?: throw IOException("Failed to get output stream.")
            uri
        } catch (e: IOException) {
            resolver.delete(uri, null, null)
            null
        }
    }

    /**
     * Bakes the view's current rotation and scale into a new bitmap and writes it in the saver's
     * format to a path from BitmapSaver.getFilePath. It then asks the media scanner to index the
     * file, opens the next screen with that path and finishes. An IOException turns the path into
     * an empty string, which is the failure signal checked below.
     */
    fun saveEditedImage() {
        val drawable = editImageView.drawable as? BitmapDrawable
        if (drawable == null) {
            Toast.makeText(this,resources.getString(R.string.image_load_failed),Toast.LENGTH_SHORT).show()
            return
        }
        // Passing the view's own rotation, scaleX and scaleY keeps the saved pixels equal to what
        // is shown, for example rotation 90 with scaleY -1.
        val editedBitmap = BitmapSaver.getInstance()!!.rotateAndFlip(
            drawable.bitmap,
            editImageView.rotation,
            editImageView.scaleX,
            editImageView.scaleY)
        // The folder is set here before getFilePath reads it back through saver.getFolder().
        val saver = BitmapSaver.getInstance()!!.apply {
            setFolder(saveFolder)
        }
        val filePath = try {
            val path = BitmapSaver.getFilePath(this@RotateFlipCropActivity, saver.getFolder())
            FileOutputStream(path).use { out ->
                editedBitmap.compress(saver.getFormat(), 100, out)
                out.flush()
            }
            MediaScannerConnection.scanFile(this@RotateFlipCropActivity, arrayOf(path), null, null)
            ImageSettings.get()
            path
        } catch (e: IOException) {
            Timber.d(e.toString()); ""
        }
        if (filePath.isEmpty()) {
            Toast.makeText(this, resources.getString(R.string.image_save_failed), Toast.LENGTH_SHORT).show()
            return
        }
        // Hiding the save button clears the unsaved-changes state that onBackPressed and the back
        // button test.
        rtfSaveButton.visibility = View.GONE
        Handler(Looper.getMainLooper()).postDelayed({
                finish()
        }, 200)
        this@RotateFlipCropActivity.startScreen(PathIntentArgs(filePath))
        finish()
    }

    /**
     * Sizes the view from ImageSettings.get().a and .b, and swaps the two when f is 1 or 3. For
     * example, with a=800 and b=600 the view is 800 wide by 600 high at f=1, and 600 by 800 at f=0
     * or 2.
     */
    fun applyImageLayout() {
        val layoutParams = if (ImageSettings.get().f 
            == 1 || ImageSettings.get().f
            == 3) {
            LinearLayout.LayoutParams(ImageSettings.get().a, ImageSettings.get().b)
        } else {
            LinearLayout.LayoutParams(ImageSettings.get().b, ImageSettings.get().a)
        }
        editImageView.layoutParams = layoutParams
        // This is the same params object already assigned to the view, so setting gravity
        // afterwards still takes effect once requestLayout runs.
        layoutParams.gravity = Gravity.CENTER
        editImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        editImageView.requestLayout()
    }

    /**
     * Yes finishes without saving; No only dismisses the dialog and keeps the edits.
     */
    private fun showExitDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.rtf_dialogTitle))
            .setMessage(getString(R.string.rtf_dialogText))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.dialog_action_yes)) { _, _ ->
                finish()
            }
            .setNegativeButton(getString(R.string.dialog_action_no)) { d, _ ->
            d.cancel()
            }
        builder.create().show()
    }

    @Suppress("DEPRECATION", "GestureBackNavigation")
    override fun onBackPressed() {
        // A visible save button stands for unsaved edits, so back asks first. Otherwise the screen
        // closes, f is reset to 0 and hasEdits is cleared.
        if (rtfSaveButton.visibility == View.VISIBLE) {
            showExitDialog()
        } else {
            super.onBackPressed()
            ImageSettings.get().f = 0
            hasEdits = false
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int,resultCode: Int,data: Intent?) {
        @Suppress("RestrictedApi")
        super.onActivityResult(requestCode, resultCode, data)
        // 120 matches the request code used when the crop screen is launched. The cropped bitmap
        // arrives through SharedState rather than the Intent, and it is cleared at once so it is
        // consumed only once.
        if (requestCode == 120 && resultCode == RESULT_OK) {
            val croppedBitmap = SharedState.pendingBitmap
            SharedState.pendingBitmap = null
            // The crop result already contains the earlier rotation and flips. The view
            // transforms, angle, flip toggles and f therefore all return to neutral; keeping them
            // would apply the edits twice.
            rotationAngle = 0.0f
            editImageView.scaleX = 1.0f
            editImageView.scaleY = 1.0f
            editImageView.rotation = 0f
            rtfSaveButton.visibility = View.VISIBLE

            Glide.with(this)
                .asBitmap()
                .load(croppedBitmap)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(editImageView)

            // Marks the image as edited, so a second crop renders the view instead of reopening
            // the original MediaStore item.
            hasEdits = true

            // Uses (b, a), the order applyImageLayout picks when f is 0, which matches the reset
            // of f below.
            val layoutParams = LinearLayout.LayoutParams(ImageSettings.get().b, ImageSettings.get().a)
            editImageView.layoutParams = layoutParams
            layoutParams.gravity = Gravity.CENTER
            editImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            editImageView.requestLayout()
            ImageSettings.get().f = 0
            flipX = 0
            flipY = 0
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rotateFlipCrop_backButtonId -> {
                if (rtfSaveButton.visibility == View.VISIBLE) {
                    showExitDialog()
                } else {
                    super.onBackPressed()
                    ImageSettings.get().f = 0
                }
            }
            R.id.rotateClockWiseBtnID -> {
                // The target rotation is also assigned directly, so the rotation read by save or
                // crop is the final value without waiting for the 100 ms animation.
                rotationAngle += 90f
                editImageView.animate().rotation(rotationAngle).setDuration(100)
                editImageView.rotation = rotationAngle
                hasEdits = true
                rtfSaveButton.visibility = View.VISIBLE
                // Steps f 0→1→2→3 and wraps from 3 back to ZERO_VALUE, then resizes the view for
                // the new value.
                ImageSettings.get().f =
                    if (ImageSettings.get().f != 3) ImageSettings.get().f + 1 else ZERO_VALUE
                applyImageLayout()
            }
            R.id.rotateAntiClockWiseBtnID -> {
                rotationAngle -= 90f
                editImageView.animate().rotation(rotationAngle).setDuration(100)
                editImageView.rotation = rotationAngle
                hasEdits = true
                rtfSaveButton.visibility = View.VISIBLE
                ImageSettings.get().f =
                    if (ImageSettings.get().f != 3) ImageSettings.get().f + 1 else ZERO_VALUE
                applyImageLayout()
            }
            R.id.flipBtnID -> {
                // When f is 0 or 2 this button mirrors scaleY; when f is 1 or 3 it mirrors scaleX
                // instead.
                if (ImageSettings.get().f == 0 || ImageSettings.get().f == 2) {
                    editImageView.animate().scaleY(if (flipX == 0) -1f else 1f).setDuration(200)
                    editImageView.scaleY = if (flipX == 0) -1f else 1f
                } else {
                    editImageView.animate().scaleX(if (flipX == 0) -1f else 1f).setDuration(200)
                    editImageView.scaleX = if (flipX == 0) -1f else 1f
                }
                // First click sets scale -1 and flipX to 1; a second click restores scale 1 and
                // flipX to 0.
                flipX = if (flipX == 0) 1 else 0
                hasEdits = true
                rtfSaveButton.visibility = View.VISIBLE
            }

            R.id.flipBtnID2 -> {
                // Counterpart of flipBtnID: mirrors scaleX when f is 0 or 2 and scaleY otherwise,
                // tracked by flipY.
                if (ImageSettings.get().f == 0 || ImageSettings.get().f == 2) {
                    editImageView.animate().scaleX(if (flipY == 0) -1f else 1f).setDuration(200)
                    editImageView.scaleX = if (flipY == 0) -1f else 1f
                } else {
                    editImageView.animate().scaleY(if (flipY == 0) -1f else 1f).setDuration(200)
                    editImageView.scaleY = if (flipY == 0) -1f else 1f
                }
                flipY = if (flipY == 0) 1 else 0
                hasEdits = true
                rtfSaveButton.visibility = View.VISIBLE
            }

            R.id.cropBtnID -> {
                // Without edits, the crop screen gets the original content URI built from
                // imageInfo.a. With edits, the shown transforms are first rendered and saved,
                // because the crop screen reads from a URI.
                val uri = if (!hasEdits) {
                    Uri.fromFile(File(imageInfo.path.orEmpty()))
                } else {
                    val drawable = editImageView.drawable as? BitmapDrawable
                    if (drawable == null) {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.image_load_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    try {
                        val saved = BitmapSaver.getInstance()!!.rotateAndFlip(
                            drawable.bitmap,
                            editImageView.rotation,
                            editImageView.scaleX,
                            editImageView.scaleY
                        )
                        // API 29 and later write through saveBitmapToMediaStore. Older versions
                        // use insertImage and convert the returned string to a Uri, giving null
                        // when the string is null.
                        val saveUri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveBitmapToMediaStore(saved)
                        } else {
                            val stream = ByteArrayOutputStream()
                            saved.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            val path = MediaStore.Images.Media.insertImage(
                                contentResolver,
                                saved,
                                "Title",
                                null
                            )
                            path?.toUri()
                        }
                        // Stored even when null, replacing any earlier value.
                        ImageSettings.get().d = saveUri
                        saveUri
                    } catch (e: IOException) {
                        Timber.w(e)
                        null
                    }
                }
                // A null URI means the save failed, and the crop screen is simply not opened.
                uri?.let {
                    val cropIntent = this.createScreenIntent(UriIntentArgs(it))
                    @Suppress("DEPRECATION") startActivityForResult(cropIntent, 120)
                }
            }

            R.id.rtfSaveButtonID -> {
                saveEditedImage()
            }
        }
    }

    /**
     * Reads the image info from the rotFlipCropInfo extra, falling back to an empty NewImageInfo,
     * and resolves the save folder. It then routes every button to onClick and loads imageInfo.b
     * into the view when it is not empty.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        configureSystemBars(
            statusBarColor = -14605015,
            navigationBarColor = -15329770,
            lightIcons = false
        )
        binding = ActivityRotateFlipCropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        @Suppress("DEPRECATION")
        imageInfo = intent.extras?.getParcelable("rotFlipCropInfo") ?: NewImageInfo()
        val resolver = FolderResolver.getInstance()!!
        saveFolder = resolver.resolveFolder(File(imageInfo.path.orEmpty()).parentFile?.name)

        editImageView = binding.rfcImageViewID
        clockWiseRotateBtn = binding.rotateClockWiseBtnID
        antiClockWiseRotateBtn = binding.rotateAntiClockWiseBtnID
        flipBtn2 = binding.flipBtnID2
        flipBtn = binding.flipBtnID
        cropBtn = binding.cropBtnID
        rtfSaveButton = binding.rtfSaveButtonID

        binding.rotateFlipCropBackButtonId.setOnClickListener(this)
        clockWiseRotateBtn.setOnClickListener(this)
        antiClockWiseRotateBtn.setOnClickListener(this)
        flipBtn2.setOnClickListener(this)
        flipBtn.setOnClickListener(this)
        cropBtn.setOnClickListener(this)
        rtfSaveButton.setOnClickListener(this)

        if (!imageInfo.path.isNullOrEmpty()) {
            Glide.with(this)
                .asBitmap()
                .load(imageInfo.path)
                .into(editImageView)
        }
        // Clears hasEdits one second after start unless the view is rotated or flipped by then.
        // Until an edit sets it again, the crop button uses the original URI.
        Handler(Looper.getMainLooper()).postDelayed({
            if (rotationAngle == 0.0f && flipX == 0 && flipY == 0) hasEdits = false
        }, 1000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        ImageSettings.get()
    }

}
