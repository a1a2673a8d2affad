/*
 * Shows the document entries held in GlobalAllLivedata as a list, lets the user narrow them by
 * category tab and acts on the entries selected in DocZipRestoredAdapter. onCreateView builds the
 * list and fills it with the whole shared list. onActivityCreated then subscribes to
 * RestoreDownEvent on RxBus and builds the horizontal tab row, which needs the view from
 * onCreateView to exist. A tab click runs a filter on a new thread and hands the result to the
 * adapter on the main thread. Toolbar clicks copy, zip, delete, rename or share the adapter's
 * selected items, and each checkbox change is posted upward as a RestoreUpEvent of +1 or -1.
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
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.common.TabItemAdapter
import unzip.shartine.mobile.compressor.zipperfile.adapter.zip_list.DocZipRestoredAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreDownEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.TabItemBean
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.compressor.zipperfile.model.ZipDataManager
import unzip.shartine.mobile.compressor.zipperfile.office.OfficeViewerActivity
import unzip.shartine.mobile.feature.viewer.pdf.PdfViewerActivity
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

/**
 * Serves as the list adapter's delegate through onChecked and onMyLongClick, as the click listener
 * for the selection toolbar buttons, and as the item listener of the tab row.
 */
class FragmentAppDocZip : Fragment(), DocAdapterCallback, View.OnClickListener,
    TabItemAdapter.OnItemClickListener {

    /**
     * Copied from the "type" argument that newInstance puts in the bundle.
     */
    private var type = 0
    /**
     * Running count that onChecked raises by one for each check and lowers by one for each
     * uncheck.
     */
    private var number = 0
    /**
     * True only between onResume and onPause or onStop, so RestoreDownEvent posts change this list
     * only while the fragment is in the foreground.
     */
    private var isShow = false
    private val docList = ArrayList<DocFileInfo>()

    private lateinit var rvList: RecyclerView
    /**
     * Created in initViews, so any access before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: DocZipRestoredAdapter

    private var mIntent: Intent? = null
    /**
     * Bus subscription from onActivityCreated, released in onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * The filter job of the most recent tab click, kept so the next click can cancel it.
     */
    private var tabDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_doc_app_zip, container, false)
        // initViews has to run here, because the bus handler and the tab clicks both use the
        // adapter it creates.
        initViews(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // observeOn moves delivery to the main thread, because the handler changes adapter views.
        disposable = RxBus.getInstance()
            .toFlowable(RestoreDownEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { restoreDownEvent ->
                if (isShow) {
                    // Only operate values 2 and 3 are handled; both show the select icons and
                    // differ only in the second flag, and any other value is ignored.
                    when (restoreDownEvent.operate) {
                        2 -> adapter.showSelectIcon(true, true)
                        3 -> adapter.showSelectIcon(
                            true,
                            false
                        )
                    }
                }
            }

        // The order of these adds fixes the positions that setAnchorFormat switches on: 0 is the
        // whole list and 1 through 9 each use one ZipDataManager filter in this same order.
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

        // A horizontal LinearLayoutManager lays the tabs out as a single scrolling row.
        val manager = LinearLayoutManager(requireContext())
        manager.orientation = LinearLayoutManager.HORIZONTAL
        tabItemAdapter = TabItemAdapter(requireContext(), tabItemBean)
        tabItemAdapter.setOnItemClickListener(this)
        // view is not null at this point, because onCreateView has already returned the inflated
        // layout.
        view?.findViewById<RecyclerView>(R.id.tab_recyclerView)!!.layoutManager = manager
        view?.findViewById<RecyclerView>(R.id.tab_recyclerView)!!.adapter = tabItemAdapter
    }

    /**
     * This property initializer runs while the fragment is constructed, so the list already exists
     * when onActivityCreated adds to it.
     */
    private val tabItemBean = ArrayList<TabItemBean>()
    private lateinit var tabItemAdapter: TabItemAdapter

    private fun initViews(view: View) {
        arguments?.let {
            type = it.getInt("type")
        }
        // The list id comes from the unzip.shartine.mobile.R class, while the layout above is
        // inflated through this package's own R.
        rvList = view.findViewById(unzip.shartine.mobile.R.id.rv_list)
        // The adapter starts empty and is filled on the next line with the whole shared list,
        // which matches tab 0 being the tab marked true.
        adapter = DocZipRestoredAdapter(requireContext(), ArrayList<DocFileInfo>())
        adapter.setAdapterDelegate(this)
        // A GridLayoutManager with a span count of 1 lays items out as a single vertical column.
        val manager = GridLayoutManager(requireContext(), 1)
        rvList.layoutManager = manager
        rvList.adapter = adapter
        adapter.updateList(GlobalAllLivedata.instance.getDocInfoList(), false)
    }

    override fun onResume() {
        super.onResume()
        isShow = true
    }

    override fun onPause() {
        super.onPause()
        isShow = false
    }

    override fun onStop() {
        super.onStop()
        isShow = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This disposes the bus subscription made in onActivityCreated.
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both the toolbar id and its re_ variant lead to the same action; the paths of the
            // selected entries are passed to BrowseSdcardActivity under "COPY_FILE_LIST".
            unzip.shartine.mobile.R.id.copy, unzip.shartine.mobile.R.id.re_copy -> {
                val intent = Intent(requireContext(), BrowseSdcardActivity::class.java)
                intent.putExtra(
                    "COPY_FILE_LIST",
                    getPathList(adapter.selectedItem)
                )
                startActivity(intent)
            }

            unzip.shartine.mobile.R.id.zip, unzip.shartine.mobile.R.id.re_zip -> {
                // The selected paths go to ZipFileSetActivity under "ZIP_FILE_LIST", built in
                // selection order by getPathList.
                val intent1 = Intent(requireContext(), ZipFileSetActivity::class.java)
                intent1.putExtra(
                    "ZIP_FILE_LIST",
                    getPathList(adapter.selectedItem)
                )
                startActivity(intent1)
            }

            unzip.shartine.mobile.R.id.delete, unzip.shartine.mobile.R.id.re_delete -> showDeleteDialog()
            unzip.shartine.mobile.R.id.replace, unzip.shartine.mobile.R.id.re_replace -> {
                // Renaming needs exactly one selected entry; zero entries and two or more both
                // show the same toast.
                if (adapter.selectedItem.size != 1) {
                    Toast.makeText(
                        requireContext(),
                        "选中不能超过一个文件",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The dialog opens with the current file name, and its callback receives the
                    // name the user typed.
                    DialogUtils.showSharedDialog(
                        requireActivity(),
                        File(adapter.selectedItem[0].imgPath).name
                    ) { result ->
                        val oldName = adapter.selectedItem[0].imgPath
                        Log.w("devuser", "oldName =$oldName")
                        // The new path keeps the old directory; for example "/sdcard/a/x.doc" with
                        // the result "y.doc" becomes "/sdcard/a/y.doc".
                        val tempFilePath = File(File(oldName).parent, result).path
                        Log.w("devuser", "tempFilePath =$tempFilePath")
                        val newFile = File(tempFilePath)
                        // An existing file at the target path ends the callback early, so that
                        // file is never overwritten.
                        if (newFile.exists()) {
                            Toast.makeText(
                                requireContext(),
                                "文件已存在",
                                Toast.LENGTH_SHORT
                            ).show()
                            return@showSharedDialog
                        }
                        val old = File(oldName)
                        // renameTo returns false on failure, and in that case the entry, the list
                        // and the toasts are all left unchanged.
                        if (old.renameTo(newFile)) {
                            // The entry's path is updated in place, so the adapter shows the new
                            // name without rebuilding its list.
                            adapter.selectedItem[0].imgPath = tempFilePath
                            adapter.notifyDataSetChanged()
                            Toast.makeText(
                                requireContext(),
                                "重命名成功",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

            unzip.shartine.mobile.R.id.share, unzip.shartine.mobile.R.id.re_share -> shareFileList()
        }
    }

    private fun showDeleteDialog() {
        val dialog: RecoverDialog =
            RecoverDialog(requireContext(), "确定要删除文件吗？", "取消", "确认")
        // With outside touches disabled, the dialog closes only through its determine or cancel
        // buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
                // Deletion runs only after the user confirms, and it works on the adapter's
                // selection at that moment.
                deleteSelectedItem(adapter.selectedItem)
            }

            override fun cancel() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    /**
     * The passed list decides which files are deleted on disk, and each delete result is ignored.
     * The new shared list is built separately from the isSelect flags in GlobalAllLivedata: for
     * example, A selected, B not selected and C selected leaves only [B].
     */
    fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        for (imageInfo in imageInfoList) {
            File(imageInfo.imgPath).delete()
        }
        val files = GlobalAllLivedata.instance.getDocInfoList()
        val tempList = ArrayList<DocFileInfo>()
        for (file in files) {
            if (!file.isSelect) {
                tempList.add(file)
            }
        }
        val instance = GlobalAllLivedata.instance
        instance.setDocInfoList(tempList)
        // The adapter reloads the whole shared list rather than the current tab's filter, so the
        // full list is shown after a delete.
        adapter.updateList(GlobalAllLivedata.instance.getDocInfoList(), true)
    }

    private fun shareFileList() {
        val files = adapter.selectedItem
        // Sharing accepts exactly one file; more than one shows a toast here, and none shows the
        // toast in the else branch below.
        if (files.size > 1) {
            Toast.makeText(
                requireContext(),
                "多个文件无法分享，请进行单个文件分享",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            if (files.size > 0) {
                // The authority is the package name plus ".provider". FileProvider throws
                // IllegalArgumentException if no provider with that authority covers the file's
                // path.
                val uriForFile = FileProvider.getUriForFile(
                    requireContext(),
                    requireActivity().applicationContext?.packageName + ".provider",
                    File(files[0].imgPath)
                )
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = OpenFileUtil.getStrType(
                    files[0].imgPath
                )
                // The read grant lets the receiving app open the content URI without storage
                // permission of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile)
                startActivity(Intent.createChooser(intent, "share"))
            } else {
                Toast.makeText(
                    requireContext(),
                    "请选中要分享的文件",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The adapter has already set isSelect before calling this, so the flag tells whether this
     * change was a check or an uncheck.
     */
    override fun onChecked(imageInfo: DocFileInfo, i: Int) {
        if (imageInfo.isSelect) {
            number++
            RxBus.getInstance().post(RestoreUpEvent(false, 1))
        } else {
            number--
            RxBus.getInstance().post(RestoreUpEvent(false, -1))
        }
        Log.w("devuser11111", "  imageInfo =" + imageInfo.isSelect)
    }

    /**
     * Opens the entry by its extension, and the matching is case-sensitive: "a.pdf" opens
     * PdfViewerActivity, while "a.PDF" matches no branch and nothing happens.
     */
    override fun onMyLongClick(imageInfo: DocFileInfo, i: Int) {
        val imgPath = imageInfo.imgPath
        if (imgPath.endsWith(".pdf", ignoreCase = false)) {
            mIntent = Intent(requireContext(), PdfViewerActivity::class.java)
            mIntent!!.putExtra("url", imgPath)
            mIntent!!.putExtra("type", 1)
            // All three branches start their activity with request code 202.
            startActivityForResult(mIntent!!, 202)
        } else if (imgPath.endsWith(
                ".doc",
                ignoreCase = false
            ) || imgPath.endsWith(".docx", ignoreCase = false) || imgPath.endsWith(
                ".xlsx",
                ignoreCase = false
            ) || imgPath.endsWith(".xls", ignoreCase = false) || imgPath.endsWith(
                ".csv",
                ignoreCase = false
            ) || imgPath.endsWith(".pptx", ignoreCase = false) || imgPath.endsWith(
                ".ppt",
                ignoreCase = false
            ) || imgPath.endsWith(".txt", ignoreCase = false)
        ) {
            // Word, Excel, CSV, PowerPoint and .txt files all open in OfficeViewerActivity with
            // the same "url" and "type" extras used for PDFs.
            mIntent = Intent(requireContext(), OfficeViewerActivity::class.java)
            mIntent!!.putExtra("url", imgPath)
            mIntent!!.putExtra("type", 1)
            startActivityForResult(mIntent!!, 202)
        } else if (imgPath.endsWith(".apk", ignoreCase = false)) {
            // The APK intent comes entirely from OpenFileUtil, so this fragment adds no extras to
            // it.
            mIntent = OpenFileUtil.getApkFileIntent(imgPath, requireContext())
            startActivityForResult(mIntent!!, 202)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): FragmentAppDocZip {
            val restoredFile = FragmentAppDocZip()
            val args = Bundle()
            args.putInt("type", type)
            restoredFile.arguments = args
            return restoredFile
        }
    }

    override fun onItemClick(
        v: View,
        dto: TabItemBean?,
        pos: Int
    ) {
        // Clearing every tab first and then marking pos leaves exactly one tab highlighted.
        for (tabItem in tabItemAdapter.datas) {
            tabItem.setFollower(false)
        }
        tabItemAdapter.datas[pos].setFollower(true)
        tabItemAdapter.notifyDataSetChanged()
        setAnchorFormat(pos)
    }

    private fun setAnchorFormat(pos: Int) {
        // Cancelling the previous job keeps a slow earlier filter from replacing the result of a
        // newer tab click.
        tabDisposable?.dispose()
        // Each subscription emits exactly one list, built from a snapshot of the shared list taken
        // on the worker thread.
        tabDisposable = Observable.create(ObservableOnSubscribe<ArrayList<DocFileInfo>> { emitter: ObservableEmitter<ArrayList<DocFileInfo>> ->
            var tempList: ArrayList<DocFileInfo> = ArrayList()
            LogUtils.w(
                "devuserTAG",
                "docInfoList all：" + GlobalAllLivedata.instance.getDocInfoList().size
            )
            // docList is a fresh list on every call, so entries from the previous tab do not pile up
            // in the next filter.
            val docList = ArrayList<DocFileInfo>()
            // positions follow the tab order added in onActivityCreated
            when (pos) {
                // Every branch copies the shared list into docList before filtering, so the
                // ZipDataManager filters receive that copy.
                0 -> {
                    docList.addAll(GlobalAllLivedata.instance.getDocInfoList())
                    // For tab 0, tempList is this call's docList itself, not a copy.
                    tempList = docList
                    for (item in tempList){
                        if (item.isSelect){
                            LogUtils.w("devuserTAG","isSelect item ："+item)
                        }
                    }

                }
                1 -> {
                    docList.addAll(GlobalAllLivedata.instance.getDocInfoList())
                    tempList = ZipDataManager.getWordInfos(docList)
                    LogUtils.w("devuserTAG", "tempList getWordInfos：" + tempList.size)
                }
                2 -> {
                    docList.addAll(GlobalAllLivedata.instance.getDocInfoList())
                    tempList = ZipDataManager.getExcelInfos(docList)
                    for (item in tempList){
                        if (item.isSelect){
                            LogUtils.w("devuserTAG","isSelect item2 ："+item)
                        }
                    }
                }
                3 -> {
                    docList.addAll(GlobalAllLivedata.instance.getDocInfoList())
                    tempList = ZipDataManager.getPptInfos(docList)
                    LogUtils.w(
                        "devuserTAG",
                        "tempList getPptInfos：" + tempList.size
                    )
                }

                4 -> {
                    docList.addAll(GlobalAllLivedata.instance.getDocInfoList())
                    tempList = ZipDataManager.getPdfInfos(docList)
                    LogUtils.w(
                        "devuserTAG",
                        "tempList getPdfInfos：" + tempList.size
                    )
                }

                5 -> {
                    docList.addAll(GlobalAllLivedata.instance.getDocInfoList())
                    tempList = ZipDataManager.getZipInfos(docList)
                    LogUtils.w(
                        "devuserTAG",
                        "tempList getZipInfos：" + tempList.size
                    )
                }

                6 -> {
                    docList.addAll(GlobalAllLivedata.instance.getDocInfoList())
                    tempList = ZipDataManager.getApkInfos(docList)
                    LogUtils.w(
                        "devuserTAG",
                        "tempList getApkInfos：" + tempList.size
                    )
                }

                7 -> {
                    docList.addAll(GlobalAllLivedata.instance.getDocInfoList())
                    tempList = ZipDataManager.getTextInfos(docList)
                    LogUtils.w(
                        "devuserTAG",
                        "tempList getTextInfos：" + tempList.size
                    )
                }

                8 -> {
                    docList.addAll(GlobalAllLivedata.instance.getDocInfoList())
                    tempList = ZipDataManager.getOfdInfos(docList)
                    LogUtils.w(
                        "devuserTAG",
                        "tempList getOfdInfos：" + tempList.size
                    )
                }

                9 -> {
                    docList.addAll(GlobalAllLivedata.instance.getDocInfoList())
                    tempList = ZipDataManager.getOtherInfos(docList)
                    LogUtils.w(
                        "devuserTAG",
                        "tempList getOtherInfos：" + tempList.size
                    )
                }
            }
            // A pos outside 0 through 9 matches no branch, so the empty tempList from above is
            // emitted and the list is cleared.
            emitter.onNext(tempList)
        })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tempList ->
                LogUtils.w("devuserTAG", "tempList result：" + tempList.size)
                adapter.updateList(tempList, true)
            }
    }

    /**
     * Maps each entry to its imgPath in the same order; an empty selection gives an empty list.
     */
    private fun getPathList(valueList: List<DocFileInfo>): ArrayList<String> {
        val list = ArrayList<String>()
        for (info in valueList) {
            list.add(
                info.imgPath
            )
        }
        return list
    }
}
