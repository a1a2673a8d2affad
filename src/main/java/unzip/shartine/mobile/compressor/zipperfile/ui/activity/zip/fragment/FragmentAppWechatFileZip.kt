/*
 * Shows the files from GlobalAllLivedata's wechat file list in a one-column grid. A horizontal tab
 * strip filters that list by category, and the user can act on the selected rows by deleting,
 * copying, zipping, renaming or sharing them. initViews builds the adapter from the full list, and
 * onActivityCreated then subscribes to RestoreDownEvent and builds the tabs. A tab click re-runs
 * setAnchorFormat off the main thread and pushes its result into the adapter, while checking a row
 * posts RestoreUpEvent with +1 or -1. All actions read adapter.selectedItem, and isShow limits bus
 * events to the window between onResume and onPause/onStop.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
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
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.Serializable

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.common.TabItemAdapter
import unzip.shartine.mobile.compressor.zipperfile.adapter.zip_list.WechatFileZipRestoredAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreDownEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.TabItemBean
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.dialog.AudioDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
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

class FragmentAppWechatFileZip : Fragment(), DocAdapterCallback, View.OnClickListener,
    TabItemAdapter.OnItemClickListener {

    /**
     * Read back from the "type" argument in initViews; stays 0 when the fragment has no arguments.
     */
    private var type: Int = 0
    private lateinit var rvList: RecyclerView

    /**
     * True only between onResume and onPause/onStop; the RestoreDownEvent handler checks it, so a
     * fragment that is not on screen leaves its select icons unchanged.
     */
    private var isShow = false
    /**
     * Running count of checked rows, moved up or down in onChecked alongside each RestoreUpEvent
     * post.
     */
    private var number: Int = 0
    /**
     * RxBus subscription for RestoreDownEvent; disposed in onStop and recreated in onStart once
     * disposed.
     */
    private var disposable: Disposable? = null
    /**
     * Handle to the most recent tab-filter run; disposed before each new run and in onDestroyView.
     */
    private var tabDisposable: Disposable? = null

    private lateinit var tabItemAdapter: TabItemAdapter
    /**
     * Created in initViews; every action in onClick and the share and delete paths reads its
     * selectedItem.
     */
    lateinit var adapter: WechatFileZipRestoredAdapter
    private val tabItemBean = arrayListOf<TabItemBean>()
    private val docList = ArrayList<DocFileInfo>()
    /**
     * Assigned only in the document and APK branches of onMyLongClick, just before it is started.
     */
    private lateinit var mIntent: Intent

    companion object {

        @JvmStatic
        fun newInstance(type: Int): FragmentAppWechatFileZip {
            return FragmentAppWechatFileZip().also {
                val args = Bundle()
                args.putInt("type", type)
                it.arguments = args
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_wechat_file_app_zip, container, false)
        // The adapter must exist before onActivityCreated subscribes to the bus, since the
        // subscription's handler calls it.
        initViews(view)
        return view
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first subscription is made here; onStart runs later but finds it live and not
        // disposed, so no second subscription is made.
        subscribeRestoreDown()

        // Tab order sets the positions setAnchorFormat switches on: 0 all, 1 pictures, 2 video, 3
        // documents, 4 audio; only the first starts highlighted.
        tabItemBean.add(TabItemBean("全部", true))
        tabItemBean.add(TabItemBean("图片", false))
        tabItemBean.add(TabItemBean("视频", false))
        tabItemBean.add(TabItemBean("文档", false))
        tabItemBean.add(TabItemBean("音频", false))
        val linearLayoutManager = LinearLayoutManager(requireContext())
        // Horizontal orientation lays the tabs out as a single scrolling row.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        tabItemAdapter = TabItemAdapter(requireContext(), tabItemBean)
        tabItemAdapter.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.tab_recyclerView).layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.tab_recyclerView).adapter = tabItemAdapter

    }


    private fun initViews(root: View) {
        if (arguments != null) {
            // With no arguments bundle this is skipped and type keeps its default of 0.
            type = arguments?.getInt("type")!!
        }
        rvList = root.findViewById(unzip.shartine.mobile.R.id.rv_list)
        adapter = WechatFileZipRestoredAdapter(requireContext(), ArrayList<DocFileInfo>())
        adapter.setAdapterDelegate(this)
        // A span count of 1 makes the grid lay out one item per row, like a vertical list.
        val mLayoutManager1 = GridLayoutManager(requireContext(), 1)
        rvList.layoutManager = mLayoutManager1
        rvList.adapter = adapter
        // The first fill uses the whole wechat list with the flag false; every later update in
        // this fragment passes true.
        adapter.updateList(GlobalAllLivedata.instance.getWechatFileInfoList(), false)
    }


    override fun onResume() {
        super.onResume()
        isShow = true
    }


    override fun onPause() {
        super.onPause()
        isShow = false
    }


    @SuppressLint("CheckResult")
    private fun subscribeRestoreDown() {
        disposable =
            RxBus.getInstance().toFlowable(RestoreDownEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    if (isShow) {
                        // operate 2 calls showSelectIcon(true, true), operate 3 calls
                        // showSelectIcon(true, false); any other value is ignored.
                        when (it.operate) {
                            2 -> {
                                adapter.showSelectIcon(true, true)
                            }
                            3 -> {
                                adapter.showSelectIcon(true, false)
                            }

                        }

                    }

                }
    }


    override fun onStart() {
        super.onStart()
        // Resubscribes only after onStop has disposed the old subscription, so a stop/start cycle
        // leaves exactly one live subscription.
        if (disposable != null && disposable!!.isDisposed) {
            subscribeRestoreDown()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending filter run so its main-thread callback cannot update the adapter after
        // the view is gone.
        tabDisposable?.dispose()
    }


    override fun onStop() {
        super.onStop()
        // Cleared here too so events are ignored even if onPause was skipped.
        isShow = false
        if (disposable != null) {
            disposable!!.dispose()
        }
    }


    override fun onChecked(imageInfo: DocFileInfo, i: Int) {
        // isSelect is read after the adapter has toggled it; e.g. checking two rows and then
        // unchecking one posts +1, +1, -1 and leaves number at 1.
        if (imageInfo.isSelect) {
            number++
            RxBus.getInstance().post(RestoreUpEvent(false, 1))
        } else {
            number--
            RxBus.getInstance().post(RestoreUpEvent(false, -1))
        }
    }


    /**
     * Shares only when adapter.selectedItem holds exactly one entry. More than one shows a "cannot
     * share multiple files" toast, and none asks the user to pick a file.
     */
    private fun shareFileList() {
        val fileList = adapter.selectedItem

        // Exactly one selected entry is shared; the first branch covers two or more.
        if (fileList.size > 1) {
            Toast.makeText(requireContext(), "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT)
                .show()
        } else if (fileList.isNotEmpty()) {

            //第二个参数为清单文件里注册的 FileProvider 的 authority
            val uri: Uri =
                FileProvider.getUriForFile(
                    requireContext(),
                    requireActivity().applicationContext?.packageName + ".provider",
                    File(fileList[0].imgPath)
                )
            // The intent carries a content URI from FileProvider rather than a raw file path.
            val it = Intent(Intent.ACTION_SEND)
            // The MIME type comes from OpenFileUtil.getStrType on the file path.
            it.type = OpenFileUtil.getStrType(fileList[0].imgPath)
            // Grants the receiving app read access to the content URI; without it the target could
            // not open the stream.
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            it.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(it, "share"))
        } else {
            Toast.makeText(requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
        }
    }


    override fun onMyLongClick(imageInfo: DocFileInfo, i: Int) {

        // Checks run in order: image, audio, video, then the file extension, so a path accepted by
        // an earlier check never reaches the extension tests.
        if (GlobalAllLivedata.isImage(imageInfo.imgPath)) {
            val in1 = Intent(requireContext(), PhotoFileDisplayActivity::class.java)
            in1.putExtra("key_path", imageInfo.imgPath)
            startActivityForResult(in1, 100)
        } else if (ImageLeiUtil.isAudio(imageInfo.getImgPath())) {
            // Audio plays in a dialog over this screen instead of starting a separate activity.
            val dialog = AudioDialog(requireContext())
            dialog.initAudio(imageInfo)
            dialog.showView()

        } else if (ImageLeiUtil.isVideo(imageInfo.imgPath)) {
            val in1 = Intent(requireContext(), VideoFileDisplayActivity::class.java)
            in1.putExtra("path_video", imageInfo.imgPath)
            startActivityForResult(in1, 100)
        } else {
            // Extension matches use case-sensitive endsWith, so "a.PDF" matches none of these
            // branches and a path with no listed extension opens nothing.
            if (imageInfo.imgPath.endsWith(".pdf")) {
                mIntent = Intent(requireContext(), PdfViewerActivity::class.java)
                mIntent.putExtra("url", imageInfo.imgPath)
                mIntent.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            } else if (imageInfo.imgPath.endsWith(".doc") || imageInfo.imgPath.endsWith(".docx")) {
                // Word, spreadsheet, presentation and text files all start OfficeViewerActivity
                // with the same extras and request code 202; only the accepted extensions differ.
                mIntent =
                    Intent(
                        requireContext(),
                        OfficeViewerActivity::class.java
                    )
                mIntent.putExtra("url", imageInfo.imgPath)
                mIntent.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            } else if (
                imageInfo.imgPath.endsWith(".xlsx") ||
                imageInfo.imgPath.endsWith(".xls") ||
                imageInfo.imgPath.endsWith(".csv")
            ) {
                mIntent =
                    Intent(
                        requireContext(),
                        OfficeViewerActivity::class.java
                    )
                mIntent.putExtra("url", imageInfo.imgPath)
                mIntent.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            } else if (imageInfo.imgPath.endsWith(".pptx") || imageInfo.imgPath.endsWith(".ppt")) {
                mIntent =
                    Intent(
                        requireContext(),
                        OfficeViewerActivity::class.java
                    )
                mIntent.putExtra("url", imageInfo.imgPath)
                mIntent.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            } else if (imageInfo.imgPath.endsWith(".txt")) {
                mIntent =
                    Intent(
                        requireContext(),
                        OfficeViewerActivity::class.java
                    )
                mIntent.putExtra("url", imageInfo.imgPath)
                mIntent.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            } else if (imageInfo.imgPath.endsWith(".apk")) {
                // The APK intent is built entirely by OpenFileUtil.getApkFileIntent.
                mIntent = OpenFileUtil.getApkFileIntent(imageInfo.imgPath, requireContext())
                startActivityForResult(mIntent, 202)

            }
        }
    }

    override fun onItemClick(view: View?, homeDto: TabItemBean?, position: Int) {
        // Single selection: every tab is cleared before the clicked one is marked, then the strip
        // is redrawn and the list refiltered.
        for (homeDto1 in tabItemAdapter.datas) {
            homeDto1.isFollower = false
        }
        tabItemAdapter.datas[position].isFollower = true
        tabItemAdapter.notifyDataSetChanged()
        setAnchorFormat(position)

    }


    /**
     * @param position 分类的属性值
     */
    @SuppressLint("CheckResult")
    private fun setAnchorFormat(position: Int) {

        // Filtering runs on a new thread, and the result is applied on the main thread. Each run
        // fills its own docList on that worker thread. A position outside 0..4
        // emits an empty list. The emitter sends one value and never completes.
        tabDisposable?.dispose()
        // Example: clicking tab 2 copies the whole wechat list into docList, keeps what
        // ZipDataManager.getVideoInfo returns, and shows that list in the adapter.
        tabDisposable = Observable.create(ObservableOnSubscribe<ArrayList<DocFileInfo>> { emitter ->
            val docList = ArrayList<DocFileInfo>()
            var tempList = ArrayList<DocFileInfo>()
            LogUtils.w(
                "wechatzipTAG",
                "docInfoList all：" + GlobalAllLivedata.instance.getWechatFileInfoList().size
            )
            // docList is newly created just above, so clearing it has no effect on the result.
            docList.clear()
            when (position) {
                0 -> {
                    docList.addAll(GlobalAllLivedata.instance.getWechatFileInfoList())
                    // For tab 0 the emitted list is this run's own docList object.
                    tempList = docList
                    tempList.forEach { imageData ->
                        LogUtils.w("wechatzip", "imageData123 =" + imageData.isSelect)
                    }
                    LogUtils.w("wechatzipTAG", "tempList all：" + tempList.size)
                }
                1 -> {
                    docList.addAll(GlobalAllLivedata.instance.getWechatFileInfoList())
                    // Tabs 1 to 4 each copy the full list first, then pass it to the matching
                    // ZipDataManager filter.
                    tempList = ZipDataManager.getPhotoInfo(docList)
                    LogUtils.w("wechatzipTAG", "tempList getWordInfos：" + tempList.size)
                }
                2 -> {
                    docList.addAll(GlobalAllLivedata.instance.getWechatFileInfoList())
                    tempList = ZipDataManager.getVideoInfo(docList)
                    LogUtils.w("wechatzipTAG", "tempList getExcelInfos：" + tempList.size)
                }
                3 -> {
                    docList.addAll(GlobalAllLivedata.instance.getWechatFileInfoList())
                    tempList = ZipDataManager.getDocInfo(docList)
                    LogUtils.w("wechatzipTAG", "tempList getPptInfos：" + tempList.size)
                }

                4 -> {
                    docList.addAll(GlobalAllLivedata.instance.getWechatFileInfoList())
                    tempList = ZipDataManager.getAudioInfo(docList)
                    LogUtils.w("wechatzipTAG", "tempList getPdfInfos：" + tempList.size)
                }

            }
            // A single onNext per run; the subscriber only ever sees this one list.
            emitter.onNext(tempList)
        }).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { datas ->
                LogUtils.w("wechatzipTAG", "tempList result：" + datas.size)
                // Runs on the main thread and replaces the adapter's list with the filtered
                // result.
                adapter.updateList(datas, true)
            }
    }

    /**
     * Maps entries to their paths in the same order; an empty selection yields an empty list.
     */
    private fun getPathList(valueList: List<DocFileInfo>): ArrayList<String> {
        val mListPath = ArrayList<String>()
        for (fileInfo in valueList) {
            mListPath.add(fileInfo.imgPath)
        }
        return mListPath
    }


    override fun onClick(v: View) {
        when (v.id) {
            unzip.shartine.mobile.R.id.re_delete, unzip.shartine.mobile.R.id.delete -> {
                showDeleteDialog()
            }

            unzip.shartine.mobile.R.id.re_copy, unzip.shartine.mobile.R.id.copy -> {
                val copyIntent = Intent(requireContext(), BrowseSdcardActivity::class.java)
                // An ArrayList is Serializable, so the cast picks the Serializable overload of
                // putExtra for BrowseSdcardActivity.
                copyIntent.putExtra("COPY_FILE_LIST", getPathList(adapter.selectedItem) as Serializable?)
                startActivity(copyIntent)
            }

            unzip.shartine.mobile.R.id.re_zip, unzip.shartine.mobile.R.id.zip -> {
                val zipIntent = Intent(requireContext(), ZipFileSetActivity::class.java)
                // Same path list as copy, handed to ZipFileSetActivity under its own key.
                zipIntent.putExtra("ZIP_FILE_LIST", getPathList(adapter.selectedItem) as Serializable?)
                startActivity(zipIntent)
            }

            unzip.shartine.mobile.R.id.re_replace, unzip.shartine.mobile.R.id.replace -> {
                // Renaming needs exactly one selected file; with none selected this branch does
                // nothing.
                if (adapter.selectedItem.size > 1) {
                    Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT)
                        .show()
                } else if (adapter.selectedItem.isNotEmpty()) {
                    // The dialog is seeded with the current file name, and the callback receives
                    // the new name as it.
                    DialogUtils.showSharedDialog(requireActivity(), File(adapter.selectedItem[0].imgPath).name) {
                        var oldName: String = adapter.selectedItem[0].imgPath

                        Log.w("wechatzip", "oldName =" + oldName)
                        //在原文件所在目录下拼接新文件名
                        var tempFilePath: String = File(File(oldName).parent, it).path

                        Log.w("wechatzip", "tempFilePath =" + tempFilePath)

                        // Example: oldName /sdcard/a/x.txt with new name y.txt gives
                        // /sdcard/a/y.txt.
                        val file: File = File(tempFilePath)
                        // An existing target is refused with a toast so renameTo never replaces
                        // another file.
                        if (file.exists()) {
                            Toast.makeText(requireContext(), "文件已存在", Toast.LENGTH_SHORT).show()
                            return@showSharedDialog
                        }
                        val fileOld: File = File(oldName)
                        //进行文件切实修改，参数中的file为我们新建的
                        if (fileOld.renameTo(file)) {
                            // Only on a successful rename is the entry's path updated in place and
                            // the list redrawn; a failed renameTo shows nothing.
                            adapter.selectedItem[0].imgPath = tempFilePath
                            adapter.notifyDataSetChanged()
                            Toast.makeText(requireContext(), "重命名成功", Toast.LENGTH_SHORT).show()
                        }
                    }

                }
            }

            // Both share ids run shareFileList, which applies the single-file rule.
            unzip.shartine.mobile.R.id.re_share, unzip.shartine.mobile.R.id.share -> shareFileList()

        }
    }

    private fun showDeleteDialog() {
        val dialog = RecoverDialog(
            requireContext(),
            "确定要删除文件吗？",
            "取消",
            "确认"
        )
        // Outside taps do not close the dialog, so only the two buttons end it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
                // The selection is read when the user confirms, not when the dialog was opened.
                deleteSelectedItem(adapter.selectedItem)
            }

            override fun cancel() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    /**
     * Deletes each file, then rebuilds the list from adapter.allFile keeping unselected entries;
     * the result of delete() is not checked, so removal from the list follows selection state
     * only.
     */
    fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {

        for (imageInfo in imageInfoList) {

            val file = File(imageInfo.imgPath)
            file.delete()
        }
        var recoveryFileList = adapter.allFile
        recoveryFileList = recoveryFileList.filter { file -> !file.isSelect }
        // filter returns a new list, so the global wechat list is replaced with a fresh object
        // rather than edited in place.
        GlobalAllLivedata.instance.setWechatFileInfoList(recoveryFileList as ArrayList<DocFileInfo>)
        // Reloads from the global list so the adapter shows exactly what was just stored.
        adapter.updateList(GlobalAllLivedata.instance.getWechatFileInfoList(), true)
    }


}
