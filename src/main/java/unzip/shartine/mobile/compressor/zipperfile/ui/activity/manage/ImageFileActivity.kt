/*
 * Lists images in expandable groups on a four-column grid and lets the user select them to zip,
 * copy, share, delete or rename. onCreate scans for images on a background thread, and the groups
 * land in docInfoList, the list the ImageAdapter was built with. The result is shown only between
 * onResume and onStop; hasPendingResult carries a result that arrives earlier to the next
 * onResume. Edit mode swaps the top bars and rebuilds the adapter data through getEditInfos. The
 * bottom-bar actions in onClick all act on the adapter's selectedItem.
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

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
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
import unzip.shartine.mobile.compressor.zipperfile.livedata.service.ImageService
import unzip.shartine.mobile.compressor.zipperfile.model.GroupModel
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.display.PhotoFileDisplayActivity
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

/**
 * Acts as the click listener for every bottom-bar button and as the adapter's delegate, receiving
 * check and long-press callbacks from ImageAdapter.
 */
class ImageFileActivity : AppCompatActivity(), View.OnClickListener, AdapterDelegate {
    /**
     * Built on the application instance rather than this activity; it is queried once, inside the
     * scan started in onCreate.
     */
    private val imageService = ImageService(App.getInstance())
    private lateinit var rvList: RecyclerView
    private var scaningDialog: ScaningDialog? = null
    lateinit var adapter: ImageAdapter
    /**
     * Starts empty and is filled by the scan. deleteSelectedItem replaces it with a freshly
     * filtered list, which is then handed to the adapter again.
     */
    private var docInfoList = arrayListOf<DocExpandableGroupEntity>()
    /**
     * Kept so onDestroy can dispose the scan subscription, which stops its callback from reaching
     * views of a destroyed activity.
     */
    private var disposable: Disposable? = null
    /**
     * True from onResume until onStop; decides whether a finished scan is shown at once or
     * deferred.
     */
    private var isRunning = false
    /**
     * Set when a scan result arrives while the activity is stopped, and cleared first thing in
     * applyScanResult so the result is applied only once.
     */
    private var hasPendingResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im)
        rvList = findViewById(R.id.rv_list)
        adapter = ImageAdapter(this@ImageFileActivity, docInfoList)
        adapter.setAdapterDelegate(this)
        // Lays out four items per row.
        val layoutManager = GroupedGridLayoutManager(this@ImageFileActivity, 4, adapter)
        rvList.layoutManager = layoutManager
        // Tapping a group header toggles that group between expanded and collapsed. The cast holds
        // because this listener is registered on the ImageAdapter created above.
        adapter.setOnHeaderClickListener { adapter, holder, groupPosition ->
            val imageAdapter : ImageAdapter = adapter as ImageAdapter
            if (imageAdapter.isExpand(groupPosition)) {
                imageAdapter.collapseGroup(groupPosition)
            } else {
                imageAdapter.expandGroup(groupPosition)
            }
        }
        rvList.adapter = adapter
        initView()
        // Shown before the scan is subscribed so it covers the whole scan; applyScanResult
        // dismisses it through the scaningDialog field.
        showScaningDialog()
        // The scan runs once on a new thread; its groups are appended on the main thread to
        // docInfoList, the same list the adapter was built with. Its result reaches the screen
        // while isRunning is true, that is between onResume and onStop. A result that arrives
        // while the activity is stopped is applied at the next onResume.
        disposable=Observable.create(ObservableOnSubscribe<ArrayList<DocExpandableGroupEntity>>{ emitter ->
            emitter.onNext(ArrayList(GroupModel.getImageExpandableGroups(imageService.getList("") as ArrayList<DocFileInfo>)))
        }).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                docInfoList.addAll(list)
                if (isRunning) {
                    applyScanResult()
                } else {
                    hasPendingResult = true
                }
            })
    }

    /**
     * Replaces the scanning dialog with the hint text and the result dialog. It then gives the
     * adapter a getEditInfos copy in which every item is unselected. getEditInfos clears the
     * isSelect flags on the shared child objects, so docInfoList's items are reset too.
     */
    private fun applyScanResult() {
        hasPendingResult = false
        scaningDialog?.dismiss()
        findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
        showScanResultDialog()
        // Uses the same false/false flag pair as the cancel handler, so the grid opens outside
        // edit mode.
        adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
        if (hasPendingResult) {
            applyScanResult()
        }
    }

    override fun onStop() {
        super.onStop()
        isRunning = false
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy so a scan still running cannot deliver into the
        // torn-down activity.
        disposable?.dispose()
        super.onDestroy()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener { v -> finish() }
        findViewById<TextView>(R.id.tv_edit)
            .setOnClickListener { v ->
                findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
                adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
            }
        findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener { v ->
                findViewById<RelativeLayout>(R.id.rl_top).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE
                // Restoring the label to "全选" matters because the select-all handler decides what
                // to do by comparing this text.
                findViewById<TextView>(R.id.tv_select_num).text = "已选择(0项)"
                findViewById<TextView>(R.id.tv_select).text = "全选"
                adapter.updateListAll(docInfoList, false, false)
            }
        findViewById<TextView>(R.id.tv_select)
            .setOnClickListener { v ->
                if (findViewById<TextView>(R.id.tv_select).text == "全选") {
                    findViewById<TextView>(R.id.tv_select).text = "不全选"
                    adapter.updateListAll(getEditInfos(docInfoList, true), true, true)
                    findViewById<TextView>(R.id.tv_select_num).text =
                        String.format("已选择（%s项）", getAllCount())
                } else {
                    findViewById<TextView>(R.id.tv_select).text = "全选"
                    adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                    findViewById<TextView>(R.id.tv_select_num).text =
                        String.format("已选择（%s项）", 0)
                }
            }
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
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Every action first rejects an empty selection with a toast; the return ends onClick
            // without starting anything.
            R.id.re_zip, R.id.zip -> if (adapter.selectedItem.isEmpty()) {
                Toast.makeText(this@ImageFileActivity, "请先选择文件", Toast.LENGTH_SHORT).show()
                return
            } else {
                val intent = Intent(this@ImageFileActivity, ZipFileSetActivity::class.java)
                // The selected paths travel as an ArrayList<String>, which is Serializable, under
                // "ZIP_FILE_LIST".
                intent.putExtra(
                    "ZIP_FILE_LIST",
                    getPathList(adapter.selectedItem) as Serializable?
                )
                startActivity(intent)
            }
            R.id.re_copy, R.id.copy -> if (adapter.selectedItem.isEmpty()) {
                Toast.makeText(this@ImageFileActivity, "请先选择文件", Toast.LENGTH_SHORT).show()
                return
            } else {
                val intent = Intent(
                    this@ImageFileActivity,
                    BrowseSdcardActivity::class.java
                )
                intent.putExtra(
                    "COPY_FILE_LIST",
                    getPathList(adapter.selectedItem) as Serializable?
                )
                startActivity(intent)
                // The ad is requested after the browse screen has been started with the paths
                // under "COPY_FILE_LIST".
                InsertAdManager.getInstance().showAdCopy(this@ImageFileActivity)
            }
            R.id.share, R.id.re_share -> if (adapter.selectedItem.isEmpty()) {
                Toast.makeText(this@ImageFileActivity, "请先选择文件", Toast.LENGTH_SHORT).show()
                return
            } else {
                shareFileList()
                InsertAdManager.getInstance().showAdShare(this@ImageFileActivity)
            }
            R.id.delete, R.id.re_delete -> if (adapter.selectedItem.isEmpty()) {
                Toast.makeText(this@ImageFileActivity, "请先选择文件", Toast.LENGTH_SHORT).show()
                return
            } else {
                showDeleteDialog()
            }
            // Renaming needs exactly one selected item. Zero items and more than one item each get
            // their own toast.
            R.id.re_replace, R.id.replace -> if (adapter.selectedItem.isEmpty()) {
                Toast.makeText(this@ImageFileActivity, "请先选择文件", Toast.LENGTH_SHORT).show()
                return
            } else if (adapter.selectedItem.size > 1) {
                Toast.makeText(this@ImageFileActivity, "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                return
            } else {
                val outfile = File(adapter.selectedItem[0].imgPath)
                // The dialog is prefilled with the file's current name, and the lambda receives
                // the name the user entered.
                DialogUtils.showSharedDialog(this@ImageFileActivity,
                    outfile.name
                ) { nowName ->
                    val oldName = adapter.selectedItem[0].imgPath
                    val oldFile = File(oldName)
                    Log.w("devlog", "oldName =$oldName")
                    val tempFilePath =
                        File(oldFile.parentFile, nowName).path
                    Log.w("devlog", "tempFilePath =$tempFilePath")
                    val newFile = File(tempFilePath)
                    // An existing target name aborts the rename, so no file is overwritten. A
                    // false result from renameTo shows a failure message.
                    if (newFile.exists()) {
                        Toast.makeText(this@ImageFileActivity, "文件已存在", Toast.LENGTH_SHORT).show()
                        return@showSharedDialog
                    }
                    if (File(oldName).renameTo(newFile)) {
                        //重命名成功
                        adapter.selectedItem[0].imgPath = tempFilePath
                        adapter.notifyDataSetChanged()
                        Toast.makeText(this@ImageFileActivity, "重命名成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@ImageFileActivity, "重命名失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation before deleting, and touching outside the dialog does not close it.
     * Files are deleted only from determine, using the selection as it is at confirm time.
     */
    private fun showDeleteDialog() {
        val dialog =
            RecoverDialog(this, "确定要删除文件吗？", "取消", "确认")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
                deleteSelectedItem(adapter.selectedItem)
            }

            override fun cancel() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    /**
     * Deletes each selected file, then rebuilds the list from unselected items only. For example,
     * with 3 selected where one delete fails and the file still exists: that one is unselected and
     * stays, and the other two vanish from the list. A failed delete whose file is already gone is
     * still dropped.
     */
    fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        InsertAdManager.getInstance().showAdDelete(this)
        for (imageInfoGroupItem in imageInfoList) {
            // A file that cannot be deleted is unselected, so the rebuilt list, which depends
            // only on isSelect, keeps it.
            val f = File(imageInfoGroupItem.imgPath); if (!f.delete() && f.exists()) {
                imageInfoGroupItem.isSelect = false
            }
        }
        // Groups left with no items are omitted here, so a fully deleted group disappears along
        // with its header.
        docInfoList=getFilterInfo()
        // Passes the edit flag as true, so the screen stays in edit mode after deleting.
        adapter.updateListAll(docInfoList,true,false)
    }

    /**
     * Shares a single file through a content URI from FileProvider, with the authority built from
     * the package name plus ".provider". Read permission on the URI is granted to the receiving
     * app, and the MIME type comes from OpenFileUtil.getStrType. After the chooser starts, a
     * RestoreUpEvent is posted on RxBus.
     */
    private fun shareFileList() {
        val imageInfoList =
            adapter.selectedItem
        if (imageInfoList.size > 1) {
            Toast.makeText(this@ImageFileActivity, "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT)
                .show()
        } else if (imageInfoList.isNotEmpty()) {
            val uri = FileProvider.getUriForFile(
                this,
                applicationContext?.packageName + ".provider",
                File(imageInfoList[0].imgPath)
            )
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type =
                OpenFileUtil.getStrType(imageInfoList[0].imgPath)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(shareIntent, "share"))
            RxBus.getInstance().post(RestoreUpEvent(false, 0))
        } else {
            Toast.makeText(this@ImageFileActivity, "请选中要分享的文件", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Walks the adapter's selectAllItem and keeps each group's unselected children under the same
     * header. For example, a group of 4 with 4 selected yields nothing and is skipped, while 1
     * selected yields a group of 3.
     */
    private fun getFilterInfo(): ArrayList<DocExpandableGroupEntity> {
        val arrayList = arrayListOf<DocExpandableGroupEntity>()
        for (expandableGroup in adapter.selectAllItem) {
            val imageInfoList: ArrayList<DocFileInfo> =
                java.util.ArrayList()
            for (item in expandableGroup.children) {
                if (!item.isSelect) {
                    imageInfoList.add(item)
                }
            }
            if (imageInfoList.isNotEmpty()) {
                arrayList.add(
                    DocExpandableGroupEntity(
                        expandableGroup.header,
                        true,
                        imageInfoList
                    )
                )
            }
        }
        return arrayList
    }

    /**
     * Maps items to their imgPath values, keeping the selection order.
     */
    private fun getPathList(infoList: List<DocFileInfo>): ArrayList<String> {
        val pathList = arrayListOf<String>()
        for (item in infoList) {
            pathList.add(item.imgPath)
        }
        return pathList
    }

    /**
     * Called by the adapter after a check change; the counter is recomputed from selectedItem, so
     * it always shows the adapter's current total.
     */
    override fun onChecked(imageInfo: DocFileInfo, groupPosition: Int) {
        findViewById<TextView>(R.id.tv_select_num).text = String.format(
            "已选择（%s项）",
            adapter.selectedItem.size
        )
    }

    /**
     * A long press opens the image viewer for that item's path, under "key_path", with request
     * code 100.
     */
    override fun onMyLongClick(imageInfo: DocFileInfo, groupPosition: Int) {
        val intent = Intent(this,PhotoFileDisplayActivity::class.java)
        intent.putExtra("key_path",imageInfo.imgPath)
        startActivityForResult(intent,100)
    }

    /**
     * Builds new group entities around the same child objects and sets isSelect in place on both
     * children and groups. Because the children are shared, this changes the flags in the source
     * list too. For example, isAll=true on a group of 2 marks both images and the group selected.
     */
    private fun getEditInfos(infos: List<DocExpandableGroupEntity>,
                             isAll: Boolean
    ): ArrayList<DocExpandableGroupEntity> {
        val list = arrayListOf<DocExpandableGroupEntity>()
        for (expandableGroup in infos) {
            val infoList: ArrayList<DocFileInfo> =
                java.util.ArrayList()
            for (model in expandableGroup.children) {
                model.isSelect = isAll
                infoList.add(model)
            }
            val entity = DocExpandableGroupEntity(
                expandableGroup.header,
                true,
                infoList
            )
            entity.isSelect = isAll
            list.add(entity)
        }
        return list
    }

    @Synchronized
    private fun getAllCount(): Int {
        var allCount = 0
        for (expandableGroup in docInfoList) {
            for (model in expandableGroup.children) {
                ++allCount
            }
        }
        return allCount
    }

    /**
     * Confirmation shown once the scan is applied; it closes only through its determine button,
     * not by touching outside.
     */
    private fun showScanResultDialog() {
        var dialog =
            ScanDialog(this, "")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : ScanDialog.OnClickListener {
            override fun determine() {
                dialog!!.dismiss()
            }
        })
        dialog.showView()
    }

    /**
     * The back key can cancel this dialog, but touching outside cannot. It is stored in the field
     * so applyScanResult can dismiss it when the scan finishes.
     */
    private fun showScaningDialog() {
        scaningDialog = ScaningDialog(this, "")
        scaningDialog!!.setCancelable(true)
        scaningDialog!!.setCanceledOnTouchOutside(false)
        scaningDialog!!.setOnDialogClickListener(object : ScaningDialog.OnClickListener {
            override fun determine() {
                scaningDialog?.dismiss()
            }
        })
        scaningDialog!!.showView()
    }
}
