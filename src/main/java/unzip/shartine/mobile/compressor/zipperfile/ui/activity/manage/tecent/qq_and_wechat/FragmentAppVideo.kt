/*
 * Shows the QQ or WeChat video files as a four-column grid of collapsible groups and lets the user
 * select them to zip, copy, share, rename or delete. On every resume the list is reloaded from one
 * of two shared live-data singletons, and getEditInfos rewrites every selection flag before a
 * fresh group list goes to ImageAdapter. Selection state travels over RxBus both ways:
 * RestoreDownEvent messages drive select-all and reset, and RestoreUpEvent messages report the
 * selected count outward. The subscription is created in onActivityCreated and disposed in
 * onDestroyView. isShow is set in onResume and cleared in onPause and onStop, and it decides
 * whether incoming events are acted on.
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

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.manage.ImageAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreDownEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.callback.AdapterDelegate
import unzip.shartine.mobile.compressor.zipperfile.command.InsertAdManager
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.TencentQQInfoLiveData
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.TencentWechatLiveData
import unzip.shartine.mobile.feature.viewer.video.VideoFileDisplayActivity
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

/**
 * Acts as the adapter's delegate for checks and long clicks, and as the click listener for the ten
 * bottom-bar views wired in onActivityCreated.
 */
class FragmentAppVideo : Fragment(), AdapterDelegate, View.OnClickListener {
    private lateinit var rvList: RecyclerView
    lateinit var adapter: ImageAdapter
    /**
     * Gate for RxBus events: true only between onResume and the next onPause or onStop, so events
     * arriving while the fragment is not resumed are dropped.
     */
    private var isShow: Boolean = false
    /**
     * Source selector read from the arguments in initViews; it stays 0 when no arguments were set.
     */
    private var type: Int = 0
    /**
     * Groups backing the grid. They are cleared and refilled in onResume and replaced by a new
     * list after a delete. getEditInfos rewrites the isSelect flags on these same child objects.
     */
    private var docInfoList: ArrayList<DocExpandableGroupEntity> = arrayListOf()
    /**
     * Held so that onDestroyView can end the RxBus subscription, which otherwise would keep
     * updating the adapter and looking up views after the view is gone.
     */
    private var disposable: Disposable? = null

    companion object {
        /**
         * type =  0 QQ  and  type = 1  Wechat
         */
        @JvmStatic
        fun newInstance(type: Int) =
            FragmentAppVideo().apply {
                // The type travels in the arguments bundle, so it is kept when the fragment is
                // recreated and is read back in initViews.
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_video_app, container, false)
        // Views are built here, before onActivityCreated subscribes, so adapter already exists
        // when the first event arrives.
        initViews(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Events are observed on the main thread because the handler updates the adapter and
        // changes view visibility.
        disposable =  RxBus.getInstance().toFlowable(RestoreDownEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { imageInfo ->
                if (isShow) {
                    // Codes 0, 1 and 3 clear every selection flag through getEditInfos, and code 2
                    // sets them all. Codes 0 and 2 show the bottom bar, while 1 and 3 hide it. Any
                    // other code does nothing.
                    when (imageInfo.operate) {
                        0 -> {
                            adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                            requireView().findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
                        }
                        1 -> {
                            adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
                            getView()?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.setVisibility(View.GONE)
                        }
                        2 -> {
                            adapter.updateListAll(getEditInfos(docInfoList, true), true, true)
                            requireView().findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
                            // Reports the full child count after select-all; with groups of 3 and
                            // 2 videos, getAllCount gives 5.
                            RxBus.getInstance().post(RestoreUpEvent(false, getAllCount()))

                        }
                        3 -> {
                            adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                            getView()?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.setVisibility(View.GONE)
                            // Reports zero selected after the reset.
                            RxBus.getInstance().post(RestoreUpEvent(false, 0))
                        }
                    }
                }
            }

        // requireView is valid here because onCreateView has already returned the inflated layout.
        val root = requireView()
        root.findViewById<RelativeLayout>(R.id.re_zip).setOnClickListener(this)
        root.findViewById<ImageButton>(R.id.zip).setOnClickListener(this)
        root.findViewById<RelativeLayout>(R.id.re_copy).setOnClickListener(this)
        root.findViewById<ImageButton>(R.id.copy).setOnClickListener(this)
        root.findViewById<RelativeLayout>(R.id.re_share).setOnClickListener(this)
        root.findViewById<ImageButton>(R.id.share).setOnClickListener(this)
        root.findViewById<RelativeLayout>(R.id.re_delete).setOnClickListener(this)
        root.findViewById<ImageButton>(R.id.delete).setOnClickListener(this)
        root.findViewById<RelativeLayout>(R.id.re_replace).setOnClickListener(this)
        root.findViewById<ImageButton>(R.id.replace).setOnClickListener(this)
    }

    private  fun initViews(root:View) {
        arguments?.let {
            type = it.getInt("type")
        }
        // The list id comes from the R class referenced by full name, while the layout uses the
        // locally imported R.
        rvList = root.findViewById(unzip.shartine.mobile.R.id.rv_list)
        // The adapter is handed docInfoList while it is still empty; onResume fills it.
        adapter = ImageAdapter(requireContext(), docInfoList)
        adapter.setAdapterDelegate(this)
        // Grid with four cells per row.
        val manager = GroupedGridLayoutManager(requireContext(), 4,
            adapter
        )

        rvList.setLayoutManager(manager)
        // 头部点击事件
        adapter.setOnHeaderClickListener { adapter, holder, groupPosition ->
            val imageAdapter = adapter as ImageAdapter
            // Tapping a header flips that group between expanded and collapsed.
            if (imageAdapter.isExpand(groupPosition)) {
                imageAdapter.collapseGroup(groupPosition)
            } else {
                imageAdapter.expandGroup(groupPosition)
            }
        }
        rvList.setAdapter(adapter)
    }

    override fun onResume() {
        super.onResume()
        isShow = true
        // The bottom bar starts hidden on each resume because the reload below clears every
        // selection.
        getView()?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.GONE
        docInfoList.clear()

        // Type 0 reads the QQ list, and any other value reads the WeChat list.
        if (type == 0) {
            docInfoList.addAll( TencentQQInfoLiveData.getInstance().getQQVideoInfoList())
        } else {
            docInfoList.addAll(TencentWechatLiveData.getInstance().getWechatVideoInfoList())
        }
        adapter.updateListAll(getEditInfos(docInfoList, false), false, false)

    }

    /**
     *  选择某个文件项目：有选中项目时显示底部操作栏，否则隐藏
     */
    override fun onChecked(imageInfo: DocFileInfo, position: Int) {
        // The bar stays visible only while at least one item is selected, and the current count is
        // posted so listeners can show it.
        val imageList: List<DocFileInfo> = adapter.getSelectedItem()
        if (imageList.size == 0) {
            getView()?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.GONE
        } else {
            getView()?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.VISIBLE
        }

        val numSelectOrAll = imageList.size
        RxBus.getInstance().post(RestoreUpEvent(false, numSelectOrAll))
    }

    override fun onMyLongClick(imageInfo: DocFileInfo, position: Int) {
        // A long click opens the video player for the pressed file, passing its path as
        // path_video.
        val intent = Intent(requireContext(), VideoFileDisplayActivity::class.java)
        intent.putExtra("path_video", imageInfo.imgPath)
        startActivityForResult(intent, 100)
    }
    override fun onStop() {
        super.onStop()

        // Leaving the screen clears all selection flags, so the next visit starts with nothing
        // selected.
        adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
        RxBus.getInstance().post(RestoreUpEvent(true, 0))
        isShow = false
    }
    override fun onPause() {
        super.onPause()
        // isShow drops here so that RxBus events are ignored while paused.
        isShow = false
        RxBus.getInstance().post(RestoreUpEvent(true, 0))
    }

    override fun onDestroyView() {
        // The subscription is disposed before super so it stops before the view is torn down.
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    private fun getEditInfos(
        infoList: List<DocExpandableGroupEntity>,
        value: Boolean
    ): ArrayList<DocExpandableGroupEntity> {
        // Builds a new group list over the same child objects and sets isSelect on each child and
        // group to value. For two groups of 3 and 2 videos with value true, all five children and
        // both new groups are flagged, and the returned list holds two groups.
        val headerList: MutableList<DocExpandableGroupEntity> = ArrayList<DocExpandableGroupEntity>()
        infoList.forEach { header ->
            val childList: ArrayList<DocFileInfo> = arrayListOf()
            header.children.forEach { child ->
                child.isSelect = value
                childList.add(child)
            }
            val entity = DocExpandableGroupEntity(header.header, true, childList)
            entity.isSelect = value
            headerList.add(entity)
        }
        // The cast holds because headerList was created as an ArrayList.
        return headerList as ArrayList<DocExpandableGroupEntity>
    }

    /**
     * Maps items to their imgPath strings in order and returns an ArrayList so the result can be
     * put into an Intent extra.
     */
    private fun getPathList(infoList: List<DocFileInfo>): ArrayList<String> {
        val backList: MutableList<String> = ArrayList()
        infoList.forEach {
            backList.add(it.imgPath)
        }
        return backList as ArrayList<String>
    }



    /**
     * Every action first needs a non-empty selection from the adapter; otherwise it shows a toast
     * and returns.
     */
    override fun onClick(v: View) {
        if (v.id == unzip.shartine.mobile.R.id.re_zip || v.id == unzip.shartine.mobile.R.id.zip) {
            if (adapter.getSelectedItem().isEmpty()) {
                Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                return
            }
            // The selected paths go to ZipFileSetActivity under ZIP_FILE_LIST.
            val intent = Intent(requireContext(), ZipFileSetActivity::class.java)
            intent.putExtra(
                "ZIP_FILE_LIST",
                getPathList(adapter.getSelectedItem())
            )
            startActivity(intent)
        } else if (v.id == unzip.shartine.mobile.R.id.re_share || v.id == unzip.shartine.mobile.R.id.share) {
            if (adapter.getSelectedItem().isEmpty()) {
                Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                return
            }
            shareFileList()
            // The share ad is shown after shareFileList returns, including when it refused a
            // multi-file selection.
            val instance = InsertAdManager.instance
            instance.showAdShare(requireActivity())

        } else if (v.id == unzip.shartine.mobile.R.id.re_replace || v.id == unzip.shartine.mobile.R.id.replace) {
            if (adapter.getSelectedItem().isEmpty()) {
                Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                return
            }

            if (adapter.getSelectedItem().isEmpty()) {
                Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                return
            }
            if (adapter.getSelectedItem().isEmpty()) {
                Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                return
            }
            // Renaming works on exactly one selected file.
            if (adapter.getSelectedItem().size > 1) {
                Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                return
            }

            // 弹出重命名对话框
            DialogUtils.showSharedDialog(
                requireActivity(),
                adapter.getSelectedItem().get(0).getName()
            ) { value ->

                val oldPath: String = adapter.getSelectedItem().get(0).getImgPath()
                // The entered name is joined to the old file's parent folder. For
                // /sdcard/a/clip.mp4 and the name new.mp4, the target is /sdcard/a/new.mp4.
                val oldFileName: File = File(oldPath)
                run {
                    val newValue = value
                    Log.w("dev_tag", "oldName =" + oldPath)
                    val tempFilePath = File(oldFileName.parentFile, newValue).path
                    Log.w("dev_tag", "tempFilePath =" + tempFilePath)

                    val tempFileName: File = File(tempFilePath)
                    // An existing target stops the rename, and neither file is touched.
                    if (tempFileName.exists()) {
                        Toast.makeText(requireContext(), "文件已存在", Toast.LENGTH_SHORT).show()
                    } else {
                        val onlyOne = File(oldPath)
                        val succeed: Boolean = onlyOne.renameTo(tempFileName)
                        if (succeed) {
                            // On success, the selected item's imgPath is changed to the new path
                            // so that later actions use it.
                            adapter.getSelectedItem()[0].imgPath = tempFilePath
                            Toast.makeText(requireContext(), "重命名成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

        } else if (v.id == unzip.shartine.mobile.R.id.re_copy || v.id == unzip.shartine.mobile.R.id.copy) {
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // The selected paths go to BrowseSdcardActivity under COPY_FILE_LIST, and the copy
                // ad follows.
                val intent = Intent(requireContext(), BrowseSdcardActivity::class.java)
                intent.putExtra(
                    "COPY_FILE_LIST",
                    getPathList(adapter.getSelectedItem())
                )
                startActivity(intent)
                val instance = InsertAdManager.instance
                instance.showAdCopy(requireActivity())

            } else if (v.id == unzip.shartine.mobile.R.id.re_delete || v.id == unzip.shartine.mobile.R.id.delete) {
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                showDeleteDialog()

            }
    }

    private fun shareFileList() {
        // Only a single file can be shared; more than one shows a toast and nothing is sent.
        if (adapter.getSelectedItem().size > 1) {
            Toast.makeText(requireContext(), "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT)
                .show()
            return
        }
        val shareFileList = adapter.getSelectedItem()
        if (shareFileList.isNotEmpty()) {
            // The content URI uses the application's package name plus .provider as its
            // FileProvider authority.
            val fileUri: Uri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().applicationContext?.packageName}.provider",
                File(shareFileList[0].imgPath)
            )
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The MIME type is derived from the file path by OpenFileUtil.
            shareIntent.type = OpenFileUtil.getStrType(shareFileList[0].getImgPath())
            // Read access to the content URI is granted to whichever app the chooser picks.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            startActivity(Intent.createChooser(shareIntent, "share"))
            // Zero is posted once the chooser starts; the adapter's selection flags are not
            // changed here.
            RxBus.getInstance().post(RestoreUpEvent(false, 0))

        } else {
            Toast.makeText(requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showDeleteDialog() {
        val dialog =
            RecoverDialog(requireContext(), "确定要删除文件吗？", "取消", "确认")
        // Tapping outside does not close the dialog, so only the two buttons end it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
                // The selection is read again when the user confirms, not when the dialog opens.
                deleteSelectedItem(adapter.getSelectedItem())
            }

            override fun cancel() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    internal fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        // 显示广告
        val instance = InsertAdManager.instance
        // The delete ad is shown before any file is removed.
        instance.showAdDelete(requireActivity())

        // A file whose delete() fails is unselected, so it stays in the list.
        for (index in imageInfoList.indices) {
            val file = File(imageInfoList[index].imgPath)
            // When delete fails but the file is already gone, the item stays selected and is
            // dropped from the list as well.
            if (!file.delete() && file.exists()) imageInfoList[index].isSelect = false
        }

        // The list is rebuilt from the selection flags: only files still selected, which were
        // deleted, are dropped.
        docInfoList = getFilterInfo()

        // The adapter receives the same list object that docInfoList now holds, so the next
        // onResume clears and refills that list.
        adapter.updateListAll(docInfoList, true, false)
    }

    /**
     * Reads the groups from the adapter's getSelectAllItem, keeps only children whose isSelect is
     * false and drops groups left empty. If group A held three videos and two were deleted, and
     * group B held one deleted video, the result is A with one child and no B.
     */
    private fun getFilterInfo():  ArrayList<DocExpandableGroupEntity> {
        val headerList: MutableList<DocExpandableGroupEntity> =
            ArrayList<DocExpandableGroupEntity>()
        for (header in adapter.getSelectAllItem()) {
            val childList: ArrayList<DocFileInfo> = arrayListOf()
            for (child in header.children) {
                if (!child.isSelect) {
                    childList.add(child)
                }
            }
            if (childList.isNotEmpty()) {
                headerList.add(
                    DocExpandableGroupEntity(
                        header.header,
                        true,
                        childList
                    )
                )
            }
        }
        return  headerList as ArrayList<DocExpandableGroupEntity>
    }
    @Synchronized
    private fun getAllCount(): Int {
        var subNum = 0
        // Counts every child in docInfoList, whatever its isSelect flag.
        for (groupItem in docInfoList) {
            for (item in groupItem.children) {
                subNum++
            }
        }
        return subNum
    }

}
