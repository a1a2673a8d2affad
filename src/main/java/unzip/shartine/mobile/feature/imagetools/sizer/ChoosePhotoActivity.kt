/*
 * Shows the device's photos in a four-column grid so the user can pick one or several and submit
 * them. onCreate inflates the layout, requires every listed view to exist, builds an
 * ActivityBinding, then runs initViews and loadPhotos and registers a broadcast receiver. Photos
 * load on a single background thread through PhotoLoadTask. The selection lives in the shared
 * SelectionState object, which onClick reads and clears and onDestroy resets. Views and the
 * adapter sit in companion fields reachable through instance, and they are cleared only when the
 * activity being destroyed is still that instance.
 */
package unzip.shartine.mobile.feature.imagetools.sizer

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Executors
import o.ActivityBinding
import o.AppSettings
import o.BackPressedCallback
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import o.ChoosePhotoReceiver
import o.DialogHolder
import o.EmulatorDetector
import o.GridSpacingDecoration
import o.PhotoGridAdapter
import o.PhotoLoadCallback
import o.PhotoLoadTask
import unzip.shartine.mobile.R
import o.SelectedItems
import o.SelectionState
import o.SystemBars

class ChoosePhotoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Registered with the back dispatcher in onCreate. The back button in onClick calls the same
     * dispatcher, so the on-screen back and the system back both reach this callback.
     */
    private val backPressedCallback = BackPressedCallback(this, 1)
    private lateinit var binding: ActivityBinding
    /**
     * Null until onCreate registers it. onDestroy unregisters it only when it is set, so an
     * activity that threw during inflation never calls unregisterReceiver.
     */
    private var receiver: ChoosePhotoReceiver? = null
    /**
     * Set in bindViews and again in loadPhotos, both times from binding.fourth. It is lateinit, so
     * reading it before initViews throws.
     */
    private lateinit var sRecyclerView: RecyclerView

    /**
     * Each findChildViewById result must be non-null before the next lookup. The first missing
     * view throws NullPointerException naming its resource, so the activity never runs with a
     * partial layout. The banner and selector views are checked but not passed to the binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.setup(this, -14605015, -15329770, false, 24)
        val inflate: View = getLayoutInflater().inflate(R.layout.activity_choose_photo, null, false)
        val bannerAdViewId = SystemBars.findChildViewById<RelativeLayout>(R.id.banner, inflate)
        if (bannerAdViewId != null) {
            val bottomAdViewId = SystemBars.findChildViewById<RelativeLayout>(R.id.banner1, inflate)
            if (bottomAdViewId != null) {
                val multiSelectCancelId = SystemBars.findChildViewById<ImageView>(R.id.multi_select_crossButtonId, inflate)
                if (multiSelectCancelId != null) {
                    val multiSelectDoneID = SystemBars.findChildViewById<Button>(R.id.multiple_Compress_okBtnID, inflate)
                    if (multiSelectDoneID != null) {
                        val multiSelectCountID = SystemBars.findChildViewById<TextView>(R.id.multipleItemCountTextID, inflate)
                        if (multiSelectCountID != null) {
                            val imageRecyclerViewID = SystemBars.findChildViewById<RecyclerView>(R.id.selectImg_RecyclerViewID, inflate)
                            if (imageRecyclerViewID != null) {
                                val chooseImageTextID = SystemBars.findChildViewById<TextView>(R.id.selectItem_actionTitleID, inflate)
                                if (chooseImageTextID != null) {
                                    val chooseImageBackID = SystemBars.findChildViewById<ImageView>(R.id.selectItem_backButtonId, inflate)
                                    if (chooseImageBackID != null) {
                                        val selectPhotosEmptyTextID = SystemBars.findChildViewById<TextView>(R.id.selectPhotosEmptyTextID, inflate)
                                        if (selectPhotosEmptyTextID != null) {
                                            val selectorRelID = SystemBars.findChildViewById<RelativeLayout>(R.id.selector_relID, inflate)
                                            if (selectorRelID != null) {
                                                val selectorTextID = SystemBars.findChildViewById<TextView>(R.id.tv_changan_photo, inflate)
                                                if (selectorTextID != null) {
                                                    // The inflated root must be a LinearLayout, or this
                                                    // cast throws ClassCastException.
                                                    val rootLayout = inflate as LinearLayout
                                                    // Argument order fixes the slots: first is the cross
                                                    // button, second the done button, third the count
                                                    // text, fourth the grid, fifth the title, sixth the
                                                    // back button and seventh the empty text. bindViews
                                                    // depends on this order.
                                                    binding = ActivityBinding(rootLayout, multiSelectCancelId, multiSelectDoneID, multiSelectCountID, imageRecyclerViewID, chooseImageTextID, chooseImageBackID, selectPhotosEmptyTextID, 1)
                                                    setContentView(rootLayout)
                                                    // Set before initViews and loadPhotos, so code that
                                                    // reaches the activity through instance during
                                                    // loading finds it.
                                                    instance = this
                                                    initViews()
                                                    // Must follow initViews because the photo load and
                                                    // its callback start as soon as it runs.
                                                    loadPhotos()
                                                    onBackPressedDispatcher.addCallback(this, this.backPressedCallback)
                                                    // Registered after the adapter exists, so a
                                                    // broadcast that arrives at once does not find the
                                                    // screen half built.
                                                    val receiver = ChoosePhotoReceiver(this, 3)
                                                    this.receiver = receiver
                                                    val intentFilter = IntentFilter("unzip.shartine.mobile.ACTION_SOMETHING")
                                                    // From API 33, registerReceiver takes an export
                                                    // flag. Older releases fall back to the two-argument
                                                    // form.
                                                    if (Build.VERSION.SDK_INT >= 33) {
                                                        // 4 = Context.RECEIVER_NOT_EXPORTED
                                                        registerReceiver(receiver, intentFilter, 4)
                                                    } else {
                                                        registerReceiver(receiver, intentFilter)
                                                    }
                                                    // The return skips the throws below. They are
                                                    // reached only when a lookup failed.
                                                    return
                                                }
                                                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.tv_changan_photo))
                                            }
                                            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.selector_relID))
                                        }
                                        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.selectPhotosEmptyTextID))
                                    }
                                    throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.selectItem_backButtonId))
                                }
                                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.selectItem_actionTitleID))
                            }
                            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.selectImg_RecyclerViewID))
                        }
                        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.multipleItemCountTextID))
                    }
                    throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.multiple_Compress_okBtnID))
                }
                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.multi_select_crossButtonId))
            }
            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.banner1))
        }
        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.banner))
    }

    /**
     * Order matters. bindViews fills the companion view fields that setClickListeners dereferences
     * with a non-null assertion and that setupActionBar writes to.
     */
    private fun initViews() {
        bindViews()
        setClickListeners()
        setupActionBar()
    }

    private fun bindViews() {
        // multiSelectIcon takes the sixth slot, the back button, so its clicks reach onClick as
        // selectItem_backButtonId. cancelIcon takes the first slot, the cross button.
        multiSelectIcon = binding.sixth as ImageView
        cancelIcon = binding.first as ImageView
        sRecyclerView = binding.fourth as RecyclerView
        multipleItemCountView = binding.third as TextView
        actionTitleView = binding.fifth as TextView
        confirmButton = binding.second as Button
        emptyTextView = binding.seventh as TextView
    }

    private fun setClickListeners() {
        // Throws if bindViews has not run first. The other two use safe calls and are skipped when
        // null.
        confirmButton!!.setOnClickListener(this)
        multiSelectIcon?.setOnClickListener(this)
        cancelIcon?.setOnClickListener(this)
    }

    /**
     * When the showFormatLabel setting is on, the title shows the chosen output format: "JPEG" and
     * "PNG" pass through, and any other value shows "WEBP". When the setting is off, a fixed
     * caption is used.
     */
    private fun setupActionBar() {
        val selectedCount = SelectionState.selectedCount
        if (AppSettings.instance().showFormatLabel) {
            actionTitleView?.setText(
                when (SelectionState.imageFormat) {
                    "JPEG" -> "JPEG"
                    "PNG" -> "PNG"
                    else -> "WEBP"
                }
            )
        } else {
            actionTitleView?.setText("选择图片")
        }
    }

    /**
     * Attaches a PhotoGridAdapter in a four-column grid with spacing, then hands a PhotoLoadTask,
     * paired with a PhotoLoadCallback, to a single-thread executor so loading stays off the main
     * thread.
     */
    private fun loadPhotos() {
        sRecyclerView = binding.fourth as RecyclerView
        val adapter = PhotoGridAdapter(this)
        // Kept in the companion so onClick, onResume and other users of the class can refresh it.
        ChoosePhotoActivity.adapter = adapter
        sRecyclerView.setAdapter(adapter)
        sRecyclerView.setLayoutManager(GridLayoutManager(this, 4))
        sRecyclerView.addItemDecoration(GridSpacingDecoration())
        val dialogHolder = DialogHolder(this)
        val convertCallback = PhotoLoadCallback(this, 17)
        val photoLoadTask = PhotoLoadTask(convertCallback, this)
        // The executor is created only when the DialogHolder has none, so a fresh holder always
        // gets its own single-thread executor here.
        if (dialogHolder.executor == null) {
            dialogHolder.executor = Executors.newSingleThreadExecutor()
        }
        dialogHolder.executor!!.execute(photoLoadTask)
        dialogHolder.executor!!.shutdown()
    }

    override fun onClick(view: View) {
        val viewId = view.id
        if (viewId == R.id.selectItem_backButtonId) {
            // Going through the dispatcher lets backPressedCallback handle the on-screen back
            // exactly like the system back key.
            onBackPressedDispatcher.onBackPressed()
        } else if (viewId == R.id.multiple_Compress_okBtnID) {
            // Confirm does nothing when nothing is selected or before loadPhotos has set the
            // adapter. Otherwise it passes the adapter's items and a SelectedItems built from the
            // selection to EmulatorDetector.submit.
            if (SelectionState.selectedCount > 0) {
                val adapter = adapter
                if (adapter != null) {
                    val items = SelectedItems(SelectionState.selectedItems)
                    EmulatorDetector.submit(adapter.items, items)
                }
            }
        } else if (viewId == R.id.multi_select_crossButtonId && SelectionState.selectedCount > 0) {
            // Runs only when something is selected. It clears the shared selection, hides the
            // count text and the done button with GONE (8), shows the title and the sixth-slot
            // icon with VISIBLE (0), hides the cross and refreshes the grid against the emptied
            // selection.
            SelectionState.selectedCount = 0
            SelectionState.selectedItems = ArrayList()
            if (multipleItemCountView != null) {
                multipleItemCountView?.setVisibility(8)
            }
            if (confirmButton != null) {
                confirmButton?.setVisibility(8)
            }
            if (actionTitleView != null) {
                actionTitleView?.setVisibility(0)
            }
            if (multiSelectIcon != null) {
                multiSelectIcon?.setVisibility(0)
            }
            if (cancelIcon != null) {
                cancelIcon?.setVisibility(8)
            }
            val adapter = adapter
            if (adapter != null) {
                adapter.refresh()
            }
        }
    }

    /**
     * Refreshes the grid whenever the activity returns to the foreground, so SelectionState
     * changes made on other screens appear. Nothing happens if the adapter has not been created
     * yet.
     */
    public override fun onResume() {
        super.onResume()
        if (SelectionState.selectedItems.size >= 0) {
            val adapter = adapter
            if (adapter != null) {
                adapter.refresh()
            }
        }
    }

    /**
     * Resets the shared selection so the next session starts empty, and unregisters the receiver.
     * The companion references are dropped only if instance still points here. A newer
     * ChoosePhotoActivity that has already replaced instance therefore keeps its views and
     * adapter.
     */
    public override fun onDestroy() {
        super.onDestroy()
        SelectionState.selectedItems = ArrayList()
        SelectionState.selectedCount = 0
        AppSettings.instance()
        val receiver = this.receiver
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
        if (instance == this) {
            instance = null
            adapter = null
            actionTitleView = null
            multiSelectIcon = null
            confirmButton = null
            multipleItemCountView = null
            cancelIcon = null
            emptyTextView = null
        }
    }

    /**
     * Static references shared by every instance. They outlive an activity until onDestroy clears
     * them, and the most recent onCreate wins because it overwrites them.
     */
    companion object {
        private var actionTitleView: TextView? = null
        private var adapter: PhotoGridAdapter? = null
        var cancelIcon: ImageView? = null
        private var confirmButton: Button? = null
        var emptyTextView: TextView? = null
        var multiSelectIcon: ImageView? = null
        var multipleItemCountView: TextView? = null
        /**
         * Readable from anywhere, but only this class assigns it.
         */
        var instance: ChoosePhotoActivity? = null
            private set
    }
}
