/*
 * Shows the APK files found by a background scan as collapsible groups and lets the user select
 * some of them to zip, copy, share, rename or delete. onCreate attaches an ApkFileAdapter to a
 * one-column grouped grid. initView then shows whatever GlobalApkFileLivedata's group list holds
 * so far, and initData starts the scan if it is not finished. While the activity is started,
 * EventBus delivers ScanNotifyEvent for throttled partial refreshes and ScanEvent for the final
 * refresh. Edit mode is the isEditable flag, passed to every adapter update, and every bottom-bar
 * action reads adapter.selectedItem.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager

import io.reactivex.disposables.Disposable

import java.io.File
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.manage.ApkFileAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanNotifyEvent
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.command.InsertAdManager
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScanDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScaningDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.GlobalApkFileLivedata
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

/**
 * Implements DocAdapterCallback so the adapter can report check changes (onChecked) and long
 * presses (onMyLongClick) back to this activity.
 */
class ApkFileActivity : AppCompatActivity(), View.OnClickListener, DocAdapterCallback {
    private var disposable: Disposable? = null
    private lateinit var rvList: RecyclerView
    /**
     * Assigned in onCreate before initView runs, so every later method can use it; reading it
     * before that throws.
     */
    lateinit var adapter: ApkFileAdapter
    /**
     * Passed to each updateListAll call so that a scan refresh keeps the list in edit mode.
     */
    private var isEditable = false
    /**
     * The groups currently on screen: the scan's otherDocInfoList in normal use, or a filtered
     * copy after a delete.
     */
    private var docInfoList: ArrayList<DocExpandableGroupEntity>  = arrayListOf()
    /**
     * Only created when the scan is not yet complete; otherwise it stays null, which is why
     * ScanEvent dismisses it with a safe call.
     */
    private var scaningDialog: ScaningDialog? = null
    private var title = "安装包"
    /**
     * Starts at construction, so a progress event arriving within 200 ms of the activity being
     * created is skipped, e.g. an event at +150 ms is ignored and one at +250 ms refreshes.
     */
    private var timestamp = System.currentTimeMillis()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apk_file)
        rvList = findViewById(R.id.rv_list)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val context: Context = this
        // Starts empty; initView fills it from the scan results.
        val adapter: GroupedRecyclerViewAdapter = ApkFileAdapter(context, arrayListOf())
        // The cast always succeeds because the value was just constructed as an ApkFileAdapter.
        this@ApkFileActivity.adapter = (adapter as ApkFileAdapter?)!!
        // A span count of 1 lays every header and child out as a full-width row.
        val gridLayoutManager: GroupedGridLayoutManager = GroupedGridLayoutManager(context, 1, adapter)
        rvList.layoutManager = gridLayoutManager
        // Routes the adapter's onChecked and onMyLongClick callbacks to this activity.
        this@ApkFileActivity.adapter.adapterDelegate = this
        // Tapping a group header toggles that group between expanded and collapsed.
        this@ApkFileActivity.adapter.setOnHeaderClickListener { adapter7: GroupedRecyclerViewAdapter, holder: BaseViewHolder, i: Int ->
            val adapter1 = adapter7 as ApkFileAdapter
            if (adapter1.isExpand(i)) {
                adapter1.collapseGroup(i)
            } else {
                adapter1.expandGroup(i)
            }
        }
        this@ApkFileActivity.adapter.setOnChildClickListener { adapter7: GroupedRecyclerViewAdapter, holder: BaseViewHolder, i: Int, i1: Int ->
            Toast.makeText(
                this@ApkFileActivity, "子项：groupPosition = " + i + ", childPosition = " + i1,
                Toast.LENGTH_LONG
            ).show()
        }
        rvList.adapter = this@ApkFileActivity.adapter
        // Must run after the adapter is set up, because initView calls adapter.updateListAll.
        initView()
        initData()
    }
    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_zip).setOnClickListener(this)
        findViewById<ImageButton>(R.id.zip).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.re_copy).setOnClickListener(this)
        findViewById<ImageButton>(R.id.copy).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.re_share).setOnClickListener(this)
        findViewById<ImageButton>(R.id.share).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.re_delete).setOnClickListener(this)
        findViewById<ImageButton>(R.id.delete).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.re_replace).setOnClickListener(this)
        findViewById<ImageButton>(R.id.replace).setOnClickListener(this)
        // Shows the partial results the scan has gathered so far, so reopening the screen mid-scan
        // is not blank.
        docInfoList = GlobalApkFileLivedata.getInstance().otherDocInfoList
        adapter.updateListAll(docInfoList, isEditable, false)
        // The progress dialog is shown here, and initData starts the scan thread only in the same
        // not-completed case.
        if (!GlobalApkFileLivedata.getInstance().isAllScanCompleted) {
            showScaningDialog()
        }
        // The count is the number of children across all groups, e.g. groups of 3 and 4 APKs give
        // title(7).
        findViewById<TextView>(R.id.tv_recovered).text = String.format("%s(%s)", title, allCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(it: ScanNotifyEvent) {
        // Refresh the list at most once every 200 ms while scanning
        val currentTimeMillis = System.currentTimeMillis()
        // Events inside the window are dropped rather than queued, so the list can lag behind the
        // scan until ScanEvent does an unthrottled refresh.
        if (currentTimeMillis - timestamp > 200L) {
            timestamp = currentTimeMillis
            docInfoList = GlobalApkFileLivedata.getInstance().otherDocInfoList
            adapter.updateListAll(docInfoList, isEditable, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(it: ScanEvent) {
        // Scan completion: a full refresh that bypasses the 200 ms throttle, then the hint, the
        // final count, closing the progress dialog and the result dialog.
        docInfoList = GlobalApkFileLivedata.getInstance().otherDocInfoList
        adapter.updateListAll(docInfoList, isEditable, false)
        LogUtils.w("GlobalDocLivedata", "文档文件扫描完成")
        findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_recovered).text = String.format("%s(%s)", title, allCount)
        scaningDialog?.dismiss()
        showScanResultDialog()
    }

    public override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so scan events posted while the activity
        // is stopped never reach it.
        EventBus.getDefault().register(this)
    }

    private fun initData() {
        if (!GlobalApkFileLivedata.getInstance().isAllScanCompleted) {
            GlobalApkFileLivedata.getInstance().startThread()
        }
        // Entering edit mode swaps the top bars, shows the bottom action bar and redraws every
        // item unselected.
        findViewById<TextView>(R.id.tv_edit).setOnClickListener(View.OnClickListener {
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE

            isEditable = true
            adapter.updateListAll(getEditInfos(docInfoList, false), isEditable = true, isSelect = false)
        })
        // Leaving edit mode restores the top bar, hides the action bar, resets both selection
        // labels and redraws docInfoList in normal mode.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(View.OnClickListener {
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE

            findViewById<TextView>(R.id.tv_select_num).text = "已选择(0项)"
            findViewById<TextView>(R.id.tv_select).text = "全选"
            isEditable = false
            adapter.updateListAll(docInfoList, false, false)
        })
        findViewById<TextView>(R.id.tv_select).setOnClickListener(View.OnClickListener {
            // The current label text is the only record of whether select-all is on, so the label
            // and the adapter state must be changed together.
            if (findViewById<TextView>(R.id.tv_select).text == "全选") {
                findViewById<TextView>(R.id.tv_select).text = "不全选"
                adapter.updateListAll(getEditInfos(docInfoList, true), isEditable = true, isSelect = true)
                // With everything selected, the shown count equals allCount, the total number of
                // children.
                findViewById<TextView>(R.id.tv_select_num).text = String.format("已选择（%s项）", allCount)
            } else {
                findViewById<TextView>(R.id.tv_select).text = "全选"
                adapter.updateListAll(getEditInfos(docInfoList, false), isEditable = true, isSelect = false)
                findViewById<TextView>(R.id.tv_select_num).text = String.format("已选择（%s项）", 0)
            }
        })
    }

    /**
     * Counts the children in every group; an empty list gives 0. Only the outer list is copied
     * with toTypedArray before looping.
     */
    private val allCount: Int
        @Synchronized get() {
            var i1 = 0
            for (entity in docInfoList.toTypedArray()) {
                for (info in entity.children) {
                    i1++
                }
            }
            return i1
        }

    /**
     * The result dialog ignores outside touches and closes only through its confirm callback.
     */
    private fun showScanResultDialog() {
        val dialog = ScanDialog(this@ApkFileActivity, "")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : ScanDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    private fun showScaningDialog() {
        scaningDialog = ScaningDialog(this@ApkFileActivity, "")
        // Back can close the progress dialog, but an outside touch cannot; the scan keeps running
        // either way.
        scaningDialog!!.setCancelable(true)
        scaningDialog!!.setCanceledOnTouchOutside(false)
        scaningDialog!!.setOnDialogClickListener(object : ScaningDialog.OnClickListener {
            override fun determine() {
                scaningDialog?.dismiss()
            }
        })
        scaningDialog!!.showView()
    }


    /**
     * Each action has both a container and a button mapped to the same branch, and every action
     * branch first requires at least one selected file.
     */
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.copy, R.id.re_copy -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this@ApkFileActivity, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this@ApkFileActivity, BrowseSdcardActivity::class.java)
                // The selected files travel to the browser only as their path strings.
                intent.putExtra("COPY_FILE_LIST", getPathList(adapter.selectedItem))
                startActivity(intent)
                InsertAdManager.getInstance().showAdCopy(this@ApkFileActivity)
            }

            R.id.delete, R.id.re_delete -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this@ApkFileActivity, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                showDeleteDialog()
            }

            R.id.re_replace, R.id.replace -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this@ApkFileActivity, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Renaming needs exactly one selected file.
                if (adapter.selectedItem.size > 1) {
                    Toast.makeText(this@ApkFileActivity, "选中不能超过一个文件", Toast.LENGTH_SHORT).show()

                } else {
                    // Renaming opens two name dialogs one after the other; only the name confirmed
                    // in the second is applied.
                    DialogUtils.showSharedDialog(this,adapter.selectedItem[0].name,
                        object : DialogUtils.OnDialogClickListener {
                            override fun confirm(fileName: String) {
                                val rawOldFile = File(adapter.selectedItem[0].imgPath)
                                DialogUtils.showSharedDialog(this@ApkFileActivity, rawOldFile.name,
                                    object : DialogUtils.OnDialogClickListener {
                                        override fun confirm(fileName: String) {
                                            val oldName = adapter.selectedItem[0].imgPath
                                            val file = File(oldName)
                                            Log.w("janedoe", "oldName =$oldName")
                                            // The new name stays in the old file's directory, e.g.
                                            // /sdcard/Download/a.apk renamed to b.apk gives
                                            // /sdcard/Download/b.apk.
                                            val replace = File(file.parentFile, fileName).path
                                            Log.w("janedoe", "tempFilePath =$replace")
                                            val newFile = File(replace)
                                            // An existing target stops the rename, so no file is
                                            // overwritten.
                                            if (newFile.exists()) {
                                                Toast.makeText(this@ApkFileActivity,  "文件已存在",Toast.LENGTH_SHORT).show()
                                                return
                                            }
                                            val oldFile = File(oldName)
                                            // renameTo returns false on failure; in that case
                                            // nothing changes and no message is shown.
                                            val reFile = oldFile.renameTo(newFile)
                                            if (reFile) {
                                                // Updates the item's path in place so later share,
                                                // copy or delete actions use the renamed file.
                                                adapter.selectedItem[0].imgPath = newFile.path
                                                adapter.notifyDataSetChanged()
                                                Toast.makeText(this@ApkFileActivity,  "重命名成功",Toast.LENGTH_SHORT).show()
                                            }
                                        }
                                    })
                            }
                        })
                }
            }

            R.id.re_share, R.id.share -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this@ApkFileActivity, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                shareFileList()
                InsertAdManager.getInstance().showAdShare(this@ApkFileActivity)
            }

            R.id.re_zip, R.id.zip -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this@ApkFileActivity, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val intents = Intent(this@ApkFileActivity, ZipFileSetActivity::class.java)
                // The zip settings screen receives the selected files as path strings.
                intents.putExtra("ZIP_FILE_LIST", getPathList(adapter.selectedItem))
                startActivity(intents)
            }

            else -> {}
        }
    }

    private fun showDeleteDialog() {
        val dialog = RecoverDialog(this@ApkFileActivity, "确定要删除文件吗？", "取消", "确认")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
                // The dialog is dismissed first, then the selected files are deleted.
                this@ApkFileActivity.deleteSelectedItem(adapter.selectedItem)
            }

            override fun cancel() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    private  fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        // The delete ad is requested before any file is removed.
        InsertAdManager.getInstance().showAdDelete(this@ApkFileActivity)
        // A file whose delete() fails is unselected, so the list rebuilt below keeps it.
        for (info in imageInfoList) {
            val file = File(info.imgPath)
            // When delete() returns false but the file is already gone, the item stays selected
            // and is therefore dropped from the list.
            if (!file.delete() && file.exists()) info.isSelect = false
        }
        // The deleted files also leave the scan's shared groups, so a later refresh does not bring
        // them back.
        val deleted = imageInfoList.filter { it.isSelect }
        GlobalApkFileLivedata.getInstance().let { live ->
            synchronized(live) {
                live.otherDocInfoList.forEach { group -> group.children.removeAll(deleted) }
            }
        }
        // Rebuilds the list from the adapter's groups, keeping unselected items and dropping
        // groups left empty.
        docInfoList = getFilterInfo()
        // The screen stays in edit mode with nothing selected, matching the labels reset just
        // below.
        adapter.updateListAll(docInfoList, isEditable = true, isSelect = false)
        findViewById<TextView>(R.id.tv_recovered).text = String.format("%s(%s)", title, allCount)
        findViewById<TextView>(R.id.tv_select_num).text = "已选择(0项)"
        findViewById<TextView>(R.id.tv_select).text = "全选"
    }

    private fun shareFileList() {
        val imageInfo = adapter.selectedItem
        // Only a single file can be shared; both the multiple-file case and the empty case just
        // show a message.
        if (imageInfo.size > 1) {
            Toast.makeText(this@ApkFileActivity, "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT)
                .show()
        } else {
            if (imageInfo.isNotEmpty()) {
                // The authority is the package name plus ".provider", and it has to match a
                // FileProvider declared in the manifest, or getUriForFile throws.
                val uri = FileProvider.getUriForFile(
                    this@ApkFileActivity, applicationContext?.packageName + ".provider",
                    File(imageInfo[0].imgPath)
                )
                val it = Intent(Intent.ACTION_SEND)
                it.type = OpenFileUtil.getStrType(imageInfo[0].imgPath)
                // Lets the app chosen as the target read the content URI, which is not public.
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                it.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(Intent.createChooser(it, "share"))
                RxBus.getInstance().post(RestoreUpEvent(false, 0))
            } else Toast.makeText(this@ApkFileActivity, "请选中要分享的文件", Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onChecked(imageInfo: DocFileInfo, i: Int) {
        // Shows the number of selected items taken from the adapter; both parameters are unused.
        val selectedItem = adapter.selectedItem
        findViewById<TextView>(R.id.tv_select_num).text = String.format("已选%s个", selectedItem.size)
    }

    override fun onMyLongClick(imageInfo: DocFileInfo, i: Int) {
        // A long press hands the APK to OpenFileUtil's intent with request code 202, so the file
        // opens rather than being selected.
        startActivityForResult(OpenFileUtil.getApkFileIntent(imageInfo.imgPath, this@ApkFileActivity), 202)
    }

    /**
     * Sets the selection flag on each existing child object and wraps the children in new group
     * entities that carry the same flag. The children are shared with the input list, so their
     * flags change there as well, e.g. with value true on groups of 2 and 3, all 5 items and both
     * new groups are marked selected.
     */
    private fun getEditInfos(infoList: MutableList<DocExpandableGroupEntity>, value: Boolean): ArrayList<DocExpandableGroupEntity> {
        val docInfo = ArrayList<DocExpandableGroupEntity>()
        // Iterates over a snapshot array of the groups, so the outer loop does not read the live
        // list while the scan may be changing it.
        for (entity in infoList.toTypedArray()) {
            val infoList1 = ArrayList<DocFileInfo>()
            for (docFileInfo in entity.children) {
                docFileInfo.isSelect = value
                infoList1.add(docFileInfo)
            }
            val entity1 = DocExpandableGroupEntity(entity.header, true, infoList1)
            entity1.isSelect = value
            docInfo.add(entity1)
        }
        return docInfo
    }

    /**
     * Keeps only the unselected children of the adapter's current groups and omits any group left
     * with none, so every returned group has at least one item.
     */
    private fun getFilterInfo(): ArrayList<DocExpandableGroupEntity> {
        val docInfo = ArrayList<DocExpandableGroupEntity>()
        val infoList = adapter.selectAllItem
        for (entity in infoList.toTypedArray()) {
            val infoList1 = ArrayList<DocFileInfo>()
            for (docFileInfo in entity.children) {
                if (!docFileInfo.isSelect) {
                    infoList1.add(docFileInfo)
                }
            }
            if (infoList1.isNotEmpty()) {
                val entity1 = DocExpandableGroupEntity(entity.header, true, infoList1)
                docInfo.add(entity1)
            }
        }

        return docInfo
    }

    /**
     * Keeps the order of the input; an empty input gives an empty list.
     */
    private fun getPathList(infoList: List<DocFileInfo>): ArrayList<String> {
        val pathList = ArrayList<String>()
        for (info in infoList) {
            pathList.add(info.imgPath)
        }
        return pathList
    }

    public override fun onStop() {
        super.onStop()
        // Unregisters to pair with onStart's register, so the event bus holds no reference to a
        // stopped activity.
        EventBus.getDefault().unregister(this)
        if (null != disposable) {
            disposable!!.dispose()
        }
    }
}
