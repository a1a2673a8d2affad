/*
 * Runs the screen that compresses or converts either one image or a batch of images, and chooses
 * between the two jobs by comparing ToolConfig's command with "compress". In onCreate it binds the
 * layout by hand and reads the intent extras, then sets up either the single-image panel or a
 * RecyclerView backed by CompressConvertAdapter. The compress button opens a bottom sheet: in
 * compress mode it holds a quality slider, and in convert mode it offers two target formats. The
 * sheet's buttons lead to startCompressOrConvert, which starts background tasks; for a single
 * image, showSingleImageInfo then shows the before and after results. State shared with other
 * screens and tasks lives in ImageToolState, ToolConfig and the static fields of the companion
 * object, and onDestroy resets it.
 */
package unzip.shartine.mobile.feature.imagetools.sizer

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.util.ArrayList

import timber.log.Timber

import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.imagetools.model.NewImageInfo

import o.ActivityCompressConvertBinding
import o.BackPressCallback
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import o.BatchTask
import o.BottomSheetButtonListener
import androidx.core.os.BundleCompat as BundleHelper
import androidx.core.content.ContextCompat as ColorHelper
import o.CompressConvertAdapter
import o.CompressConvertTask
import o.ConvertOptions
import o.DeleteActionListener
import o.DeleteDialogBinding
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import common.DialogCancelListener
import o.DismissListener as DialogCloseListener
import o.FileHelper
import o.FormatClickListener
import o.ImageToolState
import common.LoadingDialog
import androidx.core.os.BundleCompat as ParcelableListHelper
import o.SeekBarPercentListener
import o.SelectionManager
import o.SizeFormatter
import o.ToolConfig
import common.ViewUtils

/**
 * The activity is its own click listener, so onClick has to tell the compress button, back button,
 * delete bar and share bar apart by their view ids.
 */
class CompressConvertActivity : BaseActivity(), View.OnClickListener {
    // Views
    lateinit var binding: ActivityCompressConvertBinding

    /**
     * Set only in multi-select mode, so it stays null for a single image; startCompressOrConvert
     * skips batch work while it is null.
     */
    @JvmField
    var adapter: CompressConvertAdapter? = null

    lateinit var afterTv: TextView  // after compress image file size

    lateinit var backBtn: ImageView // back button

    lateinit var beforeTv: TextView // before compress image file size

    lateinit var loadingDialog: LoadingDialog  // the loading dialog

    lateinit var comConvertedShareBtn: LinearLayout // share button

    lateinit var comConvertedDeleteBtn: LinearLayout // delete button

    lateinit var compressButton: ImageView // click to show the bottom sheet

    lateinit var compressButtonText: TextView // text need to change to compress or convert

    lateinit var originalSizeTv: TextView // original size

    lateinit var singleImageFileName: TextView // saved image file name

    lateinit var singeImageLinear: RelativeLayout // single image layout

    lateinit var singleImageView: ImageView // compressed image to show

    lateinit var compressConvertTitleText: TextView // title showing compress or convert

    var bottomRelLayout: RelativeLayout? = null // bottom bar layout

    lateinit var compressedBottomLinear: LinearLayout // share and delete bar shown once a single image is saved

    /**
     * Set from the single image, or from the first entry of a batch; the convert sheet uses it to
     * leave the source format out of the offered targets.
     */
    var sourceFormat: String = "" // original image file format, if multi-select, only get first one info

    /**
     * Written each time the convert sheet opens; convert mode never offers the source format here.
     */
    var firstFormat: String = "" // the format first one you want to convert to

    var secondFormat: String = "" //  the format second one you want to convert to

    /**
     * Falls back to an empty NewImageInfo when the bundle has no entry; getDisplayName() is
     * treated as a file path throughout this class.
     */
    var imageInfo: NewImageInfo = NewImageInfo() // info of the single image

    /**
     * The share button does nothing while this is empty; nothing in this class assigns it.
     */
    var sharePath: String = "" // for share

    var quality = 0

    /**
     * Read from the "isSingle" extra; Bundle.getBoolean returns false for a missing key, so a
     * bundle without it opens batch mode.
     */
    var isSingle = false

    var unusedFlag = false

    /**
     * Takes str, the path of the output file, and compares it with the source at
     * imageInfo.path.orEmpty(). It then switches the single-image panel into its result state
     * and records the save in ImageToolState.isSaved.
     */
    fun showSingleImageInfo(str: String) {
        // File.length() returns 0 when a path does not exist, so a missing source or output file
        // shows a zero size rather than failing.
        val originalFile = File(imageInfo.path.orEmpty())
        val compressFile = File(str)
        if (ToolConfig.getInstance().command == "compress") {
            // Creates the shared FileHelper on first use before any FileHelper call; the same
            // guard comes back before every later FileHelper call in this class.
            if (FileHelper.instance == null) {
                FileHelper.instance = FileHelper(4)
            }
            FileHelper.instance!!
            val formattedOriginalSizeCompress = SizeFormatter.formatSize(originalFile.length())
            if (FileHelper.instance == null) {
                FileHelper.instance = FileHelper(4)
            }
            FileHelper.instance!!
            val formatCompressSizeCompress = SizeFormatter.formatSize(compressFile.length())
            com.bumptech.glide.Glide.with(this).load(str).into(singleImageView)
            // In compress mode the labels show only the two sizes, because the format stays the
            // same.
            val compressBeforeText = "\u538b\u7f29\u524d:$formattedOriginalSizeCompress".toString()
            beforeTv.text = compressBeforeText
            val compressAfterText = "\u538b\u7f29\u540e:$formatCompressSizeCompress".toString()
            afterTv.text = compressAfterText
        } else {
            if (FileHelper.instance == null) {
                FileHelper.instance = FileHelper(4)
            }
            FileHelper.instance!!
            val formatOriginalSize = SizeFormatter.formatSize(originalFile.length())
            if (FileHelper.instance == null) {
                FileHelper.instance = FileHelper(4)
            }
            FileHelper.instance!!
            val formatConvertSize = SizeFormatter.formatSize(compressFile.length())
            if (FileHelper.instance == null) {
                FileHelper.instance = FileHelper(4)
            }
            FileHelper.instance!!
            // In convert mode each label pairs the image format, read from the path, with the file
            // size, so the format change appears next to the size change.
            val formatOss = FileHelper.getImageFormat(imageInfo.path.orEmpty())
            if (FileHelper.instance == null) {
                FileHelper.instance = FileHelper(4)
            }
            FileHelper.instance!!
            val formatCompressOss = FileHelper.getImageFormat(str)

            val convertBeforeText = "\u8f6c\u6362\u524d:$formatOss ,  $formatOriginalSize".toString()
            beforeTv.text = convertBeforeText
            val convertAfterText = "\u8f6c\u6362\u540e:$formatCompressOss ,  $formatConvertSize".toString()
            afterTv.text = convertAfterText
        }
        if (FileHelper.instance == null) {
            FileHelper.instance = FileHelper(4)
        }
        FileHelper.instance!!
        // substringAfterLast with str as its fallback keeps the whole string when there is no '/',
        // so "/a/b/out.png" becomes "out.png" and "out.png" stays as it is.
        val fileNameRes = "\u6587\u4ef6\u540d:" + str.substringAfterLast('/', str).toString()
        singleImageFileName.text = fileNameRes

        // main show layout
        originalSizeTv.visibility = View.GONE
        beforeTv.visibility = View.VISIBLE
        afterTv.visibility = View.VISIBLE
        compressButton.visibility = View.GONE
        compressButtonText.visibility = View.GONE
        compressConvertTitleText.visibility = View.GONE
        compressedBottomLinear.visibility = View.VISIBLE
        // Setting this flag changes later behaviour: startCompressOrConvert refuses batch work,
        // and the back button also resets the shared selection state.
        ImageToolState.isSaved = true
        Toast.makeText(this, resources.getString(R.string.image_saved), Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the system bar colours before the content view exists; the raw ints are passed
        // through as they are.
        ViewUtils.setSystemBarColors(this, -14605015, -15329770, false, 24)
        val view = layoutInflater.inflate(R.layout.activity_compress_convert, null, false)

        // the layout is bound by hand, the first missing view aborts with its resource name
        fun missingView(id: Int): NullPointerException =
                NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Some views are looked up only to check that they exist; their results are thrown away
        // and they are not passed to the binding.
        ViewUtils.findChildViewById(R.id.banner, view) as RelativeLayout? ?: throw missingView(R.id.banner)
        ViewUtils.findChildViewById(R.id.banner1, view) as RelativeLayout? ?: throw missingView(R.id.banner1)
        val compressButtonView = ViewUtils.findChildViewById(R.id.compressButtonID, view) as ImageView?
                ?: throw missingView(R.id.compressButtonID)
        val compressButtonTextView = ViewUtils.findChildViewById(R.id.compressButtonTextID, view) as TextView?
                ?: throw missingView(R.id.compressButtonTextID)
        val bottomRelView = ViewUtils.findChildViewById(R.id.compress_conv_bottomRelID, view) as RelativeLayout?
                ?: throw missingView(R.id.compress_conv_bottomRelID)
        ViewUtils.findChildViewById(R.id.compress_convert_action_relID, view) as RelativeLayout?
                ?: throw missingView(R.id.compress_convert_action_relID)
        val actionTitleTextView = ViewUtils.findChildViewById(R.id.compress_convert_actionTitleTextID, view) as TextView?
                ?: throw missingView(R.id.compress_convert_actionTitleTextID)
        ViewUtils.findChildViewById(R.id.compressConvert_Ads_LinearID, view) as LinearLayout?
                ?: throw missingView(R.id.compressConvert_Ads_LinearID)
        val backBtnView = ViewUtils.findChildViewById(R.id.compress_convert_backBtn_Id, view) as ImageView?
                ?: throw missingView(R.id.compress_convert_backBtn_Id)
        val photosEmptyTextView = ViewUtils.findChildViewById(R.id.compressConvertPhotosEmptyTextID, view) as TextView?
                ?: throw missingView(R.id.compressConvertPhotosEmptyTextID)
        val recyclerView = ViewUtils.findChildViewById(R.id.compressRecycleViewID, view) as RecyclerView?
                ?: throw missingView(R.id.compressRecycleViewID)
        val deleteBtnView = ViewUtils.findChildViewById(R.id.compressedConvertedDeleteBtnID, view) as LinearLayout?
                ?: throw missingView(R.id.compressedConvertedDeleteBtnID)
        val shareBtnView = ViewUtils.findChildViewById(R.id.compressedConvertedShareBtnID, view) as LinearLayout?
                ?: throw missingView(R.id.compressedConvertedShareBtnID)
        val shareDeleteLinearView = ViewUtils.findChildViewById(R.id.compressedShareDeleteLinearID, view) as LinearLayout?
                ?: throw missingView(R.id.compressedShareDeleteLinearID)
        ViewUtils.findChildViewById(R.id.linearLayout_Bottom_info_compress_ID, view) as LinearLayout?
                ?: throw missingView(R.id.linearLayout_Bottom_info_compress_ID)
        val convertImageView = ViewUtils.findChildViewById(R.id.singleCompressConvertImageViewID, view) as ImageView?
                ?: throw missingView(R.id.singleCompressConvertImageViewID)
        val afterTextView = ViewUtils.findChildViewById(R.id.singleImageAfterTextID, view) as TextView?
                ?: throw missingView(R.id.singleImageAfterTextID)
        val beforeTextView = ViewUtils.findChildViewById(R.id.singleImageBeforeTextID, view) as TextView?
                ?: throw missingView(R.id.singleImageBeforeTextID)
        val fileNameTextView = ViewUtils.findChildViewById(R.id.singleImageFileNameTextID, view) as TextView?
                ?: throw missingView(R.id.singleImageFileNameTextID)
        val originalTextView = ViewUtils.findChildViewById(R.id.singleImageOriginalTextID, view) as TextView?
                ?: throw missingView(R.id.singleImageOriginalTextID)
        val singleImageRelView = ViewUtils.findChildViewById(R.id.singleImageRelID, view) as RelativeLayout?
                ?: throw missingView(R.id.singleImageRelID)
        val rootLayout = view as RelativeLayout
        // The constructor takes the root first and then the views in its own fixed order, so
        // adding a view to the binding means changing this argument list.
        binding = ActivityCompressConvertBinding(rootLayout, compressButtonView, compressButtonTextView, bottomRelView,
                actionTitleTextView, backBtnView, photosEmptyTextView, recyclerView, deleteBtnView,
                shareBtnView, shareDeleteLinearView, convertImageView, afterTextView, beforeTextView,
                fileNameTextView, originalTextView, singleImageRelView)
        setContentView(rootLayout)

        val action = intent.extras
        // With no extras the method returns here: the content view is already shown, but the
        // lateinit views stay unset and no click or back handlers are registered.
        if (action == null) return
        // Publishes this activity through the companion so that code outside the class can reach
        // it; onDestroy clears it again.
        instance = this
        singeImageLinear = binding.singleImageRelID
        compressedBottomLinear = binding.compressedShareDeleteLinearID
        singleImageView = binding.singleCompressConvertImageViewID
        comConvertedShareBtn = binding.compressedConvertedShareBtnID
        comConvertedDeleteBtn = binding.compressedConvertedDeleteBtnID
        originalSizeTv = binding.singleImageOriginalTextID
        singleImageFileName = binding.singleImageFileNameTextID
        beforeTv = binding.singleImageBeforeTextID
        afterTv = binding.singleImageAfterTextID
        hiddenTextView = binding.compressConvertPhotosEmptyTextID
        backBtn = binding.compressConvertBackBtnId
        compressRecyclerView = binding.compressRecycleViewID
        compressButton = binding.compressButtonID
        compressButtonText = binding.compressButtonTextID
        bottomRelLayout = binding.compressConvBottomRelID
        compressConvertTitleText = binding.compressConvertActionTitleTextID
        hiddenTextView?.visibility = View.GONE
        backBtn.setOnClickListener(this)
        compressButton.setOnClickListener(this)
        comConvertedShareBtn.setOnClickListener(this)
        comConvertedDeleteBtn.setOnClickListener(this)
        loadingDialog = LoadingDialog(this)
        // Registered once per onCreate and tied to this activity's lifecycle; the callback was
        // created when the activity was constructed, because property initializers run before
        // onCreate.
        onBackPressedDispatcher.addCallback(this, backCallback)

        isSingle = action.getBoolean("isSingle")
        // Only the exact string "compress" means compress; any other command value, including
        // null, is handled as convert.
        val isCompress = ToolConfig.getInstance().command == "compress"

        // whether single image or multi-select
        if (isSingle) {
            // Reads the parcelable through BundleHelper; a missing or unreadable entry falls back
            // to an empty NewImageInfo instead of failing.
            imageInfo = BundleHelper.getParcelable(action, "singleInfoComConvert", NewImageInfo::class.java) ?: NewImageInfo()
            if (FileHelper.instance == null) {
                FileHelper.instance = FileHelper(4)
            }
            FileHelper.instance!!
            sourceFormat = FileHelper.getImageFormat(imageInfo.path.orEmpty())
            quality = imageInfo.rotation
            // The single-image panel and the batch list replace each other, so exactly one of them
            // is visible.
            compressRecyclerView?.visibility = View.GONE
            singeImageLinear.visibility = View.VISIBLE
            val imageFile = File(imageInfo.path.orEmpty())
            // The if-expression also sets the compress title as a side effect, and it leaves the
            // convert title to the separate check below it.
            val compressInitText = if (isCompress) {
                compressConvertTitleText.text = resources.getString(R.string.compressActionTitle)
                if (FileHelper.instance == null) {
                    FileHelper.instance = FileHelper(4)
                }
                FileHelper.instance!!
                "\u5927\u5c0f:${SizeFormatter.formatSize(imageFile.length())}"
            } else {
                "\u683c\u5f0f:$sourceFormat"
            }
            originalSizeTv.text = compressInitText
            if (!isCompress) {
                compressConvertTitleText.text = resources.getString(R.string.convertActionTitle)
            }
            val compressConvertText = if (isCompress) "\u7acb\u5373\u538b\u7f29" else "\u7acb\u5373\u8f6c\u6362"
            compressButtonText.text = compressConvertText
            com.bumptech.glide.Glide.with(this).load(imageInfo.path.orEmpty()).into(singleImageView)
            if (FileHelper.instance == null) {
                FileHelper.instance = FileHelper(4)
            }
            FileHelper.instance!!
            val showText = "\u6587\u4ef6\u540d:" + imageInfo.path.orEmpty().substringAfterLast('/', imageInfo.path.orEmpty()).toString()
            singleImageFileName.text = showText
        } else {
            singeImageLinear.visibility = View.GONE
            compressRecyclerView?.visibility = View.VISIBLE
            @Suppress("DEPRECATION")
            val infos = if (Build.VERSION.SDK_INT >= 34) {
                ParcelableListHelper.getParcelableArrayList(action, "compressInfo", NewImageInfo::class.java)
            } else {
                action.getParcelableArrayList<NewImageInfo>("compressInfo")
            }
                    ?: ArrayList()
            // Batch mode needs at least one entry, because infos[0] throws on an empty list; only
            // this first entry decides sourceFormat for the whole batch.
            val oneInfo: NewImageInfo = infos[0]
            if (FileHelper.instance == null) {
                FileHelper.instance = FileHelper(4)
            }
            FileHelper.instance!!
            sourceFormat = FileHelper.getImageFormat(oneInfo.path.orEmpty())

            compressRecyclerView?.layoutManager =
                    object : LinearLayoutManager(this) {
                        // Any exception thrown by a layout pass is caught and logged, so that pass
                        // is skipped and the activity keeps running.
                        override fun onLayoutChildren(
                                recycler: RecyclerView.Recycler?,
                                state: RecyclerView.State?
                        ) {
                            try {
                                super.onLayoutChildren(recycler, state)
                            } catch (e: Exception) {
                                Timber.w("meet a IOOBE in RecyclerView")
                            }
                        }
                    }
            adapter = CompressConvertAdapter(this, infos)
            // The adapter is handed this activity as well as the context, so it can reach this
            // screen's fields and methods.
            adapter!!.activity = this
            compressRecyclerView?.adapter = adapter
            val compressConvertText = if (isCompress) "\u7acb\u5373\u538b\u7f29" else "\u7acb\u5373\u8f6c\u6362"
            compressButtonText.text = compressConvertText
            compressConvertTitleText.text = resources.getString(if (isCompress) R.string.compressActionTitle else R.string.convertActionTitle)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.compressButtonID -> {
                // Logs the current rotation of the single-image view for debugging; in batch mode
                // singleImageView is still bound from onCreate, so this line runs there too.
                Timber.d("the current rotation is ${singleImageView.rotation}")
                val builder = DialogBuilder(this)
                val dialogView = LayoutInflater.from(this).inflate(R.layout.compress_bottom_sheet, null as ViewGroup?, false)
                // id of the view being looked up, reported when it is missing
                var missingId = R.id.compress_bottom_no_button_id
                val start = ViewUtils.findChildViewById(missingId, dialogView) as Button?
                if (start != null) {
                    missingId = R.id.compress_bottom_relative_layout_id
                    if (ViewUtils.findChildViewById(missingId, dialogView) as RelativeLayout? != null) {
                        missingId = R.id.compress_bottom_seekbarID
                        val seekBar = ViewUtils.findChildViewById(missingId, dialogView) as SeekBar?
                        if (seekBar != null) {
                            missingId = R.id.compress_bottom_seekbar_percent_TextID
                            val originalButtonText = ViewUtils.findChildViewById(missingId, dialogView) as TextView?
                            if (originalButtonText != null) {
                                missingId = R.id.compress_bottom_yes_button_id
                                val compressBtn = ViewUtils.findChildViewById(missingId, dialogView) as Button?
                                if (compressBtn != null) {
                                    missingId = R.id.compress_con_bottom_sheet_title_Text_Id
                                    val compressConvertText = ViewUtils.findChildViewById(missingId, dialogView) as TextView?
                                    if (compressConvertText != null) {
                                        missingId = R.id.convert_bottom_choose_formatImage_1_id
                                        val firstFormatImage = ViewUtils.findChildViewById(missingId, dialogView) as ImageView?
                                        if (firstFormatImage != null) {
                                            missingId = R.id.convert_bottom_choose_formatImage_2_id
                                            val secondFormatImage = ViewUtils.findChildViewById(missingId, dialogView) as ImageView?
                                            if (secondFormatImage != null) {
                                                missingId = R.id.convert_bottom_sheet_linear_id
                                                val formatLayout = ViewUtils.findChildViewById(missingId, dialogView) as LinearLayout?
                                                if (formatLayout != null) {
                                                    missingId = R.id.convertBottomViewID
                                                    val formatView = ViewUtils.findChildViewById(missingId, dialogView) as LinearLayout?
                                                    if (formatView != null) {
                                                        // At this point every required view of the sheet has
                                                        // been found and the root is assumed to be a
                                                        // RelativeLayout.
                                                        val compressLayout = dialogView as RelativeLayout
                                                        // Tints the slider track by multiplying it with the
                                                        // white colour resource.
                                                        seekBar.progressDrawable.setColorFilter(PorterDuffColorFilter(ColorHelper.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY))
                                                        if (ToolConfig.getInstance().command == "compress") {
                                                            compressConvertText.text = "\u538b\u7f29\u8d28\u91cf"
                                                            compressBtn.visibility = View.VISIBLE
                                                            start.visibility = View.VISIBLE
                                                            formatLayout.visibility = View.GONE
                                                            seekBar.visibility = View.VISIBLE
                                                            originalButtonText.visibility = View.VISIBLE
                                                            // The slider and its percentage label both start
                                                            // from engineCommand, so they agree when the sheet
                                                            // opens; SeekBarPercentListener receives the label
                                                            // to keep it in step as the slider moves.
                                                            originalButtonText.text = "${ToolConfig.getInstance().engineCommand}%"
                                                            seekBar.progress = ToolConfig.getInstance().engineCommand
                                                            val seekBarChangeListener = SeekBarPercentListener(originalButtonText, 1)
                                                            seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
                                                        }else {
                                                            compressConvertText.text = "\u9009\u62e9\u4ee5\u4e0b\u8f6c\u6362\u683c\u5f0f"
                                                            formatLayout.visibility = View.VISIBLE
                                                            formatView.visibility = View.VISIBLE
                                                            seekBar.visibility = View.GONE
                                                            originalButtonText.visibility = View.GONE
                                                            // Offers the two formats that differ from the
                                                            // source: JPEG gives PNG and WEBP, PNG gives JPEG
                                                            // and WEBP, and any other value, such as "WEBP" or
                                                            // an unknown format, gives JPEG and PNG.
                                                            val convertPair = if (sourceFormat == "JPEG") {
                                                                ConvertOptions("PNG", "WEBP", R.drawable.png_selector_img, R.drawable.webp_selector_img)
                                                            } else if (sourceFormat == "PNG") {
                                                                ConvertOptions("JPEG", "WEBP", R.drawable.jpg_selector_img, R.drawable.webp_selector_img)
                                                            } else {
                                                                ConvertOptions("JPEG", "PNG", R.drawable.jpg_selector_img, R.drawable.png_selector_img)
                                                            }
                                                            firstFormat = convertPair.firstFormat
                                                            secondFormat = convertPair.secondFormat
                                                            firstFormatImage.setImageResource(convertPair.firstIcon)
                                                            secondFormatImage.setImageResource(convertPair.secondIcon)


                                                            // Each listener gets its own format, with its own
                                                            // image first and the other image second, so the two
                                                            // listeners are mirror images; both also receive the
                                                            // format row and the two sheet buttons.
                                                            firstFormatImage.setOnClickListener(
                                                                    FormatClickListener(firstFormat, this, firstFormatImage, secondFormatImage, formatView, compressBtn, start)
                                                            )
                                                            secondFormatImage.setOnClickListener(
                                                                    FormatClickListener(secondFormat, this, secondFormatImage, firstFormatImage, formatView, compressBtn, start)
                                                            )
                                                        }
                                                        // The sheet is styled after show(), when its window
                                                        // is in use, so setLayout and the gravity apply to
                                                        // the visible dialog.
                                                        builder.setView(compressLayout)
                                                        val bottomDialog = builder.create()
                                                        bottomDialog.setCanceledOnTouchOutside(true)
                                                        // Tapping outside or pressing back cancels the sheet
                                                        // and calls DialogCancelListener(1); neither sheet
                                                        // button is involved then.
                                                        bottomDialog.setOnCancelListener(DialogCancelListener(1))
                                                        bottomDialog.setCancelable(true)
                                                        bottomDialog.show()
                                                        styleBottomSheet(bottomDialog.window)
                                                        // The yes button gets a BottomSheetButtonListener
                                                        // built with 0 and the no button one built with 1,
                                                        // and both hold the dialog they act on.
                                                        val yesListener = BottomSheetButtonListener(this, bottomDialog, 0)
                                                        compressBtn.setOnClickListener(yesListener)
                                                        val cancelListener = BottomSheetButtonListener(this, bottomDialog, 1)
                                                        start.setOnClickListener(cancelListener)
                                                        // Returning here is the only way to avoid the throw
                                                        // below; it is reached once every view has been
                                                        // found and the sheet is shown.
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ${dialogView.resources.getResourceName(missingId)}")
            }

            R.id.compress_convert_backBtn_Id -> {
                // After a save the shared selection is emptied and the index reset, so the next
                // session starts clean; in single convert mode the photo picker is also finished
                // if it is still alive.
                if (ImageToolState.isSaved) {
                    if (ToolConfig.getInstance().isSingle && ToolConfig.getInstance().command == "convert") {
                        ChoosePhotoActivity.instance?.finish()
                    }
                    ImageToolState.selectedImages = arrayListOf()
                    ImageToolState.currentIndex = 0
                    SelectionManager.clear()
                    finish()
                } else {
                    finish()
                }
            }

            R.id.compressedConvertedDeleteBtnID -> {
                // Unlike the compress sheet, this dialog is styled before show(), and
                // styleBottomSheet ignores a null window.
                val deleteBuilder = DialogBuilder(this)
                val deleteBinding = DeleteDialogBinding.inflate(LayoutInflater.from(this))
                deleteBuilder.setView(deleteBinding.root as RelativeLayout)
                val deleteDialog = deleteBuilder.create()
                deleteDialog.setCanceledOnTouchOutside(true)
                deleteDialog.setOnCancelListener(DialogCancelListener(1))
                deleteDialog.setCancelable(true)
                styleBottomSheet(deleteDialog.window)
                deleteDialog.show()
                // The no button gets DeleteActionListener(this, 3), and the yes button only gets a
                // DialogCloseListener for this dialog.
                val noListener = DeleteActionListener(this, 3)

                (deleteBinding.confirmButton as TextView).setOnClickListener(noListener)

                val yesListener = DialogCloseListener(deleteDialog, 0)
                (deleteBinding.cancelButton as TextView).setOnClickListener(yesListener)
            }

            // Sharing happens only for a non-empty sharePath; with an empty path the click is
            // ignored.
            R.id.compressedConvertedShareBtnID -> if (sharePath.isNotEmpty()) {
                if (FileHelper.instance == null) {FileHelper.instance = FileHelper(4)}
                FileHelper.instance!!
                FileHelper.shareImage(this, sharePath)
            }

        }
    }

    // handles the back press
    val backCallback = BackPressCallback(this)

    fun startDelayedTask() {
        // Posts CompressConvertTask with mode 0 to the main looper after 200 ms, so it runs on the
        // UI thread rather than in a worker.
        Handler(Looper.getMainLooper()).postDelayed(CompressConvertTask(this, 0), 200)
    }

    /**
     * Starts the job for the current mode, with compress or convert chosen by ToolConfig's
     * command; batch work runs on a worker thread through BatchTask.
     */
    fun startCompressOrConvert(){
        if(!isSingle){ // multiple images
            // Batch work starts only if nothing has been saved yet and the adapter holds at least
            // one item; otherwise a tap does nothing.
            if (!ImageToolState.isSaved) {
                val myAdapter = adapter
                if (myAdapter != null) {
                    val infos = myAdapter.items
                    if (infos.size > 0) {
                        val size = infos.size
                        Timber.d("the size is $size")
                        when {
                            // Compress always runs, as BatchTask mode 0; convert, mode 1, also
                            // needs ImageToolState.selectedFormat to be non-empty and shows a
                            // toast instead when no format is chosen.
                            ToolConfig.getInstance().command == "compress" -> {
                                // showProgress is called before the worker thread starts, so the
                                // progress state is already shown when the task begins.
                                myAdapter.showProgress()
                                Thread(BatchTask(myAdapter, 0)).start()
                            }

                            ImageToolState.selectedFormat.isNotEmpty() -> {
                                myAdapter.showProgress()
                                Thread(BatchTask(myAdapter, 1)).start()
                            }

                            else -> Toast.makeText(myAdapter.context, "You haven't  selected any format", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        } else { // single image
            val position = ImageToolState.currentIndex
            // A single compress starts CompressConvertTask mode 1 on a worker and also posts mode
            // 0 for 200 ms later, while a single convert starts only mode 2.
            if(ToolConfig.getInstance().command == "compress"){ // single compress
                ToolConfig.getInstance()
                // The loading dialog is shown on the calling thread before the worker starts.
                loadingDialog.showLoading()
                Thread(CompressConvertTask(this, 1)).start()
                startDelayedTask()
            }else { // single convert
                loadingDialog.showLoading()
                Thread(CompressConvertTask(this, 2)).start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag lets the next screen begin in the unsaved state.
        ImageToolState.isSaved = false
        ToolConfig.getInstance()
        // The statics are cleared only when they still point at this activity, so destroying an
        // older instance does not wipe the references of a newer one.
        if(instance === this){
            instance = null
            compressRecyclerView = null
            hiddenTextView = null
        }
    }

    companion object {
        /**
         * Set in onCreate once extras are present and cleared in onDestroy; other code can read it
         * to reach the live screen.
         */
        @JvmField
        var instance: CompressConvertActivity? = null

        @JvmField
        var compressRecyclerView: RecyclerView? = null

        // empty-photos hint, hidden when the screen opens
        @JvmField
        var hiddenTextView: TextView? = null

        /**
         * Turns a dialog window into a bottom sheet: full width, height wrapping its content, a
         * transparent background, the sheet animation, and anchored to the bottom. A null window
         * is ignored.
         */
        fun styleBottomSheet(window: Window?) {
            if (window != null) {
                window.apply {
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    attributes.windowAnimations = R.style.BottomSheetDialogAnimation
                    setGravity(Gravity.BOTTOM)
                }
            }
        }
    }
}
