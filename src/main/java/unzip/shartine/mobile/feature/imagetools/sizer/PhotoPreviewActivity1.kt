/*
 * Shows one image in a zoomable view with back, delete and share actions. onCreate requires every
 * listed view, builds an ActivityBinding and reads the image path from the intent's "path" extra.
 * It then wires the back, delete and share clicks, hides the edit and info actions and the title,
 * and hands the path both to the loader chain that targets the zoom view and to MediaScanner.scan.
 * onClick either opens a bottom-anchored delete confirmation dialog or shares the file through
 * ShareHelper. onDestroy empties SelectionState.selectedItems.
 */
package unzip.shartine.mobile.feature.imagetools.sizer

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.jsibbold.zoomage.ZoomageView
import o.ActivityBinding
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import o.DeleteConfirmListener
import o.DeleteDialogBinding
import common.DialogCancelListener
import o.DismissListener
import o.MediaScanner
import unzip.shartine.mobile.R
import o.SelectionState
import o.ShareHelper
import o.SystemBars

class PhotoPreviewActivity1 : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityBinding
    /**
     * Empty when the intent has no extras or no "path" string. Every later action uses this value
     * as it is, without checking it.
     */
    private var imagePath: String = ""

    /**
     * All-or-nothing lookup: each view must exist before the next is looked up, and the first
     * missing one throws NullPointerException with its resource name. The banners and three
     * relative layouts are only checked, not kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.setup(this, -14605015, -15329770, false, 24)
        val inflate: View = getLayoutInflater().inflate(R.layout.activity_photo_preview, null, false)
        val bannerAdViewId = SystemBars.findChildViewById<RelativeLayout>(R.id.banner, inflate)
        if (bannerAdViewId != null) {
            val bottomAdViewId = SystemBars.findChildViewById<RelativeLayout>(R.id.banner1, inflate)
            if (bottomAdViewId != null) {
                val previewActionRelLayoutId = SystemBars.findChildViewById<RelativeLayout>(R.id.imageDetails_action_relID, inflate)
                if (previewActionRelLayoutId != null) {
                    val previewActionTextViewId = SystemBars.findChildViewById<TextView>(R.id.imageDetails_actionTitleTextID, inflate)
                    if (previewActionTextViewId != null) {
                        val previewActionBackButtonId = SystemBars.findChildViewById<ImageView>(R.id.imageDetails_backButtonId, inflate)
                        if (previewActionBackButtonId != null) {
                            val previewIconsRelLayoutId = SystemBars.findChildViewById<RelativeLayout>(R.id.imageDetails_childBottomRelID, inflate)
                            if (previewIconsRelLayoutId != null) {
                                val previewActionIconRelLayoutId = SystemBars.findChildViewById<RelativeLayout>(R.id.imageDetails_middleRelID, inflate)
                                if (previewActionIconRelLayoutId != null) {
                                    val previewActionButtonRelLayoutId = SystemBars.findChildViewById<RelativeLayout>(R.id.imgDetails_centerRelID, inflate)
                                    if (previewActionButtonRelLayoutId != null) {
                                        val previewActionDeleteId = SystemBars.findChildViewById<LinearLayout>(R.id.imgDetails_DeleteImageID, inflate)
                                        if (previewActionDeleteId != null) {
                                            val previewActionEditId = SystemBars.findChildViewById<LinearLayout>(R.id.imgDetails_editImageID, inflate)
                                            if (previewActionEditId != null) {
                                                val previewActionInfoId = SystemBars.findChildViewById<LinearLayout>(R.id.imgDetails_InfoImageID, inflate)
                                                if (previewActionInfoId != null) {
                                                    val previewActionShareId = SystemBars.findChildViewById<LinearLayout>(R.id.imgDetails_ShareImageID, inflate)
                                                    if (previewActionShareId != null) {
                                                        val previewImageId = SystemBars.findChildViewById<ZoomageView>(R.id.myZoomageView, inflate)
                                                        if (previewImageId != null) {
                                                            val rootLayout = inflate as LinearLayout
                                                            // Slot order: first is the title text, second the
                                                            // back button, third delete, fourth edit, fifth
                                                            // info, sixth share and seventh the zoom view. The
                                                            // casts below depend on it.
                                                            binding = ActivityBinding(rootLayout, previewActionTextViewId, previewActionBackButtonId, previewActionDeleteId, previewActionEditId, previewActionInfoId, previewActionShareId, previewImageId, 3)
                                                            setContentView(rootLayout)
                                                            // getExtras returns null for an intent without a
                                                            // bundle, so the safe call and the elvis fallback
                                                            // together give an empty path instead of a crash.
                                                            val extras = getIntent().getExtras()
                                                            val string = extras?.getString("path")
                                                            this.imagePath = string ?: ""
                                                            (binding.second as ImageView).setOnClickListener(this)
                                                            (binding.fourth as LinearLayout).setVisibility(8)
                                                            (binding.fifth as LinearLayout).setVisibility(8)
                                                            (binding.sixth as LinearLayout).setOnClickListener(this)
                                                            (binding.third as LinearLayout).setOnClickListener(this)
                                                            (binding.first as TextView).setVisibility(8)
                                                            // This chain is given the activity and the stored
                                                            // path and ends on the zoom view in the seventh
                                                            // slot. It runs after the click wiring above, so the
                                                            // actions are live while the image is handed off.
                                                            Glide.with(this).load(this.imagePath).into(binding.seventh as ZoomageView)
                                                            // Receives the same path, which is empty when the
                                                            // intent carried none.
                                                            MediaScanner.scan(this, this.imagePath)
                                                            return
                                                        }
                                                        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.myZoomageView))
                                                    }
                                                    throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.imgDetails_ShareImageID))
                                                }
                                                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.imgDetails_InfoImageID))
                                            }
                                            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.imgDetails_editImageID))
                                        }
                                        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.imgDetails_DeleteImageID))
                                    }
                                    throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.imgDetails_centerRelID))
                                }
                                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.imageDetails_middleRelID))
                            }
                            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.imageDetails_childBottomRelID))
                        }
                        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.imageDetails_backButtonId))
                    }
                    throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.imageDetails_actionTitleTextID))
                }
                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.imageDetails_action_relID))
            }
            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.banner1))
        }
        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.banner))
    }

    /**
     * Only the back, delete and share views get this listener. Edit and info are hidden and never
     * wired.
     */
    override fun onClick(view: View) {
        val viewId = view.id
        if (viewId == R.id.imageDetails_backButtonId) {
            // Routed through the dispatcher so any registered back callback runs, just as with the
            // system back key.
            onBackPressedDispatcher.onBackPressed()
        } else if (viewId == R.id.imgDetails_DeleteImageID) {
            // Builds the delete confirmation from DeleteDialogBinding and shows it as a sheet.
            // Nothing is deleted until its confirm button is pressed.
            val builder = AlertDialog.Builder(this)
            val dialogBinding = DeleteDialogBinding.inflate(LayoutInflater.from(this))
            builder.setView(dialogBinding.root as RelativeLayout)
            val dialog = builder.create()
            // Touching outside or pressing back cancels the dialog, and DialogCancelListener
            // handles that cancel.
            dialog.setCanceledOnTouchOutside(true)
            dialog.setOnCancelListener(DialogCancelListener(2))
            dialog.setCancelable(true)
            dialog.show()
            val window = dialog.getWindow()
            if (window != null) {
                // Window settings are applied after show. -1 and -2 are MATCH_PARENT width and
                // WRAP_CONTENT height, the transparent ColorDrawable lets the dialog layout's own
                // background show, and gravity 80 is Gravity.BOTTOM, so the dialog sits full width
                // at the bottom.
                window.setLayout(-1, -2)
                window.setBackgroundDrawable(ColorDrawable(0))
                val attributes = window.getAttributes()
                attributes.windowAnimations = R.style.BottomSheetDialogAnimation
                window.setGravity(80)
            }
            // Built with this activity and the dialog so the delete it triggers can use both. The
            // cancel button below only dismisses the same dialog.
            val confirmListener = DeleteConfirmListener(this, 6, dialog)
            (dialogBinding.confirmButton as TextView).setOnClickListener(confirmListener)
            val dismissListener = DismissListener(dialog, 2)
            (dialogBinding.cancelButton as TextView).setOnClickListener(dismissListener)
        } else if (viewId == R.id.imgDetails_ShareImageID) {
            // The ShareHelper instance is created on the first share and reused after that. share
            // then receives this activity and the stored path.
            if (ShareHelper.instance == null) {
                val shareHelper = ShareHelper(4)
                ShareHelper.instance = shareHelper
            }
            ShareHelper.share(this, this.imagePath)
        }
    }

    /**
     * Empties the shared selected-items list when this screen goes away, so the selection screens
     * do not carry over earlier picks.
     */
    public override fun onDestroy() {
        super.onDestroy()
        finish()
        SelectionState.selectedItems = ArrayList()
    }

    companion object {
        const val defaultValue = 0
    }
}
