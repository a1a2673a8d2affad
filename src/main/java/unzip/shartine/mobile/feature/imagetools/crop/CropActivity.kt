/*
 * Hosts an image-cropping screen around a CropImageView: it inflates the layout by hand, checks
 * that every expected child exists, and loads the image Uri passed in the "cropUri" extra. Ratio
 * and shape buttons reconfigure the crop frame through onClick, and selectButton keeps one
 * highlighted button. When a crop finishes, the listener compresses the bitmap into a cache file,
 * records its Uri in the shared CropStateHolder, and hands it to the Navigator. On destroy the
 * file recorded in CropStateHolder is deleted and the holder is cleared, so the saved copy only
 * lasts as long as this activity.
 */
package unzip.shartine.mobile.feature.imagetools.crop

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.canhub.cropper.CropImageView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import common.SharedState
import o.CropBinding
import o.CropStateHolder
import common.FileUtils
import o.IntentUtils
import o.Navigator
import common.ViewUtils
import timber.log.Timber
import unzip.shartine.mobile.R

@AndroidEntryPoint
class CropActivity : Hilt_CropActivity(), View.OnClickListener {

    /**
     * Holds only the root, the ratio and shape buttons, the back button and the crop view; the
     * other checked children are not kept.
     */
    lateinit var binding: CropBinding

    @Inject
    lateinit var navigator: Navigator

    private lateinit var mCropView: CropImageView
    private lateinit var backBtn: ImageView

    /**
     * Highlight tracking is split into ratio and shape slots, but selectButton clears both before
     * highlighting, so only one button is highlighted at any time.
     */
    private var selectedAspectButton: View? = null
    private var selectedShapeButton: View? = null

    private lateinit var btnFree: RelativeLayout
    private lateinit var btnFit: RelativeLayout
    private lateinit var btnCircle: RelativeLayout
    private lateinit var btn1_1: ImageView
    private lateinit var btn3_4: ImageView
    private lateinit var btn4_3: ImageView
    private lateinit var btn9_16: ImageView
    private lateinit var btn16_9: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.configureWindow(this, 0xFF212529.toInt(), 0xFF161616.toInt())

        val view = layoutInflater.inflate(R.layout.activity_crop, null, false)

        // Every listed child of the layout is required; a missing one fails with its resource name
        fun findRequiredView(id: Int): View =
            ViewUtils.findChildViewById(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val button1_1 = findRequiredView(R.id.button1_1) as ImageView
        val button16_9 = findRequiredView(R.id.button16_9) as ImageView
        val button3_4 = findRequiredView(R.id.button3_4) as ImageView
        val button4_3 = findRequiredView(R.id.button4_3) as ImageView
        val button9_16 = findRequiredView(R.id.button9_16) as ImageView
        val buttonCircle = findRequiredView(R.id.buttonCircle) as RelativeLayout
        // Views whose results are discarded are looked up only so a layout missing them fails here
        // with its resource name.
        findRequiredView(R.id.buttonCustom) as Button
        val buttonFitImage = findRequiredView(R.id.buttonFitImage) as RelativeLayout
        val buttonFree = findRequiredView(R.id.buttonFree) as RelativeLayout
        findRequiredView(R.id.crop_action_relID) as RelativeLayout
        findRequiredView(R.id.crop_actionTitleTextID) as TextView
        val backButton = findRequiredView(R.id.crop_backButtonId) as ImageView
        findRequiredView(R.id.crop_banner_linearID) as LinearLayout
        findRequiredView(R.id.cropDoneID) as Button
        val cropImageView = findRequiredView(R.id.cropImageView) as CropImageView
        findRequiredView(R.id.ll) as ImageView
        findRequiredView(R.id.ll1) as ImageView
        findRequiredView(R.id.ll2) as ImageView
        // The inflated root itself must be a RelativeLayout, or this cast throws a
        // ClassCastException.
        val rootLayout = view as RelativeLayout
        findRequiredView(R.id.tab_bar) as HorizontalScrollView
        findRequiredView(R.id.tab_layout) as LinearLayout

        binding = CropBinding(
            rootLayout, button1_1, button16_9, button3_4, button4_3, button9_16,
            buttonCircle, buttonFitImage, buttonFree, backButton, cropImageView
        )
        setContentView(binding.root)

        // Lấy dữ liệu từ Intent (Xử lý cho Android 14 / API 34+)
        val cropUri: Uri? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.getParcelableExtra("cropUri", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("cropUri") as? Uri
            }

        // Without a Uri the method returns before any lateinit view field or listener is set, so
        // the layout shows but no image is loaded.
        if (cropUri == null) return


        backBtn = binding.backButton
        mCropView = binding.cropView

        //first-initialization
        btnFit = binding.fitButton
        btnFree = binding.freeButton
        btnCircle = binding.circleButton
        btn1_1 = binding.button1_1
        btn3_4 = binding.button3_4
        btn4_3 = binding.button4_3
        btn9_16 = binding.button9_16
        btn16_9 = binding.button16_9

        // Fit starts highlighted and is recorded in the shape slot, so the first selectButton call
        // clears its background.
        btnFit.background = getDrawable(R.drawable.crop_btn_shape)
        selectedShapeButton = btnFit

        backBtn.setOnClickListener(this)
        listOf(btnFit, btnFree, btnCircle, btn1_1, btn3_4, btn4_3, btn9_16, btn16_9, findViewById<View>(R.id.cropDoneID)).forEach { it?.setOnClickListener(this) }

        // Runs when the crop view finishes an asynchronous crop; failed results are dropped with
        // no message, and the activity stays open.
        mCropView.setOnCropImageCompleteListener { _, result ->
            if (!result.isSuccessful) return@setOnCropImageCompleteListener

            val originalUri: Uri? = result.originalUri
            val croppedBitmap: Bitmap? = result.bitmap

            // Kiểm tra an toàn tuyệt đối
            // Nếu thiếu bất kỳ cái nào (Uri gốc hoặc Bitmap mới), thẻ smart cast sẽ không bao giờ xảy ra.
            // Compiler buộc bạn phải dừng lại, không cho phép code chạy tiếp.
            if (originalUri == null || croppedBitmap == null) {
                return@setOnCropImageCompleteListener
            }

            // Khi qua được dòng if này, compiler đảm bảo cả hai biến
            // originalUri và croppedBitmap đều có dữ liệu và không thể là null.

            try {
                // Xác định đuôi file và nén Bitmap
                val fileName = IntentUtils.getFileNameFromUri(this, originalUri)
                val extension = FileUtils.getExtension(fileName)
                // Unsupported types fall back to PNG; for example, if the extension comes back as
                // "heic", ext becomes "png" and quality 100, while "jpg" keeps "jpg" with quality
                // 85.
                val ext = if (extension in listOf("png", "jpg", "jpeg", "webp")) extension else "png"
                val format = FileUtils.getFormat(ext)
                // The quality is passed on with the format to the cache write; only PNG uses 100.
                val quality = if (ext == "png") 100 else 85

                // Nén và lưu file
                val tempFile = IntentUtils.saveBitmapToCache(this, croppedBitmap, originalUri, ext, format, quality)

                if (tempFile != null) {
                    val uri  = Uri.fromFile(tempFile as File)
                    // The shared holder keeps the Uri so deleteTempImage in onDestroy can find and
                    // remove this file later.
                    CropStateHolder.instance.tempUri = uri
                    SharedState.pendingBitmap = croppedBitmap
                    setResult(RESULT_OK)
                    navigator.goToViewer(this, uri.toString(), ext, isTemp = true)
                } else {
                    // If no cache file was written, the screen closes without opening the viewer.
                    finish()
                }

            } catch (e: Exception) {
                // Any exception from naming, compressing or navigating is only logged; the user
                // stays on this screen.
                Timber.e(e, "Lỗi khi xử lý file sau khi crop")
            }
        }
        // Loading starts last, after the completion listener is installed.
        mCropView.setImageUriAsync(cropUri)
    }

    /**
     * Ratio buttons keep a rectangular frame and fix its proportions; shape buttons set or clear
     * the ratio and go into the shape slot of selectButton.
     */
    override fun onClick(view: View) {
        when (view.id){
            R.id.crop_backButtonId -> this.finish()
            R.id.button16_9 -> {
                mCropView.cropShape = CropImageView.CropShape.RECTANGLE
                mCropView.setAspectRatio(16,9)
                selectButton(btn16_9, true)
            }
            R.id.button1_1 ->{
                mCropView.cropShape = CropImageView.CropShape.RECTANGLE
                mCropView.setAspectRatio(1,1)
                selectButton(btn1_1, true)
            }
            R.id.button3_4 ->{
                mCropView.cropShape = CropImageView.CropShape.RECTANGLE
                mCropView.setAspectRatio(3,4)
                selectButton(btn3_4, true)
            }
            R.id.button4_3 ->{
                mCropView.cropShape = CropImageView.CropShape.RECTANGLE
                mCropView.setAspectRatio(4,3)
                selectButton(btn4_3, true)
            }
            R.id.button9_16 ->{
                mCropView.cropShape = CropImageView.CropShape.RECTANGLE
                mCropView.setAspectRatio(9,16)
                selectButton(btn9_16, true)
            }
            R.id.buttonCircle -> {
                // An OVAL frame locked to 1:1 is drawn as a circle.
                mCropView.cropShape = CropImageView.CropShape.OVAL
                mCropView.setAspectRatio(1,1)
                selectButton(btnCircle, false)
            }
            R.id.buttonFitImage ->{
                mCropView.cropShape = CropImageView.CropShape.RECTANGLE
                // Fit and Free configure the crop view the same way and differ only in which
                // button is highlighted.
                mCropView.clearAspectRatio()
                selectButton(btnFit, false)
            }
            R.id.buttonFree ->{
                mCropView.cropShape = CropImageView.CropShape.RECTANGLE
                mCropView.clearAspectRatio()
                selectButton(btnFree, false)
            }
            else -> { mCropView.croppedImageAsync() }
        }
    }

    /**
     * For example, tapping 16:9 and then Circle clears 16:9, highlights Circle and stores it as
     * the shape selection; the ratio slot still points at the 16:9 view, whose background is
     * already cleared.
     */
    private fun selectButton(view: View, isAspect: Boolean){
        selectedAspectButton?.background = null
        selectedShapeButton?.background = null

        view.background = getDrawable(R.drawable.crop_btn_shape)

        if (isAspect) {
            selectedAspectButton = view
        } else {
            selectedShapeButton = view
        }
    }

    /**
     * Resolves the recorded Uri to a file path through the MediaStore DATA column and deletes that
     * file if it exists; if no Uri is recorded, the query finds no row or the path is null, it
     * returns without deleting.
     */
    private fun deleteTempImage(){
        val fileUri  = CropStateHolder.instance.tempUri ?: return
        Timber.d("Path/uri to delete image: %s",fileUri.toString())

        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val path = fileUri.path.takeIf { fileUri.scheme == "file" } ?: contentResolver.query(fileUri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            } else null
        } ?: return

        val file = File(path)
        if (file.exists()) {
            file.delete()
            // The holder is cleared only when the file existed, since this method may return
            // earlier.
            CropStateHolder.instance.tempUri = null
            // The media scanner is told about the removed path so its index drops the entry.
            MediaScannerConnection.scanFile(this, arrayOf(path), null, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteTempImage()

        // Clears the holder even when deleteTempImage returned early, so a later screen does not
        // find an old Uri in the shared holder.
        CropStateHolder.instance.tempUri = null

    }

}
