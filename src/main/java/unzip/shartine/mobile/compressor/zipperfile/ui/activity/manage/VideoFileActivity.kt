/*
 * Lists the files returned by VideoService, grouped by GroupModel, in a four-column grid and lets
 * the user pick files to zip, copy, share, delete or rename. onCreate starts one background scan,
 * and its result reaches the screen through applyScanResult. That happens at once if the activity
 * is between onResume and onStop; otherwise the result waits in pendingList until the next
 * onResume. docInfoList is the shared source that the edit, cancel and select-all handlers pass to
 * the adapter, while the adapter's selectedItem and selectAllItem drive every file action.
 * Selection flags live on the shared DocFileInfo objects, so copies and originals change together.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage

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

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.Serializable

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.manage.ImageAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.App
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.callback.AdapterDelegate
import unzip.shartine.mobile.compressor.zipperfile.command.InsertAdManager
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScanDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScaningDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.service.VideoService
import unzip.shartine.mobile.compressor.zipperfile.model.GroupModel
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.display.VideoFileDisplayActivity
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

/**
 * Acts as the adapter's delegate, so checks and long clicks on items come back through onChecked
 * and onMyLongClick.
 */
class VideoFileActivity : AppCompatActivity(), View.OnClickListener, AdapterDelegate {

    private lateinit var rvList: RecyclerView

    /**
     * Built in onCreate over docInfoList. Every later list change goes through its updateListAll.
     */
    lateinit var adapter: ImageAdapter


    /**
     * Kept in a field so applyScanResult can dismiss the dialog when the scan ends.
     */
    private var scaningDialog: ScaningDialog? = null

    /**
     * Filled by the scan and then read by the edit, cancel and select-all handlers and by
     * getAllCount. deleteSelectedItem replaces the whole list instead of editing it in place.
     */
    private var docInfoList: ArrayList<DocExpandableGroupEntity> = ArrayList()
    private val videoService: VideoService = VideoService(App.getInstance())

    /**
     * Holds the scan subscription so onDestroy can cancel it.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_file_home)
        rvList = findViewById(unzip.shartine.mobile.R.id.rv_list)

        adapter = ImageAdapter(this, docInfoList)
        adapter.setAdapterDelegate(this)
        // Four spans per row. The adapter is passed in so group headers can take the full row
        // width.
        val manager = GroupedGridLayoutManager(this, 4, adapter)
        rvList.layoutManager = manager
        // Tapping a group header toggles it between expanded and collapsed.
        adapter.setOnHeaderClickListener { adapter: GroupedRecyclerViewAdapter?, holder: BaseViewHolder?, groupPosition: Int ->
            val imgAdapter = adapter as ImageAdapter
            if (imgAdapter.isExpand(groupPosition)) {
                imgAdapter.collapseGroup(groupPosition)
            } else {
                imgAdapter.expandGroup(groupPosition)
            }
        }


        rvList.adapter = adapter

        initView()
        showScaningDialog()
        // The scan runs on a new thread and emits once with the grouped list. The subscriber runs
        // on the main thread, where it may touch views.
        disposable = Observable.create<ArrayList<DocExpandableGroupEntity>> { emitter: ObservableEmitter<ArrayList<DocExpandableGroupEntity>> ->
            val infoList: ArrayList<DocFileInfo> = videoService.getList("")
            docInfoList.addAll(GroupModel.getImageExpandableGroups(infoList))
            emitter.onNext(docInfoList)
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list: ArrayList<DocExpandableGroupEntity> ->
                if (isRunning) {
                    applyScanResult(list)
                } else {
                    pendingList = list
                }
            }

    }

    /**
     * True from onResume until onStop. It decides whether a finished scan is shown now or
     * deferred.
     */
    private var isRunning = false

    /**
     * Holds at most one deferred scan result. onResume clears it before applying it, so the result
     * is shown only once.
     */
    private var pendingList: ArrayList<DocExpandableGroupEntity>? = null

    override fun onResume() {
        super.onResume()
        isRunning = true
        // The field is cleared before applyScanResult runs, so a second onResume does not show the
        // same result again.
        pendingList?.let { list ->
            pendingList = null
            applyScanResult(list)
        }
    }

    override fun onStop() {
        super.onStop()
        isRunning = false

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the scan callback from reaching views after the activity is gone. It is a no-op if
        // the scan has already emitted.
        disposable?.dispose()
    }

    /**
     * Ends the scanning state and shows the result dialog and hint. It then gives the adapter
     * unselected copies of the groups, so no file starts out checked.
     */
    private fun applyScanResult(list: ArrayList<DocExpandableGroupEntity>) {
        scaningDialog?.dismiss()
        showScanResultDialog()
        findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
        adapter.updateListAll(getEditInfos(list, false), false, false)
    }

    private fun initView() {
        findViewById<ImageView?>(R.id.iv_back).setOnClickListener { finish() }
        // Edit mode swaps the top bar for the selection bar, shows the action bar at the bottom,
        // and reloads the list with every flag cleared.
        findViewById<TextView?>(R.id.tv_edit)
            .setOnClickListener {
                findViewById<RelativeLayout?>(R.id.rl_top).visibility = View.GONE
                findViewById<RelativeLayout?>(R.id.rl_top2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
                adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
            }
        // Leaves edit mode and resets the count label and select-all label. The list is reloaded
        // from docInfoList as it stands.
        findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener {
                findViewById<RelativeLayout?>(R.id.rl_top).visibility = View.VISIBLE
                findViewById<RelativeLayout?>(R.id.rl_top2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE
                findViewById<TextView>(R.id.tv_select_num).text = "已选择(0项)"
                findViewById<TextView?>(R.id.tv_select).text = "全选"
                adapter.updateListAll(docInfoList, false, false)
            }
        // The toggle state is read from the button's own label text, so the label and the two
        // strings compared here must stay in step. For example, with groups of 3 and 2 files,
        // "select all" sets the count label to 5.
        findViewById<TextView?>(R.id.tv_select)
            .setOnClickListener {
                if (findViewById<TextView>(R.id.tv_select).text == "全选") {
                    findViewById<TextView>(R.id.tv_select).text = "不全选"
                    adapter.updateListAll(getEditInfos(docInfoList, true), true, true)
                    findViewById<TextView>(R.id.tv_select_num).text = "已选择（%s项）".format(getAllCount())
                } else {
                    findViewById<TextView?>(R.id.tv_select).text = "全选"
                    adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                    findViewById<TextView>(R.id.tv_select_num).text = "已选择（%s项）".format(0)
                }
            }
        // Each action has both a row and an icon button, and both route to onClick with the same
        // branch.
        findViewById<RelativeLayout>(R.id.re_zip).setOnClickListener(this)
        findViewById<ImageButton>(R.id.zip).setOnClickListener(this)

        findViewById<RelativeLayout?>(R.id.re_copy).setOnClickListener(this)
        findViewById<ImageButton?>(R.id.copy).setOnClickListener(this)

        findViewById<RelativeLayout?>(R.id.re_share).setOnClickListener(this)
        findViewById<ImageButton?>(R.id.share).setOnClickListener(this)

        findViewById<RelativeLayout?>(R.id.re_delete).setOnClickListener(this)
        findViewById<ImageButton?>(R.id.delete).setOnClickListener(this)

        findViewById<RelativeLayout?>(R.id.re_replace).setOnClickListener(this)
        findViewById<ImageButton?>(R.id.replace).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            unzip.shartine.mobile.R.id.re_zip, unzip.shartine.mobile.R.id.zip -> {
                // Every action branch first requires at least one selected file and shows a toast
                // otherwise.
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val imageIntent = Intent(this, ZipFileSetActivity::class.java)
                // Only the paths are sent, as an ArrayList, which is Serializable.
                imageIntent.putExtra("ZIP_FILE_LIST", getPathList(adapter.selectedItem) as Serializable)
                startActivity(imageIntent)
            }
            unzip.shartine.mobile.R.id.re_copy, unzip.shartine.mobile.R.id.copy -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val copyIntent = Intent(this, BrowseSdcardActivity::class.java)
                copyIntent.putExtra("COPY_FILE_LIST", getPathList(adapter.selectedItem) as Serializable)
                startActivity(copyIntent)
                // The ad call comes after startActivity, so the copy screen is already launching.
                InsertAdManager.getInstance().showAdCopy(this)
            }
            unzip.shartine.mobile.R.id.re_share, unzip.shartine.mobile.R.id.share -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                shareFileList()
                InsertAdManager.getInstance().showAdShare(this)
            }
            unzip.shartine.mobile.R.id.re_delete, unzip.shartine.mobile.R.id.delete -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                showDeleteDialog()
            }
            unzip.shartine.mobile.R.id.re_replace, unzip.shartine.mobile.R.id.replace -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Renaming works on exactly one file, and more than one selection only shows a
                // toast.
                if (adapter.selectedItem.size > 1) {
                    Toast.makeText(this, "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                } else {
                    val imgPath = adapter.selectedItem[0].imgPath
                    val file = File(imgPath)
                    DialogUtils.showSharedDialog(this, file.name) { name: String ->
                        val oldPath = adapter.selectedItem[0].imgPath
                        val oldFile = File(oldPath)
                        Log.w("jdoe", "oldName =$oldPath")
                        // Only the file name at the end of the path is replaced. For example,
                        // "/sdcard/v/a.mp4" with name "b.mp4" gives "/sdcard/v/b.mp4".
                        val tempFilePath = File(oldFile.parent, name).path
                        Log.w("jdoe", "tempFilePath =$tempFilePath")
                        val newFile = File(tempFilePath)
                        // An existing target name is refused, so renameTo never overwrites another
                        // file.
                        if (newFile.exists()) {
                            Toast.makeText(this, "文件已存在", Toast.LENGTH_SHORT).show()
                        } else {
                            val reResult = File(oldPath).renameTo(newFile)
                            if (reResult) {
                                // The path is updated on the shared DocFileInfo object in place,
                                // so docInfoList sees the new path without a rebuild.
                                adapter.selectedItem[0].imgPath = tempFilePath
                                adapter.notifyDataSetChanged()
                                Toast.makeText(this, "重命名成功", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Touching outside does not close the dialog. Deletion starts only from the confirm button.
     */
    private fun showDeleteDialog() {
        val recoverDialog = RecoverDialog(this, "确定要删除文件吗？", "取消", "确认")
        recoverDialog.setCanceledOnTouchOutside(false)
        recoverDialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                recoverDialog.dismiss()
                // The adapter's current selection is read at confirm time.
                deleteSelectedItem(adapter.selectedItem)
            }

            override fun cancel() {
                recoverDialog.dismiss()
            }
        })
        recoverDialog.showView()
    }

    /**
     * Shows the delete ad first and then tries each file in turn.
     */
    fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        InsertAdManager.getInstance().showAdDelete(this)
        var failed = false
        for (info in imageInfoList) {
            val imgFile = File(info.imgPath)
            // A file counts as failed only if delete returns false and the file still exists. A
            // file that was already gone is treated as removed.
            if (!imgFile.delete() && imgFile.exists()) {
                info.isSelect = false
                failed = true
            }
        }
        if (failed) {
            Toast.makeText(this, "部分文件删除失败", Toast.LENGTH_SHORT).show()
        }
        // The list is rebuilt from the adapter's selection flags; files that failed to delete
        // are unselected above and kept. Groups left with no files are dropped.
        docInfoList = getFilterInfo()
        // The list is passed with the second flag true, as when entering edit mode.
        adapter.updateListAll(docInfoList, true, false)

    }

    private fun shareFileList() {
        val selectedItemList = adapter.selectedItem
        // Sharing supports one file. Two or more only show a toast, and none shows a different
        // toast.
        if (selectedItemList.size > 1) {
            Toast.makeText(this, "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        } else if (selectedItemList.isNotEmpty()) {
            val cameraFile = File(selectedItemList[0].imgPath)
            // The authority is the package name plus ".provider". FileProvider throws
            // IllegalArgumentException if no provider with that authority covers the file's path.
            val contentUri = FileProvider.getUriForFile(this, applicationContext?.packageName + ".provider", cameraFile)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = OpenFileUtil.getStrType(selectedItemList[0].imgPath)
            // Grants the receiving app read access to the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            startActivity(Intent.createChooser(shareIntent, "share"))

            // Posted after the chooser opens. The event's meaning is defined by its subscribers.
            RxBus.getInstance().post(RestoreUpEvent(false, 0))
        } else {
            Toast.makeText(this, "请选中要分享的文件", Toast.LENGTH_SHORT).show()

        }
    }

    // Rebuilds the groups keeping only the files that are not selected
    private fun getFilterInfo(): ArrayList<DocExpandableGroupEntity> {
        // Reads the adapter's full group list, not docInfoList, so the adapter's current selection
        // flags decide what stays. For example, a group of 4 with 3 deleted and 1 failed comes
        // back with 1 file under the same header.
        val docInfoList = ArrayList<DocExpandableGroupEntity>()
        for (expandGroup in adapter.selectAllItem) {
            val newChildrenList = ArrayList<DocFileInfo>()
            for (child in expandGroup.children) {
                if (!child.isSelect) {
                    newChildrenList.add(child)
                }
            }
            if (newChildrenList.isNotEmpty()) {
                // The rebuilt group is created with the same true flag that getEditInfos uses.
                val newExpandGroup = DocExpandableGroupEntity(expandGroup.header, true, newChildrenList)
                docInfoList.add(newExpandGroup)
            }
        }
        return docInfoList
    }

    /**
     * Keeps the input order, one path per file.
     */
    private fun getPathList(infoList: List<DocFileInfo>): ArrayList<String> {
        val fileList = ArrayList<String>()
        for (info in infoList) {
            fileList.add(info.imgPath)
        }
        return fileList
    }

    /**
     * Both arguments are ignored. The label is recomputed from the adapter's selection size on
     * every check.
     */
    override fun onChecked(imageInfo: DocFileInfo, i: Int) {
        val selectedItemList = adapter.selectedItem
        findViewById<TextView>(R.id.tv_select_num).text = "已选择（%s项）".format(selectedItemList.size)
    }

    /**
     * Opens the display screen for the item's path under "path_video", with request code 100.
     */
    override fun onMyLongClick(imageInfo: DocFileInfo, i: Int) {

        val intent = Intent(this@VideoFileActivity, VideoFileDisplayActivity::class.java)
        intent.putExtra("path_video", imageInfo.imgPath)
        startActivityForResult(intent, 100)

    }

    // Copies the groups with every group and file marked as selected or not
    private fun getEditInfos(list: List<DocExpandableGroupEntity>, isSelected: Boolean): ArrayList<DocExpandableGroupEntity> {
        // The new groups share the original DocFileInfo objects, and the originals' flags are also
        // set. Copying two groups of 3 and 2 files with true leaves all five files marked on both
        // the copies and docInfoList.
        val allList = ArrayList<DocExpandableGroupEntity>()
        for (group in list) {
            group.isSelect = isSelected
            val newChildren = ArrayList<DocFileInfo>()
            for (children in group.children) {
                children.isSelect = isSelected
                newChildren.add(children)
            }
            val newGroup = DocExpandableGroupEntity(group.header, true, newChildren)
            newGroup.isSelect = isSelected
            allList.add(newGroup)

        }
        return allList
    }

    /**
     * Counts the files in all groups of docInfoList, for example 3 + 2 = 5. The lock is the
     * activity instance.
     */
    @Synchronized
    private fun getAllCount(): Int {
        var imagesCount = 0
        for (expandGroup in docInfoList) {
            for (childrenList in expandGroup.children) {
                imagesCount += 1
            }
        }
        return imagesCount
    }

    private fun showScanResultDialog() {
        // Closing needs the confirm button, because touching outside does nothing.
        val scanDialog = ScanDialog(this, "")
        scanDialog.setCanceledOnTouchOutside(false)
        scanDialog.setOnDialogClickListener(object : ScanDialog.OnClickListener {
            override fun determine() {
                scanDialog.dismiss()
            }
        })
        scanDialog.showView()
    }

    private fun showScaningDialog() {
        // The user can close it with back but not by touching outside. The scan keeps running
        // either way.
        scaningDialog = ScaningDialog(this, "")
        scaningDialog?.setCancelable(true)
        scaningDialog?.setCanceledOnTouchOutside(false)
        scaningDialog?.setOnDialogClickListener(object : ScaningDialog.OnClickListener {
            override fun determine() {
                scaningDialog?.dismiss()
            }
        })
        scaningDialog?.showView()
    }
}
