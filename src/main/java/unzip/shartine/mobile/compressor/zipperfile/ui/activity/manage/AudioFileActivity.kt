/*
 * Shows the audio files returned by AudioService as collapsible groups and lets the user preview,
 * zip, copy, rename, share or delete them. onCreate builds the grouped list, then loads the data
 * on a new thread and hands it to the main thread, where it is appended to docInfoList. The result
 * dialogs appear only while the activity is between onResume and onStop; otherwise the result
 * waits in hasPendingResult. An edit mode shows the bottom action bar, and every action reads the
 * adapter's selectedItem and refuses an empty selection. Selection lives in each DocFileInfo's
 * isSelect flag, which getEditInfos writes, the adapter reports through onChecked, and
 * getFilterInfo reads after a delete.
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
import com.scanner.coolman.base.JNI

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.Serializable

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.manage.AudioAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.App
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.callback.AdapterDelegate
import unzip.shartine.mobile.compressor.zipperfile.command.InsertAdManager
import unzip.shartine.mobile.compressor.zipperfile.dialog.AudioDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScanDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScaningDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.service.AudioService
import unzip.shartine.mobile.compressor.zipperfile.model.GroupModel
import unzip.shartine.mobile.compressor.zipperfile.model.PathUtils
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

//音频管理
class AudioFileActivity : AppCompatActivity(), AdapterDelegate, View.OnClickListener {
    /**
     * Source of the audio list; getList("") is called once, off the main thread, in onCreate.
     */
    private val audioService: AudioService = AudioService(App.getInstance())
    /**
     * Groups shown by the adapter. The loader appends to it and deleteSelectedItem replaces it
     * with a filtered copy. Its DocFileInfo children are the same objects getEditInfos passes on,
     * so their isSelect flags are shared.
     */
    private var docInfoList = ArrayList<DocExpandableGroupEntity>()
    /**
     * Set in onCreate; the click handlers, showScanResult and the delete path all read it, so none
     * of them may run before onCreate.
     */
    lateinit var adapter: AudioAdapter
    /**
     * Kept so showScanResult can close the dialog that showScaningDialog opened; null until then.
     */
    private var scaningDialog: ScaningDialog? = null
    /**
     * Subscription of the background load, disposed in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * True from onResume until onStop; the load result opens dialogs only while it is true.
     */
    private var isRunning = false
    /**
     * Set when the load finishes while isRunning is false; onResume then clears it and shows the
     * result once.
     */
    private var hasPendingResult = false
    private lateinit var rvList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_file_home)
        rvList = findViewById(R.id.rv_list)
        adapter = AudioAdapter(this, docInfoList)
        adapter.setAdapterDelegate(this)
        // Span count 1, so the list has a single column.
        val layoutManager = GroupedGridLayoutManager(this, 1, adapter)
        rvList.layoutManager = layoutManager
        // Tapping a group header flips that group between expanded and collapsed.
        adapter.setOnHeaderClickListener { adapter1, holder, groupPosition ->
            val adapter = adapter1 as AudioAdapter
            if (adapter.isExpand(groupPosition)) {
                adapter.collapseGroup(groupPosition)
            } else {
                adapter.expandGroup(groupPosition)
            }
        }
        rvList.setAdapter(adapter)
        initView()
        // The scanning dialog is opened before the load starts, so it stays on screen while the
        // background work runs; showScanResult closes it.
        showScaningDialog(); //扫描弹窗

        //加载数据
        disposable = Observable.create<ArrayList<DocExpandableGroupEntity>> { emitter ->
            emitter.onNext(ArrayList(GroupModel.getImageExpandableGroups(audioService.getList(""))))
        }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { data ->
                    docInfoList.addAll(data)
                    // Dialogs need a visible activity, so a result that arrives after onStop is
                    // kept and onResume shows it instead.
                    if (isRunning) {
                        showScanResult()
                    } else {
                        hasPendingResult = true
                    }
                }
    }

    /**
     * Runs once per load, either from the subscriber or from onResume. It swaps the scanning
     * dialog for the result dialog and fills the list.
     */
    private fun showScanResult() {
        scaningDialog?.dismiss(); //关闭扫描弹窗
        showScanResultDialog(); //扫描结果弹窗
        findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE

        // getEditInfos(…, false) clears every isSelect flag before the list is handed to the
        // adapter.
        adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
    }

    /**
     * The flag is cleared before showScanResult runs, so a deferred result is shown only once.
     */
    override fun onResume() {
        super.onResume()
        isRunning = true
        if (hasPendingResult) {
            hasPendingResult = false
            showScanResult()
        }
    }

    override fun onStop() {
        super.onStop()
        // This closes that gate, so results that arrive after onStop are held until onResume.
        isRunning = false
    }

    /**
     * Disposing first keeps a late load result from reaching the views or dialogs of this
     * activity.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Wires the five bottom actions, each present as a layout and an icon button, to onClick. It
     * also sets up the back, edit, cancel and select-all controls.
     */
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

        //返回按钮
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Entering edit mode swaps the top bar for the edit bar, shows the actions and redraws the
        // list with every item unselected.
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
            adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
        }

        // Leaving edit mode restores the top bar, hides the actions and resets the counter and the
        // select-all label. The list is passed as it is, without getEditInfos.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE

            findViewById<TextView>(R.id.tv_select_num).text = "已选择(0项)"
            findViewById<TextView>(R.id.tv_select).text = "全选"
            adapter.updateListAll(docInfoList, false, false)
        }

        // The label doubles as the state. 全选 means the next tap selects every item and shows the
        // total from getAllCount; any other label clears them all and shows 0.
        findViewById<TextView>(R.id.tv_select).setOnClickListener {
            if (findViewById<TextView>(R.id.tv_select).text == "全选") {
                findViewById<TextView>(R.id.tv_select).text = "不全选"
                adapter.updateListAll(getEditInfos(docInfoList, true), true, true)
                findViewById<TextView>(R.id.tv_select_num).text = String.format("已选择（%s项）", getAllCount())
            } else {
                findViewById<TextView>(R.id.tv_select).text = "全选"
                adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                findViewById<TextView>(R.id.tv_select_num).text = String.format("已选择（%s项）", 0)
            }
        }
    }

    /**
     * The adapter calls this when an item's check state changes. The counter shows the size of
     * selectedItem, so 3 checked items show 已选 3.
     */
    override fun onChecked(data: DocFileInfo, position: Int) {
        val selectItems = adapter.selectedItem
        findViewById<TextView>(R.id.tv_select_num).text = String.format("已选 %s", selectItems.size)

    }

    /**
     * A long press previews the file. A path that PathUtils.isTencentAudioFile accepts is first
     * passed to JNI.convert with an .mp3 target in the export dir. data.imgPath is switched to
     * that target only when the call returns non-zero.
     */
    override fun onMyLongClick(data: DocFileInfo, position: Int) {
        val strPath: String = data.imgPath
        if(PathUtils.isTencentAudioFile(strPath))
        {
            val file = File(data.getImgPath())
            // Both targets keep the source's base name. For note.dat the outputs are <export
            // dir>/note.mp3 and <export dir>/temp_note.mp3.
            val mp3AudioFilePath: String = PathUtils.getExportDir() + "/" + file.name.substring(0, file.name.lastIndexOf(".")) + ".mp3"
            val mp3TempAudioFilePath: String = PathUtils.getExportDir() + "/" + "temp_" + file.name.substring(0, file.name.lastIndexOf(".")) + ".mp3"
            //调用JNI将音频转换为mp3
            val nRes =
                JNI.convert(data.getImgPath(), mp3AudioFilePath, mp3TempAudioFilePath)
            if (nRes == 0) {
                LogUtils.w("TAG", "参数有误")
            } else {
                data.imgPath=mp3AudioFilePath
                LogUtils.w("TAG", "Convert to dest OK")
            }
            // The temp file is removed whether the call succeeded or not.
            val tempAudioFile = File(mp3TempAudioFilePath)
            if (tempAudioFile.exists()) {
                tempAudioFile.delete()
            }
        }


        // Runs for every long press. A converted file opens with its .mp3 path, and any other file
        // with its original path.
        initAuditionDialog(data)
    }

    //启动播放对话框
    private fun initAuditionDialog(data: DocFileInfo) {
        //构建音频试听弹窗
        val audioDialog = AudioDialog(this)
        audioDialog.initAudio(data)
        audioDialog.showView()
    }

    //获取编辑模式下的list
    private fun getEditInfos(docInfoList: List<DocExpandableGroupEntity>, isNeedSelAll: Boolean): ArrayList<DocExpandableGroupEntity> {
        val infos = ArrayList<DocExpandableGroupEntity>()
        for (docExpandableGroupEntity in docInfoList) {
            val dateInfos = ArrayList<DocFileInfo>()
            for (data in docExpandableGroupEntity.children) {
                data.isSelect = isNeedSelAll
                dateInfos.add(data)
            }
            val item = DocExpandableGroupEntity(docExpandableGroupEntity.getHeader(), true, dateInfos)
            item.isSelect = isNeedSelAll

            infos.add(item)
        }
        return infos
    }


    /**
     * Every action first requires at least one selected item. Zip and copy pass all selected
     * paths, while rename and share act on one item.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.re_zip, R.id.zip -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, ZipFileSetActivity::class.java)
                // The paths travel as a Serializable ArrayList under the ZIP_FILE_LIST extra.
                intent.putExtra("ZIP_FILE_LIST", getPathList(adapter.getSelectedItem()) as Serializable)
                startActivity(intent)
            }
            R.id.re_copy, R.id.copy -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }

                val copyFileIntent = Intent(this, BrowseSdcardActivity::class.java)
                // Same path list as zip, under COPY_FILE_LIST, for BrowseSdcardActivity.
                copyFileIntent.putExtra("COPY_FILE_LIST", getPathList(adapter.getSelectedItem()) as Serializable)
                startActivity(copyFileIntent)
                InsertAdManager.getInstance().showAdCopy(this);//插入广告
            }
            R.id.re_replace, R.id.replace -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Rename works on exactly one file; with two or more, only the toast appears.
                if (adapter.selectedItem.size > 1) {
                    Toast.makeText(this, "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                } else {
                            val oldFile = File(adapter.selectedItem[0].imgPath)
                            // The dialog is seeded with the current file name and calls determine
                            // with the name the user entered.
                            DialogUtils.showSharedDialog(this@AudioFileActivity, oldFile.name, object : DialogUtils.OnDialogClickListener {
                                override fun determine(fileName: String?) {
                                    // The path is read again from selectedItem[0] at confirm time.
                                    val oldName: String = adapter.selectedItem[0].imgPath
                                    val oldFile = File(oldName)
                                    Log.w("leizhiliang", "oldName =$oldName")
                                    // The new path is the old path with the name swapped, so
                                    // /sdcard/Music/a.mp3 with b.mp3 becomes /sdcard/Music/b.mp3.
                                    // fileName!! throws if the dialog passes null.
                                    val tempFilePath: String = oldName.replace(oldFile.name, fileName!!)
                                    Log.w("leizhiliang", "tempFilePath =$tempFilePath")
                                    val newFile = File(tempFilePath)
                                    // An existing target stops the rename with a toast before
                                    // renameTo is tried.
                                    if (newFile.exists()) {
                                        Toast.makeText(this@AudioFileActivity, "文件已存在", Toast.LENGTH_SHORT).show()
                                        return
                                    }
                                    // renameTo returning false gives no message. On success the
                                    // list item takes the new path.
                                    val success = File(oldName).renameTo(newFile)
                                    if (success) {
                                        adapter.selectedItem[0].imgPath = tempFilePath
                                        Toast.makeText(this@AudioFileActivity, "重命名成功", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            })
                }
            }
            // shareFileList handles the case of more than one file; this check only covers an
            // empty selection.
            R.id.re_share, R.id.share -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                shareFileList()
                InsertAdManager.getInstance().showAdShare(this);//插入广告
            }
            R.id.re_delete, R.id.delete -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Nothing is deleted until the user confirms in this dialog.
                showDeleteDialog()

            }
        }
    }

    /**
     * The confirm button passes the adapter's selection at that moment to deleteSelectedItem.
     * Outside touches do not close the dialog, so one of its two buttons must be used.
     */
    private fun showDeleteDialog() {
        val dialog = RecoverDialog(this, "确定要删除文件吗？", "取消", "确认")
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
     * Deletes each selected file from disk, then rebuilds the list from what is left. With three
     * selected and one that cannot be removed, that one is unselected and a toast appears. The
     * rebuilt list keeps it and drops the other two.
     */
    internal fun deleteSelectedItem(selectItems: List<DocFileInfo>) {
        InsertAdManager.getInstance().showAdDelete(this) //删除广告

        //文件从磁盘中删除
        var hasFailed = false
        for (data in selectItems) {
            // exists() is checked after delete(), so a file that is already missing counts as
            // removed and leaves the list.
            val file = File(data.imgPath)
            // A file that could not be deleted is unselected, so it stays in the list.
            if (!file.delete() && file.exists()) {
                data.isSelect = false
                hasFailed = true
            }
        }
        if (hasFailed) {
            Toast.makeText(this, "部分文件删除失败", Toast.LENGTH_SHORT).show()
        }
        // The list is rebuilt from the isSelect flags, which failed deletes have cleared.
        docInfoList = getFilterInfo()
        // docInfoList now refers to the filtered copy, so later getAllCount calls and edit-mode
        // rebuilds use the reduced list.
        adapter.updateListAll(docInfoList, true, false)
    }


    //分享文件列表
    private fun shareFileList() {
        // One file can be shared at a time. More than one gives a toast, and none gives a
        // different toast.
        val selectItems = adapter.selectedItem
        if (selectItems.size > 1) {
            //多个文件
            Toast.makeText(this, "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        } else {
            try {
                val fileUserAttrs: DocFileInfo
                if (selectItems.isNotEmpty()) {
                    fileUserAttrs = selectItems[0]
                    // The authority must match the FileProvider declared as packageName +
                    // ".provider". getUriForFile throws for paths outside its configured roots,
                    // and the catch below reports that.
                    val imageUri = FileProvider.getUriForFile(this, applicationContext?.packageName + ".provider", File(fileUserAttrs.imgPath))
                    val intent = Intent(Intent.ACTION_SEND)
                    // The MIME type comes from the file path, and the read grant lets the chosen
                    // app open the content URI.
                    intent.type = OpenFileUtil.getStrType(fileUserAttrs.imgPath)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                    startActivity(Intent.createChooser(intent, "share"))
                    // The event is posted only after the chooser starts; an exception earlier in
                    // the block skips it and shows 分享失败.
                    val restoreUpEvent = RestoreUpEvent(false, 0)
                    RxBus.getInstance().post(restoreUpEvent)

                } else {
                    Toast.makeText(this, "请选中要分享的文件", Toast.LENGTH_SHORT).show()
                }

            } catch (exception: Exception) {
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * For each group that the adapter's getSelectAllItem returns, keeps the children whose
     * isSelect is false and drops a group once none are left. A group of four with two selected
     * becomes a new group holding the other two. isSelect!! throws if a flag is null.
     */
    private fun getFilterInfo(): ArrayList<DocExpandableGroupEntity> {
        val infos = ArrayList<DocExpandableGroupEntity>()
        val list = adapter.getSelectAllItem()
        for (item in list) {
            val dateInfos = ArrayList<DocFileInfo>()
            for (data in item.children) {
                if (!data.isSelect!!) {
                    dateInfos.add(data)
                }
            }
            if (dateInfos.isNotEmpty()) {
                infos.add(DocExpandableGroupEntity(item.header, true, dateInfos))
            }
        }
        return infos
    }

    //获取路径列表
    private fun getPathList(selectItemList: List<DocFileInfo>): ArrayList<String> {
        val stringArrayList = ArrayList<String>()
        for (item in selectItemList) {
            stringArrayList.add(item.imgPath)
        }

        return stringArrayList
    }

    //获得总共有多少个文件
    @Synchronized
    private fun getAllCount(): Int {
        var count = 0
        for (docExpandableGroupEntity in docInfoList) {
            for (data in docExpandableGroupEntity.children) {
                count++
            }
        }
        return count
    }

    //显示扫描结果弹窗
    private fun showScanResultDialog() {
        // Shown once per load by showScanResult. It closes only through its button because outside
        // touches are ignored.
        val scanDialog = ScanDialog(this, "")
        scanDialog.setCanceledOnTouchOutside(false)
        scanDialog.setOnDialogClickListener(object : ScanDialog.OnClickListener {
            override fun determine() {
                scanDialog.dismiss()
            }
        })
        scanDialog.showView()
    }


    //扫描弹框
    private fun showScaningDialog() {
        // Stored in scaningDialog so showScanResult can close it. Back can cancel it, but outside
        // touches cannot.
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
