/*
 * Shows the documents found by a background scan as collapsible groups, lets the user filter them
 * by type tab, select them, and zip, copy, share, delete or rename the selection, or open one file
 * in a viewer. The scan and its results live in GlobalDocLivedata. initView loads what the scan
 * has gathered so far, and initData starts the scan when it has not completed. EventBus events
 * received between onStart and onStop refresh the list while scanning and again when it finishes.
 * Tab taps go to setAnchorFormat, which filters docInfoList on a new thread and hands the result
 * to the adapter on the main thread. Selection state is kept in the isSelect flags of the
 * DocFileInfo and group objects, and the adapter reports the selected items back for each
 * bottom-bar action.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.common.TabItemAdapter
import unzip.shartine.mobile.compressor.zipperfile.adapter.manage.DocFileAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanNotifyEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.TabItemBean
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.command.InsertAdManager
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScanDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScaningDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.GlobalDocLivedata
import unzip.shartine.mobile.compressor.zipperfile.model.ImageDataManager
import unzip.shartine.mobile.compressor.zipperfile.office.OfficeViewerActivity
import unzip.shartine.mobile.compressor.zipperfile.office.PdfViewerActivity
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

/**
 * The activity is its own click listener for the bottom bar, the tab row's item listener, and the
 * adapter's DocAdapterCallback for check and long-press events.
 */
class DocFileActivity : AppCompatActivity(), View.OnClickListener,
    TabItemAdapter.OnItemClickListener, DocAdapterCallback {

    /**
     * Passed to every updateListAll call made from scan events and initView. This class never
     * assigns it, so those refreshes always pass false.
     */
    private var isEditable = false
    /**
     * Prefix for the header count label, which is built as title + "(n)". With 12 files, the label
     * is this title followed by "(12)".
     */
    private var title: String = "文档"
    private lateinit var rvList: RecyclerView
    /**
     * The unfiltered group list. Tab filters read from it, getAllCount counts it, and scan events
     * and deleteSelectedItem replace it.
     */
    private var docInfoList = ArrayList<DocExpandableGroupEntity>()
    /**
     * True only between onResume and onStop. The scan-finished handler acts only while it is set.
     */
    private var isShow = false
    /**
     * The latest tab-filter subscription. It is disposed before a new filter starts and in onStop,
     * so an older filter result is never applied over a newer one.
     */
    private var disposable: Disposable? = null
    /**
     * Kept in a field so the scan-finished handler can dismiss the progress dialog.
     */
    private var scaningDialog: ScaningDialog? = null
    private val tabItemBean = ArrayList<TabItemBean>()
    private lateinit var tabItemAdapter: TabItemAdapter
    private lateinit var mIntent: Intent
    /**
     * Time of the last throttled refresh. It starts at creation time, so progress events in the
     * first 200 ms after the activity is created are skipped.
     */
    private var timestamp: Long = System.currentTimeMillis()
    lateinit var adapter: DocFileAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doc_file)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        rvList = findViewById(unzip.shartine.mobile.R.id.rv_list)
        adapter = DocFileAdapter(
            this, ArrayList<DocExpandableGroupEntity>()
        )
        adapter.setAdapterDelegate(this)
        // A span count of 1 lays groups and their files out in a single column.
        val manager = GroupedGridLayoutManager(this, 1, adapter)
        rvList.layoutManager = manager
        adapter.setOnHeaderClickListener { adapter, holder, groupPosition ->
            val adapter = adapter as DocFileAdapter
            //如果当前是展开状态
            if (adapter.isExpand(groupPosition)) {
                //则执行隐藏操作
                adapter.collapseGroup(groupPosition)
            } else {
                //否则执行展开操作
                adapter.expandGroup(groupPosition)
            }
        }
        rvList.adapter = adapter
        // initView shows the progress dialog when the scan is incomplete, and initData then starts
        // the scan and wires the edit-bar buttons.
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

        // The tab index is the position that setAnchorFormat switches on: 0 shows everything and 1
        // to 9 map to the ImageDataManager filters in that order. Adding or reordering tabs means
        // changing that when block to match.
        tabItemBean.add(TabItemBean("全部", true))
        tabItemBean.add(TabItemBean("Word", false))
        tabItemBean.add(TabItemBean("Excel", false))
        tabItemBean.add(TabItemBean("PPT", false))
        tabItemBean.add(TabItemBean("PDF", false))
        tabItemBean.add(TabItemBean("压缩包", false))
        tabItemBean.add(TabItemBean("软件包", false))
        tabItemBean.add(TabItemBean("文本", false))
        tabItemBean.add(TabItemBean("OFD", false))
        tabItemBean.add(TabItemBean("其他", false))

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        tabItemAdapter = TabItemAdapter(this, tabItemBean)
        tabItemAdapter.setOnItemClickListener(this)
        this.findViewById<RecyclerView>(R.id.tab_recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.tab_recyclerView).adapter = tabItemAdapter

        // Shows whatever the scan has gathered so far. Partial results are acceptable because
        // ScanNotifyEvent and ScanEvent reload this list later.
        this.docInfoList = GlobalDocLivedata.instance.otherDocInfoList
        this.adapter.updateListAll(this.docInfoList, isEditable, false)

        // The dialog stays up until the ScanEvent handler dismisses it, or the user dismisses it.
        if (!GlobalDocLivedata.instance.isAllScanCompleted) {
            showScaningDialog()
        }
        findViewById<TextView>(R.id.tv_recovered).text =
            title + String.format("(%s)", getAllCount().toString())
    }

    //展示扫描结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ScanNotifyEvent) {
        // Throttles progress refreshes to at most one per 200 ms. For example, events arriving 150
        // ms and 250 ms after the last refresh: only the second one reloads. The last batch can be
        // skipped, and the ScanEvent handler then does a full reload.
        val cur = System.currentTimeMillis()
        // 每隔200ms刷新一次
        if ((cur - timestamp) > 200) {
            timestamp = cur
            this.docInfoList = GlobalDocLivedata.instance.otherDocInfoList
            this.adapter.updateListAll(this.docInfoList, isEditable, false)
            findViewById<TextView>(R.id.tv_recovered).text =
                title + String.format("(%s)", getAllCount().toString())
        }
    }

    //扫描结果通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ScanEvent) {
        // Completion is applied only while the activity is resumed. It reloads the list, shows the
        // hint, updates the count and swaps the progress dialog for the result dialog.
        if (isShow) {
            //展示扫描后的结果
            this.docInfoList = GlobalDocLivedata.instance.otherDocInfoList
            this.adapter.updateListAll(this.docInfoList, isEditable, false)
            LogUtils.w("GlobalDocLivedata", "文档文件扫描完成")
            findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_recovered).text =
                title + String.format("(%s)", getAllCount().toString())
            scaningDialog?.dismiss()
            showScanResultDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so both onMessageEvent handlers receive events only
        // while the activity is started.
        EventBus.getDefault().register(this)
    }

    private fun initData() {
        // Starts the scan with "TYPE_ALL" only if GlobalDocLivedata reports it has not completed,
        // so reopening the screen after a finished scan reuses its results.
        if (!GlobalDocLivedata.instance.isAllScanCompleted) {
            //全部
            GlobalDocLivedata.instance.startThread("TYPE_ALL")
        }

        // Entering edit mode swaps the top bars, shows the bottom action bar, and re-renders the
        // adapter's current groups with every file and group unchecked through
        // getEditInfos(false).
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
            this.adapter.updateListAll(
                getEditInfos(this.adapter.selectAllItem, false),
                true,
                false
            )
        }

        // Leaving edit mode restores the normal bars and resets both labels. The isSelect flags on
        // the items are left as they are here; they are cleared the next time edit mode is
        // entered.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE
            findViewById<TextView>(R.id.tv_select_num).text = "已选择(0项)"
            findViewById<TextView>(R.id.tv_select).text = "全选"
            this.adapter.updateListAll(this.adapter.selectAllItem, false, false)
        }

        // The label text doubles as the toggle state, so changing these literal strings changes
        // which branch runs. Select-all marks every item through getEditInfos(true), and the count
        // shows adapter.myAllItem.size.
        findViewById<TextView>(R.id.tv_select).setOnClickListener {
            val titleStr = findViewById<TextView>(R.id.tv_select).text
            if (titleStr == "全选") {
                findViewById<TextView>(R.id.tv_select).text = "不全选"
                this.adapter.updateListAll(
                    getEditInfos(this.adapter.selectAllItem, true),
                    true,
                    true
                )
                findViewById<TextView>(R.id.tv_select_num).text =
                    String.format("已选择（%s项）", this.adapter.myAllItem.size)
            } else {
                findViewById<TextView>(R.id.tv_select).text = "全选"
                this.adapter.updateListAll(
                    getEditInfos(this.adapter.selectAllItem, false),
                    true,
                    false
                )
                findViewById<TextView>(R.id.tv_select_num).text = String.format("已选择（%s项）", 0)
            }
        }
    }

    /**
     * A one-button result dialog that closes on confirm. Touching outside it does not close it.
     */
    private fun showScanResultDialog() {
        val dialog = ScanDialog(this, "")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : ScanDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    /**
     * The progress dialog can be closed with back or its button, but not by touching outside.
     * Closing it does not stop the scan.
     */
    private fun showScaningDialog() {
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

    /**
     * The layout row and its image button share each action. Every action first requires at least
     * one selected file.
     */
    override fun onClick(v: View) {
        when (v.id) {
            unzip.shartine.mobile.R.id.re_zip, unzip.shartine.mobile.R.id.zip -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, ZipFileSetActivity::class.java)
                // The cast holds because getPathList returns a java.util.ArrayList, which
                // implements Serializable.
                intent.putExtra("ZIP_FILE_LIST", getPathList(adapter.selectedItem) as Serializable)
                startActivity(intent)

            }
            unzip.shartine.mobile.R.id.re_share, unzip.shartine.mobile.R.id.share -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                shareFileList()
                InsertAdManager.instance.showAdShare(this)
            }
            unzip.shartine.mobile.R.id.re_delete, unzip.shartine.mobile.R.id.delete -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                showDeleteDialog()
            }
            unzip.shartine.mobile.R.id.re_copy, unzip.shartine.mobile.R.id.copy -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, BrowseSdcardActivity::class.java)
                intent.putExtra(
                    "COPY_FILE_LIST",
                    getPathList(adapter.selectedItem) as Serializable
                )
                startActivity(intent)
                InsertAdManager.instance.showAdCopy(this)
            }
            unzip.shartine.mobile.R.id.re_replace, unzip.shartine.mobile.R.id.replace -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Renaming works on exactly one file; two or more selected only shows a message.
                if (adapter.selectedItem.size > 1) {
                    Toast.makeText(this, "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                } else {
                    // The current file name of the single selection is passed to the dialog, and
                    // its callback receives the new name.
                    DialogUtils.showSharedDialog(
                        this,
                        File(adapter.selectedItem.get(0).imgPath).name
                    ) { newName ->
                        val oldName = adapter.selectedItem.get(0).imgPath
                        val file = File(oldName)
                        // The name typed into this dialog is what arrives as newName, and the
                        // selection is read again here when it is confirmed.
                        run {

                            val oldName = adapter.selectedItem.get(0).imgPath
                            val file = File(oldName)
                            Log.w("DocDebug", "oldName =" + oldName)
                            // Keeps the parent directory and takes newName exactly as typed,
                            // extension included. For example, /sdcard/a/report.doc with "b.doc"
                            // becomes /sdcard/a/b.doc.
                            val tempFilePath: String = File(file.parent, "${newName}").path
                            Log.w("DocDebug", "tempFilePath =" + tempFilePath)
                            val finalFile = File(tempFilePath)
                            // Never overwrites: an existing target only shows a message.
                            if (finalFile.exists()) {
                                Toast.makeText(this, "文件已存在", Toast.LENGTH_SHORT).show()
                            } else {
                                // renameTo returns false when the rename fails. In that case the
                                // item keeps its old path and no message is shown.
                                val success = File(oldName).renameTo(finalFile)
                                if (success) {
                                    // Updates the path on the shared DocFileInfo itself, so the
                                    // list and later share, copy or zip actions use the new name.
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
    }

    /**
     * Starts the file deletions on a plain background thread without waiting for them. The list
     * updates on the calling thread right away, whether or not every delete succeeds.
     */
    fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        InsertAdManager.instance.showAdDelete(this)
        Thread(Runnable {
            imageInfoList.forEach {
                File(it.imgPath).delete()
            }
        }).start()
        // The deleted files also leave the scan's shared groups, so a later refresh does not bring
        // them back.
        GlobalDocLivedata.instance.let { live ->
            synchronized(live) {
                // Locks on the GlobalDocLivedata instance while editing its groups. removeAll
                // matches items by DocFileInfo equality.
                live.otherDocInfoList.forEach { group ->
                    group.children.removeAll(imageInfoList)
                }
            }
        }
        //更新界面
        this.docInfoList = ArrayList(docInfoList.mapNotNull { parent ->
            val info = parent.children.filter { it !in imageInfoList }
            if (info.isEmpty()) null else DocExpandableGroupEntity(parent.header, true, ArrayList(info))
        })
        // The displayed list comes from the adapter's current, possibly tab-filtered groups minus
        // the selected items. The screen therefore stays on the current tab while docInfoList
        // keeps every type.
        adapter.updateListAll(getFilterInfo(), true, false)
        // Counts what the adapter now shows, unlike initView and the scan handlers, which count
        // docInfoList.
        findViewById<TextView>(R.id.tv_recovered).text =
            title + String.format("(%s)", adapter.myAllItem.size)
    }

    /**
     * Only one file can be shared. The FileProvider authority is the package name plus ".provider"
     * and must match the provider declared in the manifest. The read grant lets the receiving app
     * open the content URI.
     */
    private fun shareFileList() {
        val infoList = adapter.selectedItem
        if (infoList.size > 1) {
            //分享多个文件
            Toast.makeText(this, "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        } else {
            if (infoList.isNotEmpty()) {
                val authority = applicationContext?.packageName + ".provider";
                val uri = FileProvider.getUriForFile(
                    this, authority, File(infoList[0].imgPath)
                )
                //分享单个文件
                val shareIntent = Intent(Intent.ACTION_SEND)
                // The MIME type comes from OpenFileUtil based on the path.
                shareIntent.type = OpenFileUtil.getStrType(infoList[0].imgPath)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(Intent.createChooser(shareIntent, "share"))
                // After the chooser is launched, RestoreUpEvent(false, 0) is posted on RxBus.
                RxBus.getInstance().post(RestoreUpEvent(false, 0))
            } else {
                Toast.makeText(this, "请选中要分享的文件", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Tabs are single-select: every isFollower flag is cleared, the tapped one is set, the row is
     * redrawn, and the list is filtered to that index.
     */
    override fun onItemClick(view: View, homeDto: TabItemBean, position: Int) {
        val datas = tabItemAdapter.datas
        for (bean in datas) {
            bean.isFollower = false
        }
        tabItemAdapter.datas[position].isFollower = true
        tabItemAdapter.notifyDataSetChanged()//没有动画效果
        setAnchorFormat(position)
    }

    /**
     * The label shows the adapter's selected count after the check change.
     */
    override fun onChecked(imageInfo: DocFileInfo, i: Int) {
        //更新底部已选择数量
        val infoList = adapter.selectedItem
        findViewById<TextView>(R.id.tv_select_num).text = String.format("已选%s个", infoList.size)
    }

    /**
     * Chooses a viewer by suffix. The endsWith checks are case-sensitive, so ".PDF" or any
     * unlisted suffix opens nothing. Every viewer is started with request code 202.
     */
    override fun onMyLongClick(imageInfo: DocFileInfo, i: Int) {
        //预览文件
        val videoPath = imageInfo.imgPath
        when {
            videoPath.endsWith(".pdf") -> {
                mIntent = Intent(this, PdfViewerActivity::class.java)
                mIntent.putExtra("url", videoPath)
                mIntent.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            }

            videoPath.endsWith(".doc") || videoPath.endsWith(".docx") -> {
                mIntent = Intent(this, OfficeViewerActivity::class.java)
                mIntent!!.putExtra("url", videoPath)
                mIntent!!.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            }
            videoPath.endsWith(".xlsx") || videoPath.endsWith(".xls") || videoPath.endsWith(
                ".csv"
            ) -> {
                mIntent = Intent(this, OfficeViewerActivity::class.java)
                mIntent!!.putExtra("url", videoPath)
                mIntent!!.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            }
            videoPath.endsWith(".pptx") || videoPath.endsWith(".ppt") -> {
                mIntent = Intent(this, OfficeViewerActivity::class.java)
                mIntent!!.putExtra("url", videoPath)
                mIntent!!.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            }
            videoPath.endsWith(".txt") -> {
                mIntent = Intent(this, OfficeViewerActivity::class.java)
                mIntent!!.putExtra("url", videoPath)
                mIntent!!.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            }
            // For APKs the intent comes from OpenFileUtil instead of an in-app viewer.
            videoPath.endsWith(".apk") -> {
                mIntent = OpenFileUtil.getApkFileIntent(videoPath, this)
                startActivityForResult(mIntent, 202)
            }

        }
    }

    /**
     * Disposes any running filter first, so only the latest tab's result reaches the adapter.
     * Filtering runs on a new thread. The result then leaves edit mode, resets the selection
     * labels, and shows the list with every item unchecked. Positions outside 0 to 9 emit an empty
     * list.
     */
    private fun setAnchorFormat(position: Int) {
        disposable?.dispose()
        disposable =
            Observable.create(ObservableOnSubscribe<ArrayList<DocExpandableGroupEntity>> { emitter ->
                var tempList = ArrayList<DocExpandableGroupEntity>()
                LogUtils.w("DocDebugTAG", "docInfoList all：" + docInfoList.size)
                when (position) {
                    0 -> {
                        // Tab 0 emits docInfoList itself. getEditInfos then clears isSelect on the
                        // same DocFileInfo objects that docInfoList holds.
                        tempList = docInfoList
                        LogUtils.w("DocDebugTAG", "tempList all：" + tempList.size)
                    }
                    1 -> {
                        tempList = ImageDataManager.getWordInfos(docInfoList)
                        LogUtils.w("DocDebugTAG", "tempList getWordInfos：" + tempList.size)
                    }
                    2 -> {
                        tempList = ImageDataManager.getExcelInfos(docInfoList)
                        LogUtils.w("DocDebugTAG", "tempList getExcelInfos：" + tempList.size)
                    }
                    3 -> {
                        tempList = ImageDataManager.getPptInfos(docInfoList)
                        LogUtils.w("DocDebugTAG", "tempList getPptInfos：" + tempList.size)
                    }
                    4 -> {
                        tempList = ImageDataManager.getPdfInfos(docInfoList)
                        LogUtils.w("DocDebugTAG", "tempList getPdfInfos：" + tempList.size)
                    }
                    5 -> {
                        tempList = ImageDataManager.getZipInfos(docInfoList)
                        LogUtils.w("DocDebugTAG", "tempList getZipInfos：" + tempList.size)
                    }
                    6 -> {
                        tempList = ImageDataManager.getApkInfos(docInfoList)
                        LogUtils.w("DocDebugTAG", "tempList getApkInfos：" + tempList.size)
                    }
                    7 -> {
                        tempList = ImageDataManager.getTextInfos(docInfoList)
                        LogUtils.w("DocDebugTAG", "tempList getTextInfos：" + tempList.size)
                    }
                    8 -> {
                        tempList = ImageDataManager.getOfdInfos(docInfoList)
                        LogUtils.w("DocDebugTAG", "tempList getOfdInfos：" + tempList.size)
                    }

                    9 -> {
                        tempList = ImageDataManager.getOtherInfos(docInfoList)
                        LogUtils.w("DocDebugTAG", "tempList getOtherInfos：" + tempList.size)
                    }
                }
                // Emits a single value and never completes. The subscription ends when the next
                // tab tap or onStop disposes it.
                emitter.onNext(tempList)
            })
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    findViewById<RelativeLayout>(R.id.rl_top).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_select_num).text = "已选择(0项)"
                    findViewById<TextView>(R.id.tv_select).text = "全选"
                    LogUtils.w("DocDebugTAG", "tempList result：" + it.size)
                    adapter.updateListAll(getEditInfos(it, false), false, false)
                    findViewById<TextView>(R.id.tv_recovered).text =
                        title + String.format("(%s)", adapter.myAllItem.size)
                }
    }

    //删除选中item之后，剩下的数据
    private fun getFilterInfo(): ArrayList<DocExpandableGroupEntity> {
        // Keeps each group's unselected files from the adapter's current content and drops groups
        // left with none. Every group built in this class passes true as the second constructor
        // argument.
        val infoList = ArrayList<DocExpandableGroupEntity>()
        // toTypedArray iterates a copied array, so the loop does not walk the adapter's list
        // object directly.
        for (parent in adapter.selectAllItem.toTypedArray()) {
            val info = ArrayList<DocFileInfo>()
            val childInfoList = parent.children
            for (childInfo in childInfoList) {
                if (!childInfo.isSelect) {
                    info.add(childInfo)
                }
            }
            if (info.isNotEmpty()) {
                infoList.add(
                    DocExpandableGroupEntity(
                        parent.header, true, info
                    )
                )
            }
        }
        return infoList
    }

    /**
     * Kotlin's ArrayList is java.util.ArrayList, which is why callers can pass the result as a
     * Serializable extra.
     */
    private fun getPathList(infoList: List<DocFileInfo>): java.util.ArrayList<String> {
        val pathList = ArrayList<String>()
        for (info in infoList) {
            pathList.add(info.imgPath)
        }
        return pathList
    }

    //全选
    private fun getEditInfos(
        infoList: List<DocExpandableGroupEntity>,
        isCheck: Boolean
    ): java.util.ArrayList<DocExpandableGroupEntity> {
        // Sets isSelect on every file, changing the caller's DocFileInfo objects, and on each new
        // group. It returns new group objects holding new child lists. For example, one group of 3
        // files with isCheck true comes back with the group and all 3 files flagged.
        val docInfoList = ArrayList<DocExpandableGroupEntity>()
        for (parent in infoList.toTypedArray()) {
            val childInfLIst = ArrayList<DocFileInfo>()
            val tempInfoList = parent.children
            for (childInf in tempInfoList) {
                childInf.isSelect = isCheck
                childInfLIst.add(childInf)
            }
            val childInfo = DocExpandableGroupEntity(
                parent.header, true, childInfLIst
            )
            childInfo.isSelect = isCheck
            docInfoList.add(childInfo)
        }
        return docInfoList
    }

    /**
     * Locks on the activity and counts every file across docInfoList's groups. Groups of 2 and 5
     * give 7, and an empty list gives 0.
     */
    @Synchronized
    private fun getAllCount(): Int {
        var index = 0
        for (parent in this.docInfoList.toTypedArray()) {
            for (childInfo in parent.children) {
                index++
            }
        }
        return index
    }

    private fun showDeleteDialog() {
        // On confirm, adapter.selectedItem is read at that moment and passed to
        // deleteSelectedItem. Cancel only closes the dialog.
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

    override fun onResume() {
        super.onResume()
        // Enables the scan-finished handler, which shows dialogs, only while the activity is
        // resumed.
        isShow = true
    }

    override fun onStop() {
        super.onStop()
        isShow = false
        // Unregistration is paired with the registration in onStart. Disposing the pending tab
        // filter keeps its result from touching views after the activity stops.
        EventBus.getDefault().unregister(this)
        if (disposable != null) disposable!!.dispose()
    }

}
