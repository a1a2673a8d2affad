/*
 * Shows one grouped list of archive files and lets the user select entries to copy, share, delete,
 * rename or extract them. The "type" argument picks the list: 0 reads the QQ list and any other
 * value reads the WeChat list. onResume loads that list into ZipDocAdapter with every selection
 * flag cleared and wires up the bottom action bar. RestoreDownEvent messages arriving over RxBus
 * switch edit mode and select-all, and RestoreUpEvent messages send the current selection count
 * back out. The isShow flag is set in onResume and cleared in onPause and onStop, so only the
 * visible instance reacts to bus events.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.tecent.qq_and_wechat

import android.content.Intent
import android.net.Uri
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
import unzip.shartine.mobile.compressor.zipperfile.adapter.manage.ZipDocAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreDownEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.command.InsertAdManager
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.SplitDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.TencentQQInfoLiveData
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.TencentWechatLiveData
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.UnzipSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

class FragmentAppZip : Fragment(), View.OnClickListener, DocAdapterCallback {
    /**
     * Read from the arguments in initViews and used in onResume to choose between the QQ and
     * WeChat data; stays 0 (the QQ list) when no arguments are set.
     */
    private var type = 0
    /**
     * Holds the RestoreDownEvent subscription made in onActivityCreated; it is disposed in
     * onDestroyView.
     */
    private var disposable: Disposable? = null

    /**
     * Source groups for the adapter; replaced in onResume and again after a deletion, and counted
     * by getAllCount for select-all.
     */
    private var docInfoList: ArrayList<DocExpandableGroupEntity> = ArrayList()
    lateinit var adapter: ZipDocAdapter
    private lateinit var rvList: RecyclerView
    /**
     * True only between onResume and onPause/onStop; bus events received while it is false are
     * dropped.
     */
    private var isShow = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_zip_app, container, false)
        initViews(rootView)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Events are handled on the main thread. Operate codes: 0 shows the bar with nothing
        // selected, 1 clears selection and hides the bar, 2 selects everything and posts the
        // total, 3 clears selection, hides the bar and posts 0. Any other code is ignored.
        disposable = RxBus.getInstance().toFlowable(RestoreDownEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event: RestoreDownEvent ->
                if (isShow) {
                    when (event.operate) {
                        0 -> {
                            // The two flags given to updateListAll are (true, false) here, (false,
                            // false) for code 1 and (true, true) for code 2.
                            adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                            requireView().findViewById<LinearLayout>(R.id.ll_bottom_root)
                                .visibility = View.VISIBLE
                        }

                        1 -> {
                            adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
                            // view?. is used so a missing view is skipped, whereas requireView()
                            // in codes 0 and 2 throws instead.
                            view?.findViewById<LinearLayout>(R.id.ll_bottom_root)
                                ?.visibility = View.GONE
                        }

                        //全选
                        2 -> {
                            // getEditInfos sets isSelect on the same DocFileInfo objects held by
                            // docInfoList, so the count posted next matches what is shown.
                            // Example: groups of 3 and 4 files post RestoreUpEvent(false, 7).
                            adapter.updateListAll(getEditInfos(docInfoList, true), true, true)
                            requireView().findViewById<LinearLayout>(R.id.ll_bottom_root)
                                .visibility = View.VISIBLE
                            RxBus.getInstance().post(RestoreUpEvent(false, getAllCount()))
                        }

                        //全不选
                        3 -> {
                            adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                            view?.findViewById<LinearLayout>(R.id.ll_bottom_root)
                                ?.visibility = View.GONE
                            RxBus.getInstance().post(RestoreUpEvent(false, 0))
                        }
                    }
                }
            }
        initData()
    }

    private fun initViews(rootView: View) {
        if (arguments != null) {
            type = requireArguments().getInt("type")
        }
        // The list id comes from the unzip.shartine.mobile R class, while the layout above uses
        // this package's R.
        rvList = rootView.findViewById(unzip.shartine.mobile.R.id.rv_list)
        adapter = ZipDocAdapter(requireContext(), ArrayList())
        // A span count of 1 lays the groups out as a single column.
        val gridLayoutManager = GroupedGridLayoutManager(requireContext(), 1, adapter)
        rvList.layoutManager = gridLayoutManager
        adapter.setAdapterDelegate(this)
        // Tapping a group header toggles that group between expanded and collapsed.
        adapter.setOnHeaderClickListener { baseAdapter, headerView, groupPosition ->
            val zipDocAdapter = baseAdapter as ZipDocAdapter
            if (zipDocAdapter.isExpand(groupPosition)) {
                zipDocAdapter.collapseGroup(groupPosition)
            } else {
                zipDocAdapter.expandGroup(groupPosition)
            }
        }
        rvList.adapter = adapter
    }

    /**
     * Has an empty body, so the call at the end of onActivityCreated does nothing.
     */
    private fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Each action has a container and an icon, and both route to onClick. The listeners are
        // set again on every resume.
        requireView().findViewById<RelativeLayout>(R.id.re_un_zip).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.un_zip).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_copy).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.copy).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_share).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.share).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_delete).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.delete).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.re_replace).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.replace).setOnClickListener(this)
        isShow = true
        docInfoList.clear()
        // The list is re-read on every resume with all flags cleared and the bar hidden, so a
        // selection does not survive leaving the page.
        docInfoList =
            if (type == 0) TencentQQInfoLiveData.getInstance().zipQQInfoList else TencentWechatLiveData.getInstance().zipWechatInfoList
        adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
        view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        isShow = false
        // Only onPause and onStop post with a first argument of true; both also report a count of
        // 0.
        RxBus.getInstance().post(RestoreUpEvent(true, 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (disposable != null) {
            // Ends the bus subscription together with the view, since the handler touches the view
            // and the adapter.
            disposable!!.dispose()
        }
    }

    override fun onStop() {
        super.onStop()
        // Clears the selection flags on the shared file objects when the fragment stops.
        adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
        RxBus.getInstance().post(RestoreUpEvent(true, 0))
        isShow = false
    }

    /**
     * Long clicks have no effect here.
     */
    override fun onMyLongClick(imageInfo: DocFileInfo, selectedPosition: Int) {
    }

    private fun getPathList(infoList: List<DocFileInfo?>): ArrayList<String> {
        val pathList: ArrayList<String> = ArrayList()
        for (i in infoList.indices) {
            // The !! throws if the list holds a null entry.
            pathList.add(infoList[i]!!.imgPath)
        }
        return pathList
    }

    private fun showSplitZipDialog() {
        // Opened when a split archive is chosen that is not its first part; confirming only
        // dismisses it.
        val splitDialog = SplitDialog(requireContext(), "", "")
        splitDialog.setCanceledOnTouchOutside(false)
        splitDialog.setOnDialogClickListener(object : SplitDialog.OnClickListener {
            override fun determine() {
                splitDialog.dismiss()
            }
        })
        splitDialog.showView()
    }

    override fun onClick(view: View) {
        when (view.id) {
            unzip.shartine.mobile.R.id.re_copy, unzip.shartine.mobile.R.id.copy -> run {
                //拷贝
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Passes the selected paths to BrowseSdcardActivity under COPY_FILE_LIST, then
                // asks InsertAdManager to show its copy ad.
                val intent = Intent(requireContext(), BrowseSdcardActivity::class.java)
                intent.putExtra(
                    "COPY_FILE_LIST",
                    getPathList(adapter.selectedItem) as Serializable
                )
                startActivity(intent)
                InsertAdManager.getInstance().showAdCopy(requireActivity())
            }

            unzip.shartine.mobile.R.id.re_delete, unzip.shartine.mobile.R.id.delete -> run {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Deletion only happens after confirmation in showDeleteDialog.
                showDeleteDialog()
            }

            unzip.shartine.mobile.R.id.replace, unzip.shartine.mobile.R.id.re_replace -> run {
                //重命名
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Renaming needs exactly one selected file.
                if (adapter.selectedItem.size > 1) {
                    Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // The dialog is filled in with the current file name, and the lambda receives the
                // name the user enters.
                DialogUtils.showSharedDialog(
                    requireActivity(),
                    File(adapter.selectedItem[0].imgPath).name
                ) { newName ->
                        // the selection is read again when the new name is confirmed
                        val oldFilePath = adapter.selectedItem[0].imgPath
                        val oldFileObj = File(oldFilePath)
                        Log.w("debuglog", "oldName =$oldFilePath")
                        // The new file keeps the old directory. Example: /sdcard/a/x.zip renamed
                        // to y.zip gives /sdcard/a/y.zip.
                        val newFilePath = File(oldFileObj.parent, newName).path
                        Log.w("debuglog", "tempFilePath =$newFilePath")
                        val newFile = File(newFilePath)
                        // An existing target is never overwritten; the user only gets a toast.
                        if (newFile.exists()) {
                            Toast.makeText(
                                requireContext(),
                                "文件已存在",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            val oldFile = File(oldFilePath)
                            // If renameTo returns false, nothing changes and no message is shown.
                            if (oldFile.renameTo(newFile)) {
                                // The path is updated on the adapter's own object, so the refresh
                                // shows the new name without reloading.
                                adapter.selectedItem[0].imgPath = newFilePath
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

            unzip.shartine.mobile.R.id.re_share, unzip.shartine.mobile.R.id.share -> run {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // shareFileList checks the selection size again and shares only a single file.
                shareFileList()
                InsertAdManager.getInstance().showAdShare(requireActivity())
            }

            // Extraction needs exactly one selected file. It must pass isZipFile, and if it is a
            // split archive it must be the first part. Only then does UnzipSetActivity start.
            unzip.shartine.mobile.R.id.un_zip, unzip.shartine.mobile.R.id.re_un_zip ->                 //解压
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择要解压的文件", Toast.LENGTH_SHORT).show()
                    return
                } else if (adapter.selectedItem.size > 1) {
                    Toast.makeText(requireContext(), "请先选择一个压缩包进行解压", Toast.LENGTH_SHORT).show()
                    return
                } else {
                    // The size check above leaves one item here, so this loop runs once.
                    for (info in adapter.selectedItem) {
                        if (!ImageLeiUtil.isZipFile(info.imgPath)) {
                            Toast.makeText(
                                requireContext(),
                                "不是压缩包，无法解压",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        if (ImageLeiUtil.isSplitZipFile(info.imgPath)) {
                            if (!ImageLeiUtil.isSplitFirstPart(info.imgPath)) {
                                showSplitZipDialog()
                                return
                            }
                        }
                    }
                    val intent = Intent(requireContext(), UnzipSetActivity::class.java)
                    intent.putExtra(
                        "UNZIP_FILE_LIST",
                        getPathList(adapter.selectedItem) as Serializable
                    )
                    startActivity(intent)
                }

            else -> {}
        }
    }

    /**
     * Called whenever an item's check state changes. It shows the bar only while something is
     * selected and posts the new selection count.
     */
    override fun onChecked(imageInfo: DocFileInfo, selectedPosition: Int) {
        val selectedItems = adapter.selectedItem
        if (selectedItems.isEmpty()) {
            view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.VISIBLE
        }
        RxBus.getInstance().post(RestoreUpEvent(false, selectedItems.size))
    }

    /**
     * Builds fresh group entities around the same child objects. It sets isSelect to the flag on
     * every child and on every group, and it keeps empty groups. The true given to the constructor
     * is the same for every group.
     */
    private fun getEditInfos(
        docFileInfos: List<DocExpandableGroupEntity>,
        boolean: Boolean
    ): ArrayList<DocExpandableGroupEntity> {
        val list: ArrayList<DocExpandableGroupEntity> = ArrayList()
        for (i in docFileInfos.indices) {
            val temp = docFileInfos[i]
            val fileInfos = temp.children
            val editFileInfos: ArrayList<DocFileInfo> = ArrayList()
            for (j in fileInfos.indices) {
                val info = fileInfos[j]
                info.isSelect = boolean
                editFileInfos.add(info)
            }
            val entity = DocExpandableGroupEntity(temp.header, true, editFileInfos)
            entity.isSelect = boolean
            list.add(entity)
        }
        return list
    }

    /**
     * Two or more selected files get a refusal toast, an empty selection gets a prompt, and
     * exactly one file is sent through a chooser.
     */
    private fun shareFileList() {
        val selectedItems = adapter.selectedItem
        when {
            selectedItems.size > 1 -> {
                Toast.makeText(requireContext(), "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
            }
            !selectedItems.isEmpty() -> {
                val uri: Uri
                // The authority is the package name plus ".provider"; FileProvider throws
                // IllegalArgumentException if no provider with that authority is declared, or if
                // the path is outside its configured roots.
                uri = FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().applicationContext?.packageName.toString() + ".provider",
                    File(selectedItems[0].imgPath)
                )
                val shareIntent = Intent(Intent.ACTION_SEND)
                // The MIME type comes from OpenFileUtil based on the path.
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
                shareIntent.type = OpenFileUtil.getStrType(selectedItems[0].imgPath)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "share"
                    )
                )
                //清除状态栏显示选择数量
                RxBus.getInstance().post(RestoreUpEvent(false, 0))
            }
            else -> {
                Toast.makeText(requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showDeleteDialog() {
        // The confirm button runs deleteSelectedItem on the selection as it stands when the button
        // is pressed.
        val recoverDialog = RecoverDialog(requireContext(), "确定要删除文件吗？", "取消", "确认")
        recoverDialog.setCanceledOnTouchOutside(false)
        recoverDialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                recoverDialog.dismiss()
                deleteSelectedItem(adapter.selectedItem)
            }

            override fun cancel() {
                recoverDialog.dismiss()
            }
        })
        recoverDialog.showView()
    }

    /**
     * Shows the delete ad, then deletes each file. Afterwards the adapter is refilled with
     * filterInfo, which keeps only unselected items, so deleted files drop out of the list.
     */
    fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        InsertAdManager.getInstance().showAdDelete(requireActivity())
        // The list is rebuilt from the selection flags. A file that failed to delete is unselected
        // so it stays in the list, and a toast is shown.
        for (info in imageInfoList) {
            val file = File(info.imgPath)
            // A file that fails to delete is unselected here, so filterInfo keeps it. One toast is
            // shown for each failure.
            if (!file.delete()) {
                info.isSelect = false
                Toast.makeText(requireContext(), "删除失败", Toast.LENGTH_SHORT).show()
            }
        }
        //重新遍历数据源
        docInfoList = filterInfo
        adapter.updateListAll(docInfoList, true, false)
    }

    /**
     * Recomputed on every access from adapter.selectAllItem. It copies each group's unselected
     * children into a new entity and skips groups left with no children.
     */
    private val filterInfo: ArrayList<DocExpandableGroupEntity>
        get() {
            val list: ArrayList<DocExpandableGroupEntity> = ArrayList()
            val docFileInfos = adapter.selectAllItem
            for (i in docFileInfos.indices) {
                val temp = docFileInfos[i]
                // The !! throws if the adapter returns a null group.
                val fileInfos = temp!!.children
                val editFileInfos: ArrayList<DocFileInfo> = ArrayList()
                for (j in fileInfos.indices) {
                    val info = fileInfos[j]
                    if (!info.isSelect) {
                        editFileInfos.add(info)
                    }
                }
                if (!editFileInfos.isEmpty()) {
                    val entity = DocExpandableGroupEntity(temp.header, true, editFileInfos)
                    list.add(entity)
                }
            }
            return list
        }

    @Synchronized
    private fun getAllCount(): Int {
        var count = 0
        for (info in docInfoList) {
            val temp = info.children
            for (j in temp.indices) {
                count++
            }
        }
        return count
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): FragmentAppZip {
            val fragment = FragmentAppZip()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
