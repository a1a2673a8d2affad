/*
 * Shows the document files found for QQ or WeChat as collapsible groups, lets the user tick files,
 * and runs zip, copy, share, delete or rename on the ticked files from a bottom bar. The fragment
 * has to be set up in order. onCreateView builds the adapter, onActivityCreated subscribes to
 * RxBus and wires the bar, and onResume loads the groups for the chosen source and clears every
 * selection. Selection changes and lifecycle pauses are reported outward as RestoreUpEvent.
 * Incoming RestoreDownEvent commands are acted on only while isShow is true, and the subscription
 * is disposed in onDestroyView.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.tecent.qq_and_wechat

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.Serializable

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.manage.DocFileAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreDownEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.command.InsertAdManager
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScaningDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.TencentQQInfoLiveData
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.TencentWechatLiveData
import unzip.shartine.mobile.compressor.zipperfile.office.OfficeViewerActivity
import unzip.shartine.mobile.compressor.zipperfile.office.PdfViewerActivity
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

class FragmentAppDoc : Fragment(), DocAdapterCallback, View.OnClickListener {
    private lateinit var rvList: RecyclerView
    lateinit var adapter: DocFileAdapter
    private var scaningDialog: ScaningDialog? = null
    private var isEditable = false;//编辑模式
    /**
     * Read from the "type" argument in initViews; onResume uses it to choose between the QQ and
     * WeChat data holders.
     */
    private var type = 0
    /**
     * Groups currently shown by the adapter; replaced on each resume and after a delete, and
     * counted by getAllCount.
     */
    private var docInfoList = ArrayList<DocExpandableGroupEntity>()
    /**
     * RxBus subscription made in onActivityCreated; onDestroyView disposes it so events stop
     * reaching a fragment with no view.
     */
    private var disposable: Disposable? = null
    /**
     * True between onResume and onPause/onStop; while false, RestoreDownEvent commands are
     * ignored.
     */
    private var isShow: Boolean = false
    private lateinit var mIntent: Intent
    private var timestamp = System.currentTimeMillis()


    companion object {
        @JvmStatic
        fun newInstance(type: Int): FragmentAppDoc {
            val fragment = FragmentAppDoc()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is not attached here (false) because the fragment manager adds the
        // returned root itself.
        val root = inflater.inflate(R.layout.fragment_doc_app, container, false)
        // The adapter is created here, before onActivityCreated and onResume touch the lateinit
        // field.
        initViews(root)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 还原事件
        disposable = RxBus.getInstance().toFlowable(RestoreDownEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (isShow) {
                    // Case 0 clears every selection, passes true as the second flag and shows the
                    // bar. Case 1 clears, passes false and hides the bar. Case 2 selects
                    // everything, shows the bar and reports the total. Case 3 clears, keeps true,
                    // hides the bar and reports zero.
                    when (event.operate) {
                        0 -> {
                            adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                            requireView().findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
                        }
                        1 -> {
                            adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
                            view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.GONE
                        }
                        2 -> {
                            adapter.updateListAll(getEditInfos(docInfoList, true), true, true)
                            requireView().findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
                            // getAllCount counts every child in docInfoList, so groups of 3 and 2
                            // files report 5.
                            RxBus.getInstance().post(
                                RestoreUpEvent(
                                    false,
                                    getAllCount()
                                )
                            )
                        }
                        3 -> {
                            adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                            view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.GONE
                            RxBus.getInstance().post(RestoreUpEvent(false, 0))
                        }
                    }
                }
            }

        // BottomView
        requireView().findViewById<RelativeLayout>(R.id.re_zip).setOnClickListener(this)
        // Each action has a container and an icon with the same listener, so tapping either
        // reaches the same onClick branch.
        requireView().findViewById<ImageButton>(R.id.zip).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_copy).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.copy).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_share).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.share).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_delete).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.delete).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_replace).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.replace).setOnClickListener(this)

        initData()
    }

    private fun initViews(root: View) {
        //来源：0 为 QQ，其他为微信
        arguments?.run {
            // Bundle.getInt returns 0 when the key is missing, so a fragment made without
            // newInstance shows QQ files.
            type = this.getInt("type")
        }
        rvList = root.findViewById<RecyclerView>(unzip.shartine.mobile.R.id.rv_list)
        // Starts empty; onResume supplies the real groups.
        adapter = DocFileAdapter(requireContext(), ArrayList())
        adapter.setAdapterDelegate(this)
        val gridLayoutManager =
            GroupedGridLayoutManager(requireContext(), 1, adapter)
        rvList.layoutManager = gridLayoutManager
        //分组头点击
        adapter.setOnHeaderClickListener { adapter, holder, position ->
            val docAdapter = adapter as DocFileAdapter
            // Tapping a group header toggles that group between expanded and collapsed.
            if (docAdapter.isExpand(position)) {
                docAdapter.collapseGroup(position)
            } else {
                docAdapter.expandGroup(position)
            }
        }
        rvList.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Set before the list is loaded so RxBus commands are handled from now on.
        isShow = true
        view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.GONE
        docInfoList = ArrayList()
        // Reloaded on every resume, so files changed elsewhere appear when the user returns.
        docInfoList =
            if (type == 0) TencentQQInfoLiveData.getInstance().fileQQInfoList else TencentWechatLiveData.getInstance().fileWechatInfoList
        // getEditInfos(…, false) clears every selection, so a resumed screen always starts with
        // nothing ticked.
        adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
    }

    /**
     * Collects the file paths of the selected items in selection order for the zip and copy
     * screens.
     */
    private fun getPathList(selectedItem: MutableList<DocFileInfo>): ArrayList<String> {
        val list = ArrayList<String>()
        for (i: Int in selectedItem.indices) {
            list.add(selectedItem[i].imgPath)
        }
        return list
    }

    /**
     * Every action first requires at least one selected file; rename also requires exactly one.
     */
    override fun onClick(v: View) {
        when (v.id) {
            unzip.shartine.mobile.R.id.re_zip, unzip.shartine.mobile.R.id.zip -> {
                //获取选中的文件
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // The paths go as a serializable ArrayList under "ZIP_FILE_LIST", the key the zip
                // settings screen receives.
                val intent = Intent(requireContext(), ZipFileSetActivity::class.java)
                intent.putExtra(
                    "ZIP_FILE_LIST",
                    getPathList(adapter.selectedItem) as Serializable
                )
                startActivity(intent)
            }
            unzip.shartine.mobile.R.id.re_copy, unzip.shartine.mobile.R.id.copy -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }

                val intent =
                    Intent(requireContext(), BrowseSdcardActivity::class.java)
                intent.putExtra(
                    "COPY_FILE_LIST",
                    getPathList(adapter.selectedItem) as Serializable
                )
                startActivity(intent)
                // The copy ad is requested after the browse screen has been started.
                InsertAdManager.getInstance().showAdCopy(requireActivity())
            }
            unzip.shartine.mobile.R.id.re_share, unzip.shartine.mobile.R.id.share -> {
                //获取选中的文件
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // The check above keeps an empty selection out; shareFileList itself rejects more
                // than one file.
                shareFileList()
                InsertAdManager.getInstance().showAdShare(requireActivity())
            }
            unzip.shartine.mobile.R.id.re_delete, unzip.shartine.mobile.R.id.delete -> {
                //获取选中的文件
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                showDeleteDialog()
            }
            unzip.shartine.mobile.R.id.re_replace, unzip.shartine.mobile.R.id.replace -> {
                //获取选中的文件
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }

                //获取选中的文件
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }

                //获取选中的文件
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }

                // Rename works on a single path, so a selection of two or more stops here with a
                // message.
                if (adapter.selectedItem.size > 1) {
                    Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                    return
                }

                // The dialog is prefilled with the current file name, and its callback receives
                // the name the user typed.
                DialogUtils.showSharedDialog(
                    requireActivity(),
                    File(adapter.selectedItem[0].imgPath).name
                ) { newName ->
                    val oldName = adapter.selectedItem[0].imgPath
                    val oldFile = File(oldName)
                    Log.w("DocRename", "oldName =$oldName")
                    // Builds the target path by joining the new name to the parent directory.
                    // For example, "/a/x.doc" renamed to "y.doc" becomes "/a/y.doc".
                    val suffixName = File(oldFile.parent, newName).path
                    Log.w("DocRename", "tempFilePath =$suffixName")
                    val tempFile = File(suffixName)
                    // An existing target aborts the rename, so the other file is left
                    // untouched. The return leaves only this dialog callback.
                    if (tempFile.exists()) {
                        Toast.makeText(requireContext(), "文件已存在", Toast.LENGTH_SHORT).show()
                        return@showSharedDialog
                    }
                    // renameTo returns false when the move does not happen; the item then keeps
                    // its old path and no message is shown.
                    if (File(oldName).renameTo(tempFile)) {
                        // The path is updated in place so later zip, share or delete actions use
                        // the renamed file.
                        adapter.selectedItem[0].imgPath = suffixName
                        adapter.notifyDataSetChanged()
                        Toast.makeText(requireContext(), "重命名成功", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared first so commands arriving while paused are ignored; the posted event reports
        // that the page is no longer being edited.
        isShow = false
        RxBus.getInstance().post(RestoreUpEvent(true, 0))
    }

    override fun onStop() {
        super.onStop()
        // Clears selections again when the page is fully hidden, so it returns with nothing
        // ticked.
        adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
        RxBus.getInstance().post(RestoreUpEvent(true, 0))
        isShow = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here pairs with the subscribe in onActivityCreated, so a recreated view
        // subscribes once more.
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    /**
     * Called by the adapter when a file is ticked or unticked; the bar is shown only while
     * something is selected, e.g. two ticked files post RestoreUpEvent(false, 2).
     */
    override fun onChecked(imageInfo: DocFileInfo, isChecked: Int) {
        val recovers = adapter.selectedItem
        if (recovers.isEmpty()) {
            view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.VISIBLE
        }
        RxBus.getInstance().post(RestoreUpEvent(false, recovers.size))
    }

    /**
     * Opens the file in a viewer chosen by its path ending. The match is case-sensitive, and a
     * path with any other ending does nothing.
     */
    override fun onMyLongClick(imageInfo: DocFileInfo, isChecked: Int) {
        val fileOrFileDirPath = imageInfo.imgPath
        if (fileOrFileDirPath.endsWith(".pdf")) {
            mIntent = Intent(requireContext(), PdfViewerActivity::class.java)
            mIntent.putExtra("url", fileOrFileDirPath)
            mIntent.putExtra("type", 1)
            startActivityForResult(mIntent, 202)
        } else if (fileOrFileDirPath.endsWith(".doc") || fileOrFileDirPath.endsWith(".docx") || fileOrFileDirPath.endsWith(
                ".xlsx"
            ) || fileOrFileDirPath.endsWith(".xls") || fileOrFileDirPath.endsWith(".csv") || fileOrFileDirPath.endsWith(
                ".pptx"
            ) || fileOrFileDirPath.endsWith(".ppt") || fileOrFileDirPath.endsWith(".txt")
        ) {
            mIntent = Intent(requireContext(), OfficeViewerActivity::class.java)
            mIntent.putExtra("url", fileOrFileDirPath)
            mIntent.putExtra("type", 1)
            startActivityForResult(mIntent, 202)
        } else if (fileOrFileDirPath.endsWith(".apk")) {
            // OpenFileUtil builds the intent for .apk files, and it is started the same way as the
            // viewers.
            mIntent = OpenFileUtil.getApkFileIntent(fileOrFileDirPath, requireContext())
            startActivityForResult(mIntent, 202)
        }
    }

    /**
     * Rebuilds each group around the same child objects and sets isSelect to checkAll on every
     * child and group. The children belong to the list passed in, so their flags change there too.
     * An empty input returns an empty list.
     */
    private fun getEditInfos(
        list: MutableList<DocExpandableGroupEntity>,
        checkAll: Boolean
    ): ArrayList<DocExpandableGroupEntity> {
        val listInfos = ArrayList<DocExpandableGroupEntity>()
        for (entity in list) {
            val docInfoList = ArrayList<DocFileInfo>()
            for (docInfo in entity.children) {
                docInfo.isSelect = checkAll
                docInfoList.add(docInfo)
            }

            val docExpandableGroupEntity = DocExpandableGroupEntity(
                entity.header,
                true, docInfoList
            )
            docExpandableGroupEntity.isSelect = checkAll
            listInfos.add(docExpandableGroupEntity)
        }
        return listInfos
    }

    /**
     * Shares one file through a content URI; a selection of more than one is refused with a
     * message.
     */
    private fun shareFileList() {
        val list = adapter.selectedItem
        if (list.size > 1) {
            Toast.makeText(requireContext(), "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        } else if (list.isNotEmpty()) {
            // The authority is the package name plus ".provider", which has to match the
            // FileProvider declared by the app.
            val imageUri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().applicationContext?.packageName + ".provider",
                File(list[0].imgPath)
            )
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // OpenFileUtil works out the MIME type from the path so the chooser lists apps that
            // accept it.
            shareIntent.type = OpenFileUtil.getStrType(list[0].imgPath)

            // Grants read access to the receiving app, which cannot open the content URI without
            // it.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            startActivity(Intent.createChooser(shareIntent, "share"))
            // Reports zero selected after the share is started.
            RxBus.getInstance().post(RestoreUpEvent(false, 0))
        } else {
            Toast.makeText(requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showDeleteDialog() {
        val recoverDialog = RecoverDialog(requireContext(), "确定要删除文件吗？", "取消", "确认")
        // Only the two buttons close the dialog, so a stray tap cannot skip the choice.
        recoverDialog.setCanceledOnTouchOutside(false)
        recoverDialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                recoverDialog.dismiss()
                // Deletes whatever is selected at the moment of confirmation.
                deleteSelectedItem(adapter.selectedItem)
            }

            override fun cancel() {
                recoverDialog.dismiss()
            }
        })
        recoverDialog.showView()
    }

    /**
     * A file counts as failed only when delete returns false and the file still exists; a file
     * that was already gone counts as removed. Failed items are unselected so getFilterInfo keeps
     * them. For example, if a and b are selected and only b fails, a leaves the list, b stays
     * unticked, and the partial-failure message is shown.
     */
    fun deleteSelectedItem(imageInfoList: MutableList<DocFileInfo>) {
        InsertAdManager.getInstance().showAdDelete(requireActivity())
        var failed = false
        for (imageInfo in imageInfoList) {
            val f = File(imageInfo.imgPath); if (!f.delete() && f.exists()) {
                imageInfo.isSelect = false
                failed = true
            }
        }
        if (failed) {
            Toast.makeText(requireContext(), "部分文件删除失败", Toast.LENGTH_SHORT).show()
        }
        // Rebuilds from the adapter's current groups, so deleted (selected) items leave the view;
        // items whose delete failed are unselected and stay.
        docInfoList = getFilterInfo()
        adapter.updateListAll(docInfoList, true, false)
    }

    /**
     * Rebuilds the groups from the adapter's current groups, keeping only unselected children and
     * dropping any group that has none left. A group of two files that were both deleted
     * disappears entirely.
     */
    private fun getFilterInfo(): ArrayList<DocExpandableGroupEntity> {
        val list = ArrayList<DocExpandableGroupEntity>()
        for (entity in adapter.selectAllItem) {
            val children = ArrayList<DocFileInfo>()
            for (item in entity.children) {
                if (!item.isSelect) {
                    children.add(item)
                }
            }
            if (children.isNotEmpty()) {
                val docExpandableGroupEntity =
                    DocExpandableGroupEntity(entity.header, true, children)
                list.add(docExpandableGroupEntity)
            }
        }
        return list
    }

    @Synchronized
    private fun getAllCount(): Int {
        var i = 0
        for (entity in docInfoList) {
            for (item in entity.children) {
                i++
            }
        }
        return i
    }

    private fun initData() {
    }
}
