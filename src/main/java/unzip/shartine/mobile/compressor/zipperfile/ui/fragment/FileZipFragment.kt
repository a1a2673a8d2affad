/*
 * Lists the entries of the directory from PathUtils.getl7ZipDir(), newest first, and lets the user
 * check rows and then copy, unzip, zip, delete, share or rename them from a bottom bar. initView
 * loads docInfoList, and init() binds that same list to AdapterZipRecovered. The adapter reports
 * each check through OnChecked, which shows the bar while at least one row is checked. Every
 * button click passes through onClick, which checks storage permission and then dispatches by view
 * id in setStoragePermission. onResume and onPause clear the check flags and subscribe to or
 * unsubscribe from MyEvent on RxBus.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.permissions.XXPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.Serializable

import unzip.shartine.mobile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.common.AdapterZipRecovered
import unzip.shartine.mobile.compressor.zipperfile.base.BaseFragment
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.MyEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreBean
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.command.InsertAdManager
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ResultDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.SplitDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.compressor.zipperfile.model.PathUtils
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.UnzipSetActivity
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.ZipListActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.FileManageContract
import unzip.shartine.mobile.compressor.zipperfile.ui.presenter.FileManagePresenter
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil
import unzip.shartine.mobile.compressor.zipperfile.widget.RecycleViewDivider

class FileZipFragment : BaseFragment<FileManagePresenter>(), FileManageContract.FileManageView, View.OnClickListener, AdapterZipRecovered.ClickItemFileSavedCallBack {

    /**
     * Read once when the fragment is constructed; getGetAllFileSaved lists this directory and
     * initView shows it in the header text.
     */
    private val fileDir = PathUtils.getl7ZipDir()
    /**
     * Created in init(); onResume and every click branch use it, so init() must have run before
     * them.
     */
    lateinit var adapter: AdapterZipRecovered
    /**
     * View id that onActivityResult replays into setStoragePermission for request code 11; a value
     * matching no branch falls into the empty else.
     */
    private var selectedResId = 0
    private var llBottomRoot: LinearLayout? = null
    /**
     * The list instance handed to the adapter; rename replaces one element in place, and
     * deleteSelectedItem swaps in a new list object.
     */
    private var docInfoList: ArrayList<RestoreBean> = ArrayList()
    /**
     * Holds the MyEvent subscription only between onResume and onPause.
     */
    private var disposable: Disposable? = null
    private lateinit var rvList: RecyclerView

    override fun setPresenter() {
        if (presenter == null) presenter = FileManagePresenter()
    }

    /**
     * 提示信息
     *
     * @param msg
     */
    override fun showToast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun getViewId(): Int {
        return R.layout.fragment_file_zip
    }

    /**
     * initView runs here, so rvList and docInfoList are ready before init() binds the adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mRootView = inflater.inflate(viewId, container, false)
        initView(mRootView)
        return mRootView
    }

    private fun initView(view: View) {
        llBottomRoot = view.findViewById(R.id.ll_bottom_root)
        view.findViewById<TextView>(R.id.tishi123).text = "文件路径：" + PathUtils.getl7ZipDir()
        view.findViewById<View>(R.id.banner).setOnClickListener(this)
        rvList = view.findViewById(R.id.rv_list)
        // addAll appends to the existing field instead of replacing it.
        docInfoList.addAll(getGetAllFileSaved())
        view.findViewById<View>(R.id.re_zip).visibility = View.VISIBLE
    }

    override fun init() {
        // The adapter receives the same list object that the fragment later clears and updates.
        adapter = AdapterZipRecovered(docInfoList, requireContext())
        adapter.setCallBack(this)
        // A grid with a span count of 1 lays the rows out as a single column.
        val gridLayoutManager = GridLayoutManager(activity, 1)
        rvList.addItemDecoration(RecycleViewDivider(requireContext(), LinearLayoutManager.HORIZONTAL))
        rvList.itemAnimator = DefaultItemAnimator()
        rvList.layoutManager = gridLayoutManager
        rvList.adapter = adapter
        adapter.updateDate(docInfoList)

        // Each action has both a row container and an icon button; both route to onClick, and each
        // pair shares one branch in setStoragePermission.
        view!!.findViewById<RelativeLayout>(R.id.re_un_zip).setOnClickListener(this)
        view!!.findViewById<ImageButton>(R.id.un_zip).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.re_copy).setOnClickListener(this)
        view!!.findViewById<ImageButton>(R.id.copy).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.re_share).setOnClickListener(this)
        view!!.findViewById<ImageButton>(R.id.share).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.re_delete).setOnClickListener(this)
        view!!.findViewById<ImageButton>(R.id.delete).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.re_replace).setOnClickListener(this)
        view!!.findViewById<ImageButton>(R.id.replace).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.re_zip).setOnClickListener(this)
        view!!.findViewById<ImageButton>(R.id.zip).setOnClickListener(this)
    }

    /**
     * Selection is reset on every resume, so the bar is hidden and the adapter is refreshed to
     * drop stale check marks left by activities started from here.
     */
    override fun onResume() {
        super.onResume()
        setListStatus()
        llBottomRoot?.visibility = View.GONE
        adapter.updateDate(docInfoList)
        // Delivered on the main thread because the handler touches views; each MyEvent clears
        // flags, hides the selection icons and hides the bar.
        disposable = RxBus.getInstance().toFlowable(MyEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            setListStatus()
            adapter.showSelectIcon(false, false)
            llBottomRoot?.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        setListStatus()
        // Disposing here means events posted while paused are not handled; nulling lets the next
        // onResume subscribe again.
        disposable?.dispose()
        disposable = null
    }

    /**
     * Only flips flags; callers must refresh the adapter themselves for the change to show.
     */
    private fun setListStatus() {
        for (photoInfo in docInfoList) {
            photoInfo.isChecked = false
        }
    }

    override fun onClick(v: View) {
        // Clicks are ignored unless overtakeClickInterval() returns true; both read and write
        // storage permission must be granted to dispatch directly.
        if (overtakeClickInterval()) {
            if (XXPermissions.isGranted(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) && XXPermissions.isGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                setStoragePermission(true, v.id)
            } else {
                // When MMKVCache.isRequestOne is false the explanation dialog is shown, and from
                // there the presenter can request permission; otherwise only the plain notice
                // appears.
                if (!MMKVCache.isRequestOne) {
                    showPermissionDialog(v.id)
                } else {
                    showResultDialog() //普通提示
                }
            }
        }
    }

    /**
     * 普通提示框
     */
    private fun showResultDialog() {
        // Any exception while building or showing the dialog is printed and not rethrown.
        try {
            val mDialog = ResultDialog(requireContext(), "您没有同意获取该功能所必须得存储权限，导致该功能无法正常使用。请前往手机设置开启本应用所需的存储权限吧！")
            mDialog!!.setCanceledOnTouchOutside(false)
            mDialog.setOnDialogClickListener(object : ResultDialog.OnClickListener {
                override fun determine() {
                    mDialog.dismiss()
                }
            })
            mDialog.showView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shown when the checked archive is a split part other than the first; both text arguments are
     * empty strings.
     */
    private fun showSplitZipDialog() {
        val mRecoverDialog = SplitDialog(requireContext(),"","")
        mRecoverDialog.setCanceledOnTouchOutside(false)
        mRecoverDialog.setOnDialogClickListener(object : SplitDialog.OnClickListener {
            override fun determine() {
                mRecoverDialog.dismiss()
            }
        })
        mRecoverDialog.showView()
    }


    /**
     * Does nothing when ifSuccess is false. Every branch except the banner first requires at least
     * one checked file; unzip and rename also require exactly one, so checking two files for unzip
     * only shows a toast and returns.
     */
    override fun setStoragePermission(ifSuccess: Boolean, viewId: Int) {
        if (ifSuccess) {
            when (viewId) {
                R.id.copy, R.id.re_copy -> {
                    if (adapter.getAllCheckedFile().isEmpty()) {
                        Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The copy ad is shown before the target browser opens.
                    InsertAdManager.instance.showAdCopy(requireActivity())
                    val intent = Intent(requireContext(), BrowseSdcardActivity::class.java)
                    // The cast picks the Serializable overload of putExtra, and the receiver reads
                    // the paths under this key.
                    intent.putExtra("COPY_FILE_LIST", getPathList(adapter.getAllCheckedFile()) as Serializable)
                    startActivity(intent)
                }
                R.id.un_zip, R.id.re_un_zip -> {
                    if (adapter.getAllCheckedFile().isEmpty()) {
                        Toast.makeText(requireContext(), "请先选择要解压的文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (adapter.getAllCheckedFile().size > 1) {
                        Toast.makeText(requireContext(), "请先选择一个压缩包进行解压", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Runs once at most, since exactly one file is checked here.
                    for (record in adapter.getAllCheckedFile()) {
                        if (!ImageLeiUtil.isZipFile(record.file.path)) {
                            Toast.makeText(requireContext(), "不是压缩包，无法解压", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // A split archive is accepted only when it is the first part; any other
                        // part opens the split dialog instead of the unzip screen.
                        if (ImageLeiUtil.isSplitZipFile(record.file.path) && !ImageLeiUtil.isSplitFirstPart(record.file.path)) {
                            showSplitZipDialog()
                            return
                        }
                    }

                    val intent = Intent(requireContext(), UnzipSetActivity::class.java)
                    intent.putExtra("UNZIP_FILE_LIST", getPathList(adapter.getAllCheckedFile()) as Serializable)
                    startActivity(intent)
                }
                R.id.re_zip, R.id.zip -> {
                    if (adapter.getAllCheckedFile().isEmpty()) {
                        Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val intent = Intent(requireContext(), ZipFileSetActivity::class.java)
                    intent.putExtra("ZIP_FILE_LIST", getPathList(adapter.getAllCheckedFile()) as Serializable)
                    startActivity(intent)
                }
                R.id.delete, R.id.re_delete -> {
                    if (adapter.getAllCheckedFile().isEmpty()) {
                        Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    showDeleteDialog()
                }
                R.id.re_share, R.id.share -> {
                    if (adapter.getAllCheckedFile().isEmpty()) {
                        Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    shareFileList() //分享。
                    // The share ad runs after the share chooser is launched, and also when
                    // shareFileList only shows a toast.
                    InsertAdManager.instance.showAdShare(requireActivity())
                }
                R.id.re_replace, R.id.replace -> {
                    if (adapter.getAllCheckedFile().isEmpty()) {
                        Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (adapter.getAllCheckedFile().size > 1) {
                        Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The new path joins the old file's directory with the entered
                    // name, so /sdcard/a/x.zip with "y.zip" becomes /sdcard/a/y.zip. An existing
                    // target aborts, and a failed renameTo shows no message.
                    DialogUtils.showSharedDialog(requireActivity() as Activity, adapter.getAllCheckedFile()[0].file.name) { name ->
                        val file: File? = adapter.getAllCheckedFile()[0].file
                        Log.w("devlog", "oldName =" + file?.path)
                        val tempFilePath: String? = File(file?.parent, name).path
                        Log.w("devlog", "tempFilePath =$tempFilePath")
                        val newFileName = tempFilePath?.let { File(it) }
                        if (newFileName != null) {
                            if (newFileName.exists()) {
                                Toast.makeText(requireContext(), "文件已存在", Toast.LENGTH_SHORT).show()
                                return@showSharedDialog
                            }
                        }
                        if (newFileName != null) {
                            if (file!!.renameTo(newFileName)) {
                                // Looked up by the old path; the element is replaced at the same
                                // index, so the row keeps its position.
                                val index = docInfoList.indexOfFirst { it.file.path == file.path }
                                if (index >= 0) docInfoList[index] = RestoreBean(newFileName, true)
                                adapter.updateDate(docInfoList)
                                Toast.makeText(requireContext(), "重命名成功", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                R.id.banner -> {
                    // Opening the list screen and clearing selections run independently; the
                    // thread resets isSelect on all six GlobalAllLivedata lists off the main
                    // thread.
                    startActivity(Intent(requireContext(), ZipListActivity::class.java))
                    Thread(Runnable {
                        for (moreInfo in GlobalAllLivedata.instance.getPhotoInfoList())
                            moreInfo.isSelect = false
                        for (moreInfo in GlobalAllLivedata.instance.getVideoInfoList())
                            moreInfo.isSelect = false
                        for (moreInfo in GlobalAllLivedata.instance.getDocInfoList())
                            moreInfo.isSelect = false
                        for (moreInfo in GlobalAllLivedata.instance.getQQFileInfoList())
                            moreInfo.isSelect = false
                        for (moreInfo in GlobalAllLivedata.instance.getWechatFileInfoList())
                            moreInfo.isSelect = false
                        for (moreInfo in GlobalAllLivedata.instance.getAudioInfoList())
                            moreInfo.isSelect = false
                    }).start()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Sharing works for exactly one file; more than one, or none, only shows a toast.
     */
    private fun shareFileList() {
        val shareList = adapter.getAllCheckedFile()
        if(shareList.size>1){
            Toast.makeText(requireContext(), "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        }else if (shareList.isNotEmpty()) {
            // The authority is the package name plus ".provider", which must match the
            // FileProvider declared for the app, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(requireContext(), requireActivity().applicationContext?.packageName + ".provider", File(shareList[0].file.path))
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = OpenFileUtil.getStrType(shareList[0].file.path)
            // Lets the receiving app read the content URI without storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)//设置intent的data和Type属性。
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(intent, "share"))
            // Posted after the chooser is started, whatever the user then picks.
            RxBus.getInstance().post(RestoreUpEvent(false, 0))
        } else {
            Toast.makeText(requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 删除对话框。
     */
    private fun showDeleteDialog() {
        val mRecoverDialog = RecoverDialog(requireContext(), "确定要删除文件吗？", "取消", "确认")
        mRecoverDialog.setCanceledOnTouchOutside(false)
        mRecoverDialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                mRecoverDialog.dismiss()
                // The checked files are read when the user confirms, not when the dialog opens.
                deleteSelectedItem(adapter.getAllCheckedFile())
            }

            override fun cancel() {
                mRecoverDialog.dismiss()
            }
        })
        mRecoverDialog.showView()
    }

    /**
     * 具体删除方法。
     *
     * @param imageInfoList 集合
     */
    internal fun deleteSelectedItem(imageInfoList: List<RestoreBean>) {
        // The delete ad is shown before any file is removed.
        InsertAdManager.instance.showAdDelete(requireActivity())
        for (record in imageInfoList) {
            val fd = File(record.file.path)
            // A file that fails to delete and still exists is unchecked so it stays in the list;
            // one that is gone is removed from the list even if delete returned false.
            if (!fd.delete() && fd.exists()) record.isChecked = false
        }
        // The list is rebuilt from adapter.allFile by keeping unchecked rows; a row whose delete
        // failed was unchecked above and stays in the list.
        val allFile = adapter.allFile
        val docFileInfoTemp = ArrayList<RestoreBean>()
        for (hiddenFileInfo in allFile) {
            if (!hiddenFileInfo.isChecked) {
                docFileInfoTemp.add(hiddenFileInfo)
            }
        }
        // Replaces the field with a new list object, so the adapter is given the new instance.
        docInfoList = docFileInfoTemp
        adapter.updateDate(docInfoList)
    }


    /**
     * Confirming passes the clicked view id along with the permission request, so the original
     * action can resume afterwards.
     */
    private fun showPermissionDialog(viewId: Int) {
        val mRecoverDialog = RecoverDialog(requireContext(), "您当前使用的功能需要存储权限主要用于扫描并呈现出您需要查找的内容，若拒绝该权限将无法正常使用哦", "取消","好的")
        mRecoverDialog.setCanceledOnTouchOutside(false)
        mRecoverDialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                mRecoverDialog.dismiss()
                presenter!!.requestStoragePermission(viewId, requireActivity())
            }

            override fun cancel() {
                mRecoverDialog.dismiss()
            }
        })
        mRecoverDialog.showView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 11 is handled; it replays the stored selectedResId as a granted click.
        if (requestCode == 11) {
            setStoragePermission(true, selectedResId)
        }
    }

    /**
     * 得到所有的文档文件，按修改时间从新到旧排序
     */
    private fun getGetAllFileSaved(): ArrayList<RestoreBean> {
        val fileList: ArrayList<RestoreBean> = ArrayList<RestoreBean>()
        // listFiles returns null when the directory is missing or unreadable, which yields an
        // empty list; subdirectories are listed as well as files.
        val fd = File(fileDir).listFiles()
        if (fd != null) {
            for (f in fd) {
                fileList.add(RestoreBean(f,false))
            }
        }
        if (!fileList.isEmpty()) {
            // Comparing f2 to f1 sorts descending: files modified at 200 and 100 come out in the
            // order 200, then 100.
            fileList.sortWith(java.util.Comparator { f1, f2 ->
                java.lang.Long.valueOf(f2.file.lastModified()).compareTo(f1.file.lastModified())
            })
        }
        return fileList
    }

    /**
     * The arguments are ignored; the checked count is read back from the adapter, so unchecking
     * the last row gives size 0 and hides the bar.
     */
    override fun OnChecked(imageInfo: RestoreBean, position: Int) {
        if (adapter.getAllCheckedFile().size >= 1) {
            llBottomRoot?.visibility = View.VISIBLE
        } else {
            llBottomRoot?.visibility = View.GONE
        }
    }

    override fun clickViewFile(path: String) {

    }

    /**
     * Keeps the order of the input, so the receiving screen sees the paths in selection order.
     */
    private fun getPathList(valueList: List<RestoreBean>): ArrayList<String> {
        val pathList = java.util.ArrayList<String>()
        for (record in valueList) {
            pathList.add(record.file.path)
        }
        return pathList
    }

    companion object {
        /**
         * Attaches an empty arguments bundle; the fragment reads nothing from it.
         */
        fun newInstance(): FileZipFragment {
            val args = Bundle()
            val fragment = FileZipFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
