/*
 * Shows the entries of GlobalAllLivedata's QQ file list in a one-column RecyclerView, with a
 * horizontal tab strip that filters them into all, photo, video, document and audio views.
 * Selection changes made in the list adapter are reported through RxBus as RestoreUpEvent with +1
 * or -1. RestoreDownEvent values 2 and 3 switch the adapter's select icons, but only while the
 * fragment is resumed. Copy, delete, rename, share and zip clicks all act on the adapter's
 * selected items, and a long click opens a viewer chosen by the file's type. onCreateView must
 * create the list adapter before onActivityCreated builds the tabs and before any tab click runs
 * setAnchorFormat.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.Serializable

import kotlin.jvm.JvmStatic

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.common.TabItemAdapter
import unzip.shartine.mobile.compressor.zipperfile.adapter.zip_list.QQFileZipRestoredAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreDownEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.TabItemBean
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.dialog.AudioDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScaningDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.compressor.zipperfile.model.ZipDataManager
import unzip.shartine.mobile.compressor.zipperfile.office.OfficeViewerActivity
import unzip.shartine.mobile.feature.viewer.pdf.PdfViewerActivity
import unzip.shartine.mobile.feature.viewer.photo.PhotoFileDisplayActivity
import unzip.shartine.mobile.feature.viewer.video.VideoFileDisplayActivity
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

/**
 * Acts as the list adapter's delegate (onChecked, onMyLongClick), as the click listener for the
 * action buttons, and as the tab adapter's item listener, so all three kinds of input end up in
 * this one class.
 */
class FragmentAppQqFileZip : Fragment(),DocAdapterCallback,View.OnClickListener,
    TabItemAdapter.OnItemClickListener {

    /**
     * Filled with five labels in onActivityCreated, the first created with true. onItemClick moves
     * the isFollower flag between these same objects.
     */
    private val tabItemBean = ArrayList<TabItemBean>()
    private lateinit var tabItemAdapter: TabItemAdapter

    /**
     * Read from the "type" argument in initViews.
     */
    private var type = 0
    /**
     * Running count of selected entries: +1 or -1 per onChecked call, with no reset elsewhere in
     * this class. Example: select, select, deselect leaves 1.
     */
    private var number = 0
    private var scaningDialog: ScaningDialog? = null
    private lateinit var rvList: RecyclerView
    private val docList = ArrayList<DocFileInfo>()
    private lateinit var adapter: QQFileZipRestoredAdapter
    private lateinit var mIntent: Intent
    /**
     * RestoreDownEvent subscription. It is made in onStart and disposed in onStop, so each start
     * subscribes again.
     */
    private var disposable: Disposable? = null
    /**
     * The latest tab-filter job. It is disposed before a new one starts and again in onDestroy.
     */
    private var tabDisposable: Disposable? = null
    /**
     * True only between onResume and onPause. It gates handling of RestoreDownEvent.
     */
    private var isShow = false

    companion object {
        @JvmStatic
        fun newInstance(type: Int): FragmentAppQqFileZip {
            val resultFragment = FragmentAppQqFileZip()
            val bundle = Bundle()
            bundle.putInt("type", type)
            resultFragment.arguments = bundle
            return resultFragment
        }
    }

    /**
     * initViews runs before the view is returned, so rvList and adapter exist by the time
     * onActivityCreated and onStart use them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_qq_file_app_zip, container, false)
        initViews(view)
        return view
    }

    /**
     * Builds the tab strip. view is non-null here because onCreateView has already returned the
     * inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tabItemBean.add(TabItemBean("全部", true))
        tabItemBean.add(TabItemBean("图片", false))
        tabItemBean.add(TabItemBean("视频", false))
        tabItemBean.add(TabItemBean("文档", false))
        tabItemBean.add(TabItemBean("音频", false))

        // A horizontal LinearLayoutManager lays the tabs out in one scrolling row.
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        tabItemAdapter = TabItemAdapter(requireContext(), tabItemBean)
        tabItemAdapter.setOnItemClickListener(this)
        (view?.findViewById<View>(R.id.tab_recyclerView) as RecyclerView).layoutManager = linearLayoutManager
        (view?.findViewById<View>(R.id.tab_recyclerView) as RecyclerView).adapter = tabItemAdapter
    }

    /**
     * The adapter starts empty and is then loaded with the full global list, passing false as
     * updateList's second argument. Tab filtering later passes true.
     */
    private fun initViews(view: View?) {
        arguments?.let {
            type = it.getInt("type")
        }
        rvList = view!!.findViewById(unzip.shartine.mobile.R.id.rv_list)

        adapter = QQFileZipRestoredAdapter(requireContext(), ArrayList<DocFileInfo>())
        adapter.setAdapterDelegate(this)

        // A span count of 1 makes the grid a single column.
        val gridLayoutManager = GridLayoutManager(requireContext(), 1)
        rvList.layoutManager = gridLayoutManager
        rvList.adapter = adapter
        adapter.updateList(GlobalAllLivedata.instance.getQQFileInfoList(), false)
    }

    override fun onStart() {
        super.onStart()
        // Events are delivered on the main thread because they touch the adapter. Events that
        // arrive while the fragment is not resumed are dropped, not queued.
        disposable = RxBus.getInstance().toFlowable(RestoreDownEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { info ->
                if (isShow) {
                    // Only operate values 2 and 3 have an effect, and they differ only in the
                    // second argument to showSelectIcon. Any other value is ignored.
                    when (info.operate) {
                        2 -> {
                            adapter.showSelectIcon(true, true)
                        }
                        3 -> {
                            adapter.showSelectIcon(true, false)
                        }
                        else -> {
                        }
                    }
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        tabDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        isShow = true
    }

    override fun onPause() {
        super.onPause()
        isShow = false
    }

    /**
     * Clears isShow, ends the event subscription and closes the scanning dialog if one was
     * created.
     */
    override fun onStop() {
        super.onStop()
        isShow = false
        disposable?.dispose()
        if (scaningDialog != null) {
            scaningDialog!!.dismiss()
        }
    }

    /**
     * The entry's isSelect already holds its new state when this is called. That state alone
     * decides whether +1 or -1 is counted and posted.
     */
    override fun onChecked(`object`: DocFileInfo, position: Int) {
        if (`object`.isSelect) {
            number++
            RxBus.getInstance().post(RestoreUpEvent(false, 1))
        } else {
            number--
            RxBus.getInstance().post(RestoreUpEvent(false, -1))
        }
    }

    /**
     * Chooses a viewer by testing the path in a fixed order: image, audio and video checks first,
     * then suffixes. The suffix tests are case-sensitive, so "A.PDF" matches no branch, and an
     * unmatched path does nothing.
     */
    override fun onMyLongClick(`object`: DocFileInfo, position: Int) {
        val path = `object`.imgPath
        if (GlobalAllLivedata.isImage(path)) {
            val intent = Intent(requireContext(), PhotoFileDisplayActivity::class.java)
            intent.putExtra("key_path", `object`.imgPath)
            // Photo and video viewers use request code 100. PDF, office and APK use 202.
            startActivityForResult(intent, 100)
        } else if (ImageLeiUtil.isAudio(path)) {
            val recoverDialog = AudioDialog(requireContext())
            recoverDialog.initAudio(`object`)
            recoverDialog.showView()
        } else if (ImageLeiUtil.isVideo(path)) {
            val intent = Intent(requireContext(), VideoFileDisplayActivity::class.java)
            intent.putExtra("path_video", `object`.imgPath)
            startActivityForResult(intent, 100)
        } else if (path.endsWith(".pdf")) {
            mIntent = Intent(requireContext(), PdfViewerActivity::class.java)
            mIntent.putExtra("url", path)
            mIntent.putExtra("type", 1)
            startActivityForResult(mIntent, 202)
        } else if (path.endsWith(".doc") || path.endsWith(".docx") || path.endsWith(".xlsx") || path.endsWith(".xls") || path.endsWith(
                ".csv"
            ) || path.endsWith(".pptx") || path.endsWith(".ppt") || path.endsWith(".txt")
        ) {
            mIntent = Intent(requireContext(), OfficeViewerActivity::class.java)
            mIntent.putExtra("url", path)
            mIntent.putExtra("type", 1)
            startActivityForResult(mIntent, 202)
        } else if (path.endsWith(".apk")) {
            mIntent = OpenFileUtil.getApkFileIntent(path,requireContext())
            startActivityForResult(mIntent, 202)
        }
    }

    /**
     * Each action is bound to two view ids that run the same code.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            /*复制*/
            unzip.shartine.mobile.R.id.copy, unzip.shartine.mobile.R.id.re_copy -> {val intent = Intent(requireContext(), BrowseSdcardActivity::class.java)
                // The selected entries are passed on as an ArrayList of path strings, which is
                // Serializable for the extra.
                intent.putExtra("COPY_FILE_LIST", getPathList(adapter.getSelectedItem()) as Serializable )
                startActivity(intent) }
            /*删除*/
            unzip.shartine.mobile.R.id.delete, unzip.shartine.mobile.R.id.re_delete ->
                showDeleteDialog()
            /*重命名*/
            unzip.shartine.mobile.R.id.re_replace, unzip.shartine.mobile.R.id.replace ->
                if (adapter.getSelectedItem().size > 1) {
                    Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                } else if (adapter.getSelectedItem().isNotEmpty()) {
                    val selectedFile = adapter.getSelectedItem()[0]
                    // The dialog is prefilled with the current file name, and the lambda receives
                    // the entered name as it.
                    DialogUtils.showSharedDialog(requireActivity(), File(selectedFile.imgPath).name) {
                        val oldName = selectedFile.imgPath
                        Log.w("fileDebug", "oldName =$oldName")
                        // The new path keeps the same parent directory. Only the name part
                        // changes.
                        val tempFilePath = File(File(oldName).parentFile, it).path
                        Log.w("fileDebug", "tempFilePath =$tempFilePath")
                        val oldTempFile = File(tempFilePath)
                        // An existing target stops the rename before renameTo, so no other file is
                        // overwritten.
                        if (oldTempFile.exists()) {
                            Toast.makeText(requireContext(), "文件已存在", Toast.LENGTH_SHORT).show()
                            return@showSharedDialog
                        }
                        // The entry's path and the list refresh change only when renameTo returns
                        // true. On failure nothing is shown.
                        if (File(oldName).renameTo(oldTempFile)) {
                            selectedFile.imgPath = tempFilePath
                            adapter.notifyDataSetChanged()
                            Toast.makeText(requireContext(), "重命名成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            /*分享*/
            unzip.shartine.mobile.R.id.re_share, unzip.shartine.mobile.R.id.share ->
                shareFileList()
            /*压缩*/
            unzip.shartine.mobile.R.id.re_zip,unzip.shartine.mobile.R.id.zip ->{ val intent = Intent(requireContext(), ZipFileSetActivity::class.java)
                intent.putExtra("ZIP_FILE_LIST", getPathList(adapter.getSelectedItem()) as Serializable)
                startActivity(intent)}
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it. Confirm reads the selection at that
     * moment, not when the dialog opened.
     */
    private fun showDeleteDialog() {
        val recoverDialog = RecoverDialog(
            requireContext(), "确定要删除文件吗？", "取消", "确认"
        )
        recoverDialog.setCanceledOnTouchOutside(false)
        recoverDialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                //选择删除
                recoverDialog.dismiss()
                deleteSelectedItem(adapter.getSelectedItem())
            }

            override fun cancel() {
                recoverDialog.dismiss()
            }
        })
        recoverDialog.showView()
    }

    /**
     * Files in the given list are removed from storage first. The global list is then rebuilt from
     * itself, keeping only entries whose isSelect is false, and the adapter is refreshed from
     * that new list.
     */
    private fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        for (imageInfo in imageInfoList) {
            // The delete result is not checked, so the filtering below drops selected entries
            // whether or not their files were removed.
            File(imageInfo.imgPath).delete()
        }
        // Entries are kept by their isSelect flag in the global list itself. Example: five entries
        // with two selected leave a list of three.
        val list = GlobalAllLivedata.instance.getQQFileInfoList()
        val tempList: ArrayList<DocFileInfo> = ArrayList()
        for (file in list) {
            if (!file.isSelect) {
                tempList.add(file)
            }
        }
        // The filtered list replaces the global one before the adapter reloads from it, so later
        // tab filters also start from the reduced list.
        GlobalAllLivedata.instance.setQQFileInfoList(tempList)
        adapter.updateList(GlobalAllLivedata.instance.getQQFileInfoList(),true)
    }

    private fun shareFileList() {
        val fileInfos = adapter.getSelectedItem()
        // Sharing needs exactly one selected entry. More than one, or none, only shows a toast.
        if (fileInfos.size > 1) {
            Toast.makeText(requireContext(), "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        } else if (fileInfos.isNotEmpty()) {
            // The authority is the package name plus ".provider". It must match a FileProvider
            // declared for the app, or getUriForFile throws.
            val contentUri = FileProvider.getUriForFile(
                requireContext(),
                requireActivity().applicationContext?.getPackageName() + ".provider",
                File(fileInfos[0].imgPath)
            )
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                // The MIME type comes from the file path, so receiving apps are offered by type.
                type = OpenFileUtil.getStrType(fileInfos[0].imgPath)
                // Temp permission for receiving app to read this file.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_STREAM, contentUri)

            }

            // A chooser is shown instead of sending to a default app.
            startActivity(Intent.createChooser(shareIntent, "share"))
        } else {
            Toast.makeText(requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clears every tab's isFollower flag and sets only the clicked one, so exactly one tab is
     * marked. It then refilters the list for that index.
     */
    override fun onItemClick(view: View?, t: TabItemBean?, position: Int) {
        for (homeDto in tabItemAdapter.datas) {
            homeDto.isFollower = false
        }
        tabItemAdapter.datas[position].isFollower = true
        tabItemAdapter.notifyDataSetChanged()
        setAnchorFormat(position)
    }

    /**
     * Filtering runs on a new thread and the adapter is updated on the main thread. Each call
     * fills a fresh docList from the global list. For index 0, docList itself is passed on, so
     * the adapter receives that same list object. An index outside 0..4 yields an empty
     * list.
     */
    private fun setAnchorFormat(i: Int) {
        // Disposing the previous job keeps a slower earlier filter from overwriting the result of
        // a later tab click.
        tabDisposable?.dispose()
        tabDisposable = Observable.create<ArrayList<DocFileInfo>> { subscriber ->
            var tempList: ArrayList<DocFileInfo> = ArrayList()
            LogUtils.w(
                "fileDebugTAG",
                "docInfoList all：" + GlobalAllLivedata.instance.getQQFileInfoList().size
            )
            // This local docList shadows the field of the same name. Each run copies the global
            // list afresh, so the ZipDataManager helpers work on a copy and not on the global
            // list.
            val docList = ArrayList<DocFileInfo>()
            when (i) {
                0 -> {
                    docList.addAll(GlobalAllLivedata.instance.getQQFileInfoList())
                    tempList = docList
                    LogUtils.w("fileDebugTAG", "tempList all：" + tempList.size)
                }
                1 -> {
                    docList.addAll(GlobalAllLivedata.instance.getQQFileInfoList())
                    tempList = ZipDataManager.getPhotoInfo(docList)
                    LogUtils.w("fileDebugTAG", "tempList getWordInfos：" + tempList.size)
                }
                2 -> {
                    docList.addAll(GlobalAllLivedata.instance.getQQFileInfoList())
                    tempList = ZipDataManager.getVideoInfo(docList)
                    LogUtils.w("fileDebugTAG", "tempList getExcelInfos：" + tempList.size)
                }
                3 -> {
                    docList.addAll(GlobalAllLivedata.instance.getQQFileInfoList())
                    tempList = ZipDataManager.getDocInfo(docList)
                    LogUtils.w("fileDebugTAG", "tempList getPptInfos：" + tempList.size)
                }
                4 -> {
                    docList.addAll(GlobalAllLivedata.instance.getQQFileInfoList())
                    tempList = ZipDataManager.getAudioInfo(docList)
                    LogUtils.w("fileDebugTAG", "tempList getPdfInfos：" + tempList.size)
                }
            }
            // Emits exactly once and never calls onComplete. The subscriber only needs this one
            // value.
            subscriber.onNext(tempList)
        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                LogUtils.w("fileDebugTAG", "tempList result：" + result.size)
                // Passes true, as opposed to the false used for the initial load in initViews.
                adapter.updateList(result,true)
            }
    }
    /**
     * Maps entries to their imgPath strings in the same order. An empty selection gives an empty
     * list.
     */
    private fun getPathList(valueList: List<DocFileInfo>): ArrayList<String>{
        val resultList = java.util.ArrayList<String>()
        for ( file in valueList){
            resultList.add(file.imgPath)
        }
        return resultList
    }

}
