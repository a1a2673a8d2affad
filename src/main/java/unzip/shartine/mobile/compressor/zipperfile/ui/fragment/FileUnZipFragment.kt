/*
 * Lists what is inside PathUtils.un7zipDir, newest first, lets the user check entries, and sends
 * each bottom-bar action (zip, unzip, copy, share, delete, rename) to another screen or dialog.
 * initView reads the directory into docInfoList and hands it to AdapterImageRecovered. OnChecked
 * shows the bottom bar while anything is checked. onClick checks storage permission first, then
 * setStoragePermission picks the action by view id. onResume clears all checks, subscribes to
 * RxBus MyEvent so any event clears the selection again, and empties PathUtils.tempDir.
 * onCreateView must run before onResume or any click, because it creates the lateinit adapter they
 * all use.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.fragment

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

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.Serializable

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.common.AdapterImageRecovered
import unzip.shartine.mobile.compressor.zipperfile.base.BaseFragment
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.MyEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreBean
import unzip.shartine.mobile.compressor.zipperfile.command.InsertAdManager
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ResultDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.SplitDialog
import unzip.shartine.mobile.compressor.zipperfile.model.PathUtils
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.UnzipSetActivity
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.FileZipActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.unzip.UnZipRecordActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.FileManageContract
import unzip.shartine.mobile.compressor.zipperfile.ui.presenter.FileManagePresenter
import unzip.shartine.mobile.compressor.zipperfile.util.FileUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.widget.RecycleViewDivider

class
FileUnZipFragment : BaseFragment<FileManagePresenter>(),
    FileManageContract.FileManageView,
    View.OnClickListener,
    AdapterImageRecovered.ClickItemFileSavedCallBack {

    // Creates the presenter only when none exists, so repeated calls keep the same instance.
    public override fun setPresenter() {
        if (presenter == null) {
            presenter = FileManagePresenter()
        }
    }

    override fun showToast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    private lateinit var rvList: RecyclerView
    private lateinit var adapter: AdapterImageRecovered
    // Backing list for the adapter. Rename and delete replace it with a new list rather than
    // editing it, so each change must be followed by adapter.updateDate to keep the field and the
    // adapter in step.
    private var docInfoList = ArrayList<RestoreBean>()

    // Holds the RxBus subscription made in onResume, so the next resume can dispose of it before
    // subscribing again.
    private var disposable: Disposable? = null

    // Directory whose direct children are listed. It is read once, when the fragment is
    // constructed.
    private var fileDir = PathUtils.un7zipDir

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        val rootView = inflater.inflate(viewId, container, false)
        initView(rootView)
        return rootView
    }

    override fun getViewId(): Int {
        return R.layout.fragment_file_un_zip
    }

    private fun initView(contentView: View) {
        contentView.findViewById<View>(R.id.banner).setOnClickListener(this)

        // This id comes from unzip.shartine.mobile.R, not from the R class used for the other
        // views.
        rvList = contentView.findViewById(unzip.shartine.mobile.R.id.rv_list)

        // The directory is read from disk only here and after a successful rename. onResume only
        // hands the existing list back to the adapter.
        docInfoList.addAll(getGetAllFileSaved())
        adapter = AdapterImageRecovered(docInfoList, requireContext())
        adapter.setCallBack(this)

        // A grid with a span of 1 lays items out as a single-column list.
        val manager = GridLayoutManager(activity, 1)
        rvList.addItemDecoration(RecycleViewDivider(requireContext(), LinearLayoutManager.HORIZONTAL))

        rvList.itemAnimator = DefaultItemAnimator()
        rvList.layoutManager = manager
        rvList.adapter = adapter

        val dirText = contentView.findViewById<TextView>(R.id.tishi)
        val tishi = "文件路径：" + PathUtils.un7zipDir

        dirText.text = tishi

        // The unzip action is made visible every time the view is built.
        contentView.findViewById<View>(R.id.re_un_zip).visibility = View.VISIBLE
    }

    // True from onResume until onStop. It gates the RxBus handler so that events arriving while
    // the fragment is stopped do not touch its views. onPause does not clear it.
    private var isRunning = false

    override fun onResume() {
        super.onResume()
        isRunning = true
        // Every bean becomes unchecked, so the bottom bar is hidden to match an empty selection.
        setListStatus()
        requireView().findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE

        // Passes the list back so the adapter sees the cleared check flags.
        adapter.updateDate(docInfoList)

        // Without this dispose, each resume would add one more live subscriber, and a single event
        // would reset the view several times.
        disposable?.dispose()
        disposable = RxBus.getInstance()
            .toFlowable(MyEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Any MyEvent resets the selection, whatever it carries.
                if (isRunning) {
                    setListStatus()
                    adapter.showSelectIcon(false, false)
                    requireView().findViewById<LinearLayout>(R.id.ll_bottom_root).visibility =
                        View.GONE
                }
            }

        // The temp directory is emptied on every resume.
        clearDir()
    }

    override fun onStop() {
        super.onStop()
        isRunning = false
    }

    override fun onPause() {
        super.onPause()
        // Only clears the check flags. The adapter and the bottom bar are not refreshed until the
        // next onResume.
        setListStatus()
    }

    private fun setListStatus() {
        for (info in docInfoList) {
            info.isChecked = false
        }
    }

    // Each action has an outer RelativeLayout and an inner ImageButton. Both are sent to the same
    // onClick, so tapping either one reaches the same branch in setStoragePermission. The banner
    // is wired separately in initView.
    override fun init() {
        requireView().findViewById<RelativeLayout>(R.id.re_zip).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.zip).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_copy).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.copy).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_share).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.share).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_delete).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.delete).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_replace).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.replace).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_un_zip).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.un_zip).setOnClickListener(this)


    }

    // Acts only when overtakeClickInterval() returns true. With both read and write storage
    // granted, the view id is dispatched straight away. Otherwise, if MMKVCache.isRequestOne is
    // set, the user is told to enable the permission in settings; if not, an explanation dialog
    // asks before requesting it. The banner also goes through this check.
    override fun onClick(view: View) {
        if (overtakeClickInterval()) {
            if (XXPermissions.isGranted(requireContext(), Permission.READ_EXTERNAL_STORAGE)
                && XXPermissions.isGranted(requireContext(), Permission.WRITE_EXTERNAL_STORAGE)
            ) {
                setStoragePermission(true, view.id)
            } else {
                if (MMKVCache.isRequestOne) {
                    showResultDialog()
                } else showPermissionDialog(view.id)
            }
        }
    }

    private fun showResultDialog() {
        // Any exception while building or showing the dialog is caught and printed, so a failed
        // dialog does not end the click handling with a crash.
        try {
            val dialog = ResultDialog(
                requireContext(),
                "您没有同意获取该功能所必须得存储权限，导致该功能无法正常使用。请前往手机设置开启本应用所需的存储权限吧！"
            )
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnDialogClickListener(object : ResultDialog.OnClickListener {
                override fun determine() {
                    dialog.dismiss()
                }
            })
            dialog.showView()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Shown when the chosen item is part of a split archive but not its first part. Its only
    // button dismisses it.
    private fun showSplitZipDialog() {
        val dialog = SplitDialog(requireContext(), "", "")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : SplitDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }


    // Despite its name, this method dispatches actions by view id and does nothing when
    // isStorageRequestOne is false. Almost every branch rereads the adapter's checked beans and
    // stops with a toast when none are checked. The banner branch is the exception and checks
    // nothing.
    override fun setStoragePermission(isStorageRequestOne: Boolean, position: Int) {
        if (isStorageRequestOne) {
            when (position) {
                R.id.re_zip, R.id.zip -> {
                    val checkedFiles = adapter.getAllCheckedFile()
                    if (checkedFiles.isEmpty()) {
                        Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                        return
                    }

                    val intent = Intent(requireContext(), ZipFileSetActivity::class.java)
                    // The receiving activity reads the paths under the key ZIP_FILE_LIST.
                    // ArrayList already implements Serializable, so the cast only picks the
                    // putExtra overload.
                    intent.putExtra("ZIP_FILE_LIST", getPathList(checkedFiles) as Serializable)
                    startActivity(intent)
                }

                R.id.re_un_zip, R.id.un_zip -> {
                    val checkedFiles = adapter.getAllCheckedFile()
                    if (checkedFiles.isEmpty()) {
                        Toast.makeText(requireContext(), "请先选择要解压的文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Unzip accepts exactly one checked item, so the loop below runs once.
                    if (checkedFiles.size > 1) {
                        Toast.makeText(requireContext(), "请先选择一个压缩包进行解压", Toast.LENGTH_SHORT).show()
                        return
                    }
                    for (bean in checkedFiles) {
                        if (!ImageLeiUtil.isZipFile(bean.file.path)) {
                            Toast.makeText(requireContext(), "不是压缩包，无法解压", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // For split archives, only the first part may be unzipped. Any other part
                        // opens the split dialog instead of the unzip screen.
                        if (ImageLeiUtil.isSplitZipFile(bean.file.path)
                            && !ImageLeiUtil.isSplitFirstPart(bean.file.path)
                        ) {
                            showSplitZipDialog()
                            return
                        }
                    }

                    val intent = Intent(requireContext(), UnzipSetActivity::class.java)
                    intent.putExtra("UNZIP_FILE_LIST", getPathList(checkedFiles) as Serializable)
                    startActivity(intent)
                }

                R.id.re_share, R.id.share -> {
                    val checkedFiles = adapter.getAllCheckedFile()
                    if (checkedFiles.isEmpty()) {
                        Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Sharing only shows a toast when something is checked. No share intent is
                    // started.
                    Toast.makeText(requireContext(), "请分享文件夹内的文件", Toast.LENGTH_SHORT).show()
                }

                R.id.re_delete, R.id.delete -> {
                    val checkedFiles = adapter.getAllCheckedFile()
                    if (checkedFiles.isEmpty()) {
                        Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    showDeleteDialog()
                }

                R.id.copy, R.id.re_copy -> {
                    //文件选择
                    val checkedFiles = adapter.getAllCheckedFile()
                    if (checkedFiles.isEmpty()) {
                        Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val intent = Intent(requireContext(), BrowseSdcardActivity::class.java)
                    intent.putExtra("COPY_FILE_LIST", getPathList(checkedFiles) as Serializable)
                    startActivity(intent)

                    // The copy ad is requested right after the browse screen is started.
                    InsertAdManager.instance.showAdCopy(requireActivity())
                }
                R.id.banner -> {
                    val intent = Intent(requireContext(), FileZipActivity::class.java)
                    startActivity(intent)
                }

                R.id.re_replace, R.id.replace -> {
                    val checkedFiles = adapter.getAllCheckedFile()
                    if (checkedFiles.isEmpty()) {
                        Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (checkedFiles.size > 1) {
                        Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The dialog is given the current name, and the callback receives the new name
                    // as it. The callback reads the checked file from the adapter again instead of
                    // using checkedFiles. The target stays in the same parent folder; if the
                    // target already exists, nothing is renamed. If renameTo returns false,
                    // nothing is shown. On success, the list is rebuilt from disk, so every bean
                    // comes back unchecked.
                    DialogUtils.showSharedDialog(requireActivity(), checkedFiles[0].file.name) {
                        val oldFile = adapter.getAllCheckedFile()[0].file
                        Log.w("leizhiliang", "oldName =" + oldFile.path)
                        val tempPath = File(oldFile.parent, it).path
                        Log.w("leizhiliang", "tempFilePath =" + tempPath)
                        val tempFile = File(tempPath)
                        if (tempFile.exists()) {
                            Toast.makeText(requireContext(), "文件已存在", Toast.LENGTH_SHORT).show()
                            return@showSharedDialog
                        }
                        val isOk = oldFile.renameTo(tempFile)
                        if (isOk) {
                            Toast.makeText(requireContext(), "重命名成功", Toast.LENGTH_SHORT).show()
                            docInfoList = getGetAllFileSaved()
                            adapter.updateDate(docInfoList)
                        }
                    }
                }

            }
        }

    }

    // On confirm, the presenter is given the clicked view id so the permission result can be sent
    // back to the matching action.
    private fun showPermissionDialog(position: Int) {
        val dialog = RecoverDialog(
            requireContext(),
            "您当前使用的功能需要存储权限主要用于扫描并呈现出您需要查找的内容，若拒绝该权限将无法正常使用哦",
            "取消",
            "好的"
        )
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
                presenter.requestStoragePermission(position, requireActivity())
            }

            override fun cancel() {
                dialog.dismiss()
            }

        })
        dialog.showView()
    }

    // Deletes whatever is checked at the moment of confirming, not at the moment the dialog
    // opened.
    private fun showDeleteDialog() {
        val dialog = RecoverDialog(requireContext(), "确定要删除文件吗？", "取消", "确认")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
                deleteSelectedItem(adapter.getAllCheckedFile())
            }

            override fun cancel() {
                dialog.dismiss()
            }

        })
        dialog.showView()
    }

    // Files are deleted on a background thread, while the list is filtered right away on the
    // calling thread without waiting for the result. Entries therefore leave the list even if
    // deletion fails. Example: five items with two checked leave a new three-item list.
    internal fun deleteSelectedItem(imageInfoList: List<RestoreBean>) {
        InsertAdManager.instance.showAdDelete(requireActivity())

        Thread {
            for (bean in imageInfoList) {
                val flag = FileUtil.deleteDirectory(File(bean.file.path))
                Log.w("leizhiliang", "flag =$flag")
            }
        }.start()

        val allFile = adapter.allFile
        docInfoList = java.util.ArrayList(allFile.filter { fileInfo -> !fileInfo.isChecked })
        adapter.updateDate(docInfoList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 11 runs the dispatch again for selectedResId.
        if (requestCode == 11) {
            setStoragePermission(true, selectedResId)
        }
    }

    // Read only by onActivityResult.
    private var selectedResId = 0

    companion object {

        /**
         * Attaches an empty Bundle; the fragment reads no arguments.
         */
        fun newInstance(): FileUnZipFragment {
            val args = Bundle()
            val fragment = FileUnZipFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Wraps each direct child (file or folder) in an unchecked RestoreBean. If listFiles returns
    // null, for example when the directory is missing, the result is an empty list.
    private fun getGetAllFileSaved(): ArrayList<RestoreBean> {
        val fileList = ArrayList<RestoreBean>()
        val folder = File(fileDir)
        val children = folder.listFiles()
        if (children != null) {
            for (file in children) {
                fileList.add(RestoreBean(file, false))
            }
        }

        //依据文件修改时间倒序,新的在顶，旧的在最底边
        if (fileList.isNotEmpty()) {
            // Sorts by modification time, newest first. Example: times 100, 300 and 200 become
            // 300, 200, 100.
            fileList.sortWith { o1, o2 -> o2.file.lastModified().compareTo(o1.file.lastModified()) }
        }

        return fileList
    }

    // Opens the record screen for the tapped path. Request code 100 is not handled in
    // onActivityResult.
    override fun clickViewFile(path: String) {
        val intent = Intent(requireContext(), UnZipRecordActivity::class.java)
        intent.putExtra("key_path", path)
        startActivityForResult(intent, 100)


    }

    // Counts the checked items through the adapter instead of using imageInfo, so the bar shows
    // exactly when at least one item is checked.
    override fun OnChecked(imageInfo: RestoreBean, i: Int) {
        if (adapter.getAllCheckedFile().size >= 1) {
            requireView().findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE
        }
    }


    // Converts beans to path strings in the same order, for the intent extras.
    private fun getPathList(valueList: List<RestoreBean>): ArrayList<String> {
        val list = ArrayList<String>()
        for (bean in valueList) {
            list.add(bean.file.path)
        }
        return list
    }

    // Deletes the direct children of the temp directory and ignores each result. File.delete fails
    // on a non-empty subfolder, so such folders remain.
    private fun clearDir() {
        val dir = File(PathUtils.tempDir)
        if (dir.isDirectory) {
            val files = dir.listFiles()
            if (files != null) {
                for (f in files) {
                    f.delete()
                }
            }
        }
    }
}
