/*
 * Shows the archive files found by the shared scan in GlobalZipFileLivedata as collapsible groups,
 * and lets the user copy, rename, unzip, delete or share the selected ones. The list is loaded in
 * onCreate, and while the scan is unfinished a scanning dialog stays open. EventBus events,
 * received only between onStart and onStop, refresh the list during the scan and close that dialog
 * when it ends. Edit mode swaps the top bar and shows a bottom action bar, and each action reads
 * the adapter's current selection. Deleting removes files from disk, then from the shared scan
 * groups, then from the shown list.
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

import com.blankj.utilcode.util.LogUtils
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager

import io.reactivex.disposables.Disposable

import java.io.File
import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.manage.ZipDocAdapter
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
import unzip.shartine.mobile.compressor.zipperfile.dialog.SplitDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.GlobalZipFileLivedata
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.UnzipSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

class FileZipActivity : AppCompatActivity(), View.OnClickListener, DocAdapterCallback {
    /**
     * Whether edit mode is on; the scan refresh handlers pass it on, so an update during edit mode
     * keeps the checkboxes shown.
     */
    private var isEditable = false
    /**
     * Time of the last throttled refresh. It starts at construction, so a ScanNotifyEvent arriving
     * within 300 ms of the activity being created is skipped.
     */
    private var timestamp: Long = System.currentTimeMillis()

    private lateinit var rvList: RecyclerView
    private val title="压缩包"
    lateinit var adapter: ZipDocAdapter
    /**
     * Groups currently shown. getAllCount counts from it, and a delete replaces it with the
     * filtered list.
     */
    private var docInfoList: ArrayList<DocExpandableGroupEntity> = ArrayList()
    /**
     * Set only when initView opens the scanning dialog, and cleared by the ScanEvent handler;
     * onStart uses it to tell that a finish event may not have been handled yet.
     */
    private var scaningDialog: ScaningDialog? = null
    private var disposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_zip_home)
        rvList=findViewById(R.id.rv_list)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        adapter = ZipDocAdapter(this, ArrayList())
        // Span count 1, so each file takes a full row under its group header.
        val gridLayoutManager = GroupedGridLayoutManager(this, 1, adapter)
        rvList.layoutManager = gridLayoutManager
        // The adapter reports checks and long clicks back through DocAdapterCallback, and
        // onChecked updates the selection count from them.
        adapter.setAdapterDelegate(this)
        // Tapping a header toggles its group: an expanded group collapses and a collapsed one
        // expands.
        adapter.setOnHeaderClickListener { adapter, holder, groupPosition ->
            val mAdapter=adapter as ZipDocAdapter
            if (mAdapter.isExpand(groupPosition)) {
                mAdapter.collapseGroup(groupPosition)
            } else {
                mAdapter.expandGroup(groupPosition)
            }
        }
        rvList.adapter = adapter
        // initView reads the current list and decides on the scanning dialog before initData
        // starts the scan thread.
        initView()
        initData()
    }


    override fun onResume() {
        super.onResume()
        //压缩包界面属性绑定
        findViewById<RelativeLayout>(R.id.re_un_zip).setOnClickListener(this)
        // Each action row and its inner button go to the same onClick branch. setOnClickListener
        // replaces any earlier listener, so rebinding on every resume adds no duplicates.
        findViewById<ImageButton>(R.id.un_zip).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.re_copy).setOnClickListener(this)
        findViewById<ImageButton>(R.id.copy).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.re_share).setOnClickListener(this)
        findViewById<ImageButton>(R.id.share).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.re_delete).setOnClickListener(this)
        findViewById<ImageButton>(R.id.delete).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.re_replace).setOnClickListener(this)
        findViewById<ImageButton>(R.id.replace).setOnClickListener(this)
    }


    private fun initView() {
        // Takes the groups the shared scan has collected so far, which may still be partial.
        docInfoList = GlobalZipFileLivedata.getInstance().getOtherDocInfoList()
        adapter.updateListAll(docInfoList, isEditable, false)
        // The dialog opened here is dismissed later by the ScanEvent handler, or by the replay in
        // onStart.
        if (!GlobalZipFileLivedata.getInstance().isAllScanCompleted()) {
            //开始扫描
            showScaningDialog()

        }
        // The title shows the total file count over all groups; for example, groups of 2 and 3
        // files give 压缩包(5).
        findViewById<TextView>(R.id.tv_recovered).text = title + String.format(
            "(%s)", getAllCount()
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(it: ScanNotifyEvent) {
        // Progress events can arrive in bursts, so the list is rebuilt at most once per 300 ms.
        // With the last refresh at 1000, events at 1200 and 1300 are dropped and one at 1301
        // refreshes. Dropped updates still appear, because the ScanEvent handler does a full
        // refresh at the end.
        val current = System.currentTimeMillis()
        //如果距离上次刷新超过300ms就进行刷新
        if (current - timestamp > 300) {
            timestamp = current
            //更新压缩包列表
            docInfoList = GlobalZipFileLivedata.getInstance().getOtherDocInfoList()
            adapter.updateListAll(docInfoList, isEditable, false)
            findViewById<TextView>(R.id.tv_recovered).text = title + String.format(
                "(%s)", getAllCount()
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(it: ScanEvent) {
        //更新压缩包列表
        docInfoList = GlobalZipFileLivedata.getInstance().getOtherDocInfoList()
        // This final refresh shows any items whose progress events were dropped by the throttle.
        adapter.updateListAll(docInfoList, isEditable, false)
        LogUtils.w("GlobalDocLivedata", "文档文件扫描完成")
        // The hint becomes visible only after the scan has finished.
        findViewById<View>(R.id.tv_hint).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_recovered).text = title + String.format(
            "(%s)", getAllCount()
        )

        scaningDialog?.dismiss()
        // Clearing the field tells onStart that the finish event has been handled, so it is not
        // replayed.
        scaningDialog = null
        //展示弹窗
        showScanResultDialog()

    }

    override fun onStart() {
        super.onStart()
        //一定要进行事件注册, 否则不能进行 文件消息的监听
        EventBus.getDefault().register(this)
        // A scan that finished while the screen was stopped posted its event unheard: handle it now.
        if (scaningDialog != null && GlobalZipFileLivedata.getInstance().isAllScanCompleted()) {
            // This also covers a scan that completes between initView and the first onStart. The
            // handler ignores the event's fields, so the arguments only serve to build it.
            onMessageEvent(ScanEvent(3, "TYPE_ALL"))
        }
    }


    private fun initData() {
        // The scan starts only when it has not completed; when it has, the groups it already holds
        // are used as they are.
        if (!GlobalZipFileLivedata.getInstance().isAllScanCompleted()) {
            GlobalZipFileLivedata.getInstance().startThread()
        }
        // Entering edit mode swaps the top bars, shows the action bar and rebuilds the groups with
        // every item unselected.
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
            isEditable = true
            // getEditInfos clears isSelect on the item objects themselves, so a selection from an
            // earlier edit session does not carry over.
            adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
        }
        // Leaving edit mode resets both selection labels and shows docInfoList with edit mode off.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE
            findViewById<TextView>(R.id.tv_select_num).text = "已选择(0项)"
            findViewById<TextView>(R.id.tv_select).text = "全选"
            isEditable = false
            adapter.updateListAll(docInfoList, false, false)
        }
        findViewById<TextView>(R.id.tv_select).setOnClickListener(View.OnClickListener {
            // The button's own text holds the toggle state, so this check depends on the exact
            // strings set in these two branches.
            if (findViewById<TextView>(R.id.tv_select).text == "全选") {
                findViewById<TextView>(R.id.tv_select).text = "不全选"
                adapter.updateListAll(getEditInfos(docInfoList, true), true, true)
                // Select all reports getAllCount, the total over docInfoList, as the selected
                // count.
                findViewById<TextView>(R.id.tv_select_num).text = String.format(
                    "已选择（%s项）", getAllCount()
                )
            } else {
                findViewById<TextView>(R.id.tv_select).text = "全选"
                adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                findViewById<TextView>(R.id.tv_select_num).text = String.format(
                    "已选择（%s项）", 0
                )
            }
        })
    }

    /**
     * Shown once the scan ends; its only button closes it.
     */
    private fun showScanResultDialog() {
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
        scaningDialog = ScaningDialog(this, "")
        // Back can dismiss the scanning dialog, but a touch outside cannot. Dismissing it does not
        // stop the scan or clear scaningDialog, so the ScanEvent handler still refreshes the list.
        scaningDialog?.setCancelable(true)
        scaningDialog?.setCanceledOnTouchOutside(false)
        scaningDialog?.setOnDialogClickListener(object : ScaningDialog.OnClickListener {
            override fun determine() {
                scaningDialog?.dismiss()
            }
        })
        scaningDialog?.showView()
    }


    /**
     * Only informs the user and changes nothing; its button just closes it.
     */
    private fun showSplitZipDialog() {
        val splitDialog = SplitDialog(this, "", "")
        splitDialog.setCanceledOnTouchOutside(false)
        splitDialog.setOnDialogClickListener(object : SplitDialog.OnClickListener {
            override fun determine() {

                splitDialog.dismiss()
            }
        })
        splitDialog.showView()
    }

    /**
     * 控件点击监听器
     */
    override fun onClick(v: View) {
        when (v.id) {


            R.id.re_copy, R.id.copy -> {
                // Copy accepts any number of selected files. Their paths go to
                // BrowseSdcardActivity as an ArrayList extra, which is Serializable.
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                //复制
                val copyIntent = Intent(this, BrowseSdcardActivity::class.java)
                copyIntent.putExtra("COPY_FILE_LIST", getPathList(adapter.getSelectedItem()) as Serializable)
                startActivity(copyIntent)
                InsertAdManager.instance.showAdCopy(this)
            }


            R.id.re_replace, R.id.replace ->{
                // Rename needs exactly one selected file; with none or several selected, it only
                // shows a toast.
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                if (adapter.getSelectedItem().size > 1) {
                    Toast.makeText(this, "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val tempName =  File(adapter.getSelectedItem()[0].imgPath).name
                // The current file name is passed to the dialog, whose callback receives the
                // entered name.
                DialogUtils.showSharedDialog(this, tempName) { name ->
                    val oldFilePath= adapter.getSelectedItem()[0].imgPath
                    val tempOldFile = File(oldFilePath)
                    Log.w("FileRename", "oldName =" + oldFilePath)
                    // The new path joins the old file's folder with the entered name, so the file
                    // stays in the same folder.
                    val parentPath = File(tempOldFile.parent, name).path
                    Log.w("FileRename", "tempFilePath =" + parentPath)
                    val newFile = File(parentPath)
                    // A name already taken in that folder is refused with a toast, and nothing is
                    // renamed.
                    if (newFile.exists()) {
                        Toast.makeText(this, "文件已存在", Toast.LENGTH_SHORT).show()
                        return@showSharedDialog
                    }
                    // On success the item keeps its place and only its path changes. A failed
                    // rename shows no message and leaves the item as it was.
                    if (File(oldFilePath).renameTo(newFile)) {
                        adapter.getSelectedItem()[0].imgPath = newFile.path
                        adapter.notifyDataSetChanged()
                        Toast.makeText(this, "重命名成功", Toast.LENGTH_SHORT).show()
                    }
                }
            }


            R.id.re_un_zip, R.id.un_zip->{
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(this, "请先选择要解压的文件", Toast.LENGTH_SHORT).show()
                    return
                }

                // Unzip also needs exactly one selected file, so the loop below checks only that
                // one.
                if (adapter.getSelectedItem().size > 1) {
                    Toast.makeText(this, "请先选择一个压缩包进行解压", Toast.LENGTH_SHORT).show()
                    return
                }
                // The file must pass isZipFile, and a file that isSplitZipFile flags must also
                // pass isSplitFirstPart. Otherwise the unzip stops with a toast or the split
                // dialog.
                for (info in adapter.getSelectedItem()) {
                    if (!ImageLeiUtil.isZipFile(info.imgPath!!)) {
                        Toast.makeText(this, "不是压缩包，无法解压", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (ImageLeiUtil.isSplitZipFile(info.imgPath!!)&&!ImageLeiUtil.isSplitFirstPart(info.imgPath!!)) {
                        //不是第一卷无法解压
                        showSplitZipDialog()
                        return
                    }
                }
                //解压到指定目录
                val unZipIntent = Intent(this, UnzipSetActivity::class.java)
                unZipIntent.putExtra("UNZIP_FILE_LIST", getPathList(adapter.getSelectedItem()) as Serializable)
                startActivity(unZipIntent)

            }

            R.id.re_delete, R.id.delete -> {
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Deletion waits for confirmation in showDeleteDialog.
                showDeleteDialog()
            }


            R.id.re_share, R.id.share -> {
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                shareFileList()
                InsertAdManager.instance.showAdShare(this)
            }

        }
    }


    private fun showDeleteDialog() {
        val recoverDialog = RecoverDialog(this, "确定要删除文件吗？", "取消", "确认")
        recoverDialog.setCanceledOnTouchOutside(false)
        recoverDialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun cancel() {
                recoverDialog.dismiss()
            }
            override fun determine() {
                recoverDialog.dismiss()
                // The selection is read when the user confirms, not when the dialog opens.
                deleteSelectedItem(adapter.getSelectedItem())
            }
        })
        recoverDialog.showView()
    }


    fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        // The ad call comes before any file is touched.
        InsertAdManager.instance.showAdDelete(this)

        // A file whose delete() fails is unselected, so the list rebuilt below from the
        // unselected items keeps it.
        for (imageInfo in imageInfoList) {
            val file = File(imageInfo.imgPath)
            // A failed delete keeps the item only if the file still exists. A file that is already
            // gone, for example one removed elsewhere after the scan, counts as deleted.
            if (!file.delete() && file.exists()) imageInfo.isSelect = false
        }
        // The deleted files also leave the scan's shared groups, so a later refresh does not bring
        // them back.
        val deleted = imageInfoList.filter { it.isSelect }
        // The shared groups are edited while holding the singleton's monitor; removeAll matches
        // the items that are still selected.
        GlobalZipFileLivedata.getInstance().let { live ->
            synchronized(live) {
                live.getOtherDocInfoList().forEach { group -> group.children.removeAll(deleted) }
            }
        }
        // getFilterInfo reads the adapter's groups before they are replaced. The list then stays
        // in edit mode, and every item left in it is unselected.
        docInfoList = getFilterInfo()
        adapter.updateListAll(docInfoList, true, false)
    }

    //分享文件
    private fun shareFileList() {
        val fileList: List<DocFileInfo> = adapter.getSelectedItem()
        // Sharing handles one file only; with two or more selected, nothing is sent.
        if (fileList.size > 1) {
            Toast.makeText(this, "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        } else if (fileList.isNotEmpty()) {
            // The file is shared through a content URI from the app's FileProvider, whose
            // authority is the package name plus .provider, not through a file path.
            val uri = FileProvider.getUriForFile(
                this,
                applicationContext?.packageName + ".provider",
                File(fileList[0].imgPath!!)
            )
            val share = Intent(Intent.ACTION_SEND)
            // The MIME type is derived from the file path by OpenFileUtil.
            share.type = OpenFileUtil.getStrType(fileList[0].imgPath!!)
            // This grant lets the receiving app read the URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            share.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(share, "share"))
            // Posts RestoreUpEvent on RxBus once the chooser has been started.
            RxBus.getInstance().post(RestoreUpEvent(false, 0))
        } else {
            Toast.makeText(this, "请选中要分享的文件", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onMyLongClick(imageInfo: DocFileInfo, position: Int) {
    }

    /**
     * Called by the adapter when an item's check changes; the label shows the adapter's current
     * selection size, for example 已选2个.
     */
    override fun onChecked(imageInfo: DocFileInfo, position: Int) {
        val fileList: List<DocFileInfo> = adapter.getSelectedItem()
        findViewById<TextView>(R.id.tv_select_num).text = String.format("已选%s个", fileList.size)
    }


    /**
     * Builds new group entities around the same item objects and sets isSelect on every item and
     * group to the given value. Because the items are changed in place, the groups in docInfoList
     * carry the same flags afterwards.
     */
    private fun getEditInfos(
        infoList: List<DocExpandableGroupEntity>, isSelect: Boolean
    ): ArrayList<DocExpandableGroupEntity> {
        val itemList = ArrayList<DocExpandableGroupEntity>()
        for (parent in infoList) {
            val gifInfoList = ArrayList<DocFileInfo>()
            for (item in parent.children) {
                item.isSelect = isSelect
                gifInfoList.add(item)
            }
            val entity = DocExpandableGroupEntity(parent.header, true, gifInfoList)
            entity.isSelect = isSelect
            itemList.add(entity)
        }
        return itemList
    }


    /**
     * Keeps the unselected items of each adapter group. For example, a group with A selected and B
     * unselected keeps only B, and a group whose items are all selected is left out.
     */
    private fun getFilterInfo(): ArrayList<DocExpandableGroupEntity> {
        val itemList = ArrayList<DocExpandableGroupEntity>()

        for (parent in adapter.getSelectAllItem()) {
            val gifInfoList = ArrayList<DocFileInfo>()
            for (item in parent.children) {
                if (!item.isSelect) {
                    gifInfoList.add(item)
                }
            }
            if (gifInfoList.isNotEmpty()) {
                val entity: DocExpandableGroupEntity =
                    DocExpandableGroupEntity(parent.header, true, gifInfoList)
                itemList.add(entity)
            }

        }
        return itemList
    }


    /**
     * Counts the files over all groups of docInfoList; for example, groups of 4 and 0 children
     * give 4.
     */
    @Synchronized
    private fun getAllCount(): Int {
        var index = 0
        for (parent in docInfoList) {
            for (item in parent.children) {
                index++
            }
        }
        return index
    }

    /**
     * Collects each item's path, in selection order, for the intent extras.
     */
    private fun getPathList(imageInfo: List<DocFileInfo>): ArrayList<String> {
        val pathList = ArrayList<String>()
        for (info in imageInfo) {
            pathList.add(info.imgPath)
        }
        return pathList
    }




    override fun onStop() {
        // Unregistering here matches the register in onStart. A scan-finish event posted while the
        // activity is stopped is handled by the check in onStart.
        super.onStop()
        //一定要进行事件解绑
        EventBus.getDefault().unregister(this)
        disposable?.dispose()
    }
}
