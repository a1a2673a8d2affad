/*
 * Shows audio files, grouped under expandable headers, from either the QQ or the WeChat source
 * depending on the "type" argument, and runs zip, copy, share, delete and rename on whatever the
 * user has checked. The list lives in docInfoList and is rebuilt into fresh group objects whenever
 * the selection state has to change. Selection-mode commands arrive as RestoreDownEvent on RxBus,
 * and selection counts go back out as RestoreUpEvent. onCreateView must build the adapter before
 * onActivityCreated subscribes to the bus and onResume loads the data, because all three use the
 * lateinit adapter.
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
import unzip.shartine.mobile.compressor.zipperfile.adapter.manage.AudioAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreDownEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.callback.AdapterDelegate
import unzip.shartine.mobile.compressor.zipperfile.command.InsertAdManager
import unzip.shartine.mobile.compressor.zipperfile.dialog.AudioDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.TencentQQInfoLiveData
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.TencentWechatLiveData
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

/**
 * Acts as the adapter's delegate for check and long-press callbacks, and as the click listener for
 * every button in the bottom action bar.
 */
class FragmentAppAudio : Fragment(), AdapterDelegate, View.OnClickListener {
    /**
     * Created in initViews during onCreateView, so every later lifecycle method and bus handler
     * depends on the view having been built first.
     */
    private lateinit var adapter: AudioAdapter
    private lateinit var rvList: RecyclerView
    /**
     * Subscription to RestoreDownEvent, made in onActivityCreated and released in onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * 0 loads the QQ audio list; any other value loads the WeChat list.
     */
    private var type: Int = 0
    /**
     * The adapter is constructed with this instance, but deleteSelectedItem replaces it with a new
     * list and hands that list to the adapter through updateListAll.
     */
    private var docInfoList = arrayListOf<DocExpandableGroupEntity>()
    /**
     * True from onResume until onPause or onStop, so only the fragment currently on screen reacts
     * to bus events.
     */
    private var isShow = false

    companion object {
        @JvmStatic
        fun newInstance(type: Int): FragmentAppAudio {
            val fragment = FragmentAppAudio()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_audio_app, container, false)
        initViews(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observed on the main thread because every branch changes views. Operate 0 clears all
        // checks and shows the bar. Operate 1 clears checks and hides it. Operate 2 checks every
        // file, shows the bar and reports the total. Operate 3 clears checks, hides the bar and
        // reports 0. Any other value does nothing.
        disposable =
            RxBus.getInstance().toFlowable(RestoreDownEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe { restoreDownEvent ->
                    if (isShow) {
                        when (restoreDownEvent.operate) {
                            0 -> {
                                adapter.updateListAll(getEditInfos(docInfoList, false), true,false)
                                requireView().findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
                            }
                            1 -> {
                                adapter.updateListAll(getEditInfos(docInfoList, false), false,false)
                                view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.GONE
                            }
                            2 -> {
                                adapter.updateListAll(getEditInfos(docInfoList, true), true,true)
                                requireView().findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
                                // getAllCount counts every child in every group, so with groups of
                                // 3 and 4 files this posts a count of 7.
                                RxBus.getInstance().post(RestoreUpEvent(false, getAllCount()))
                            }
                            3 -> {
                                adapter.updateListAll(getEditInfos(docInfoList, false), true,false)
                                view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.GONE
                                RxBus.getInstance().post(RestoreUpEvent(false, 0))
                            }
                        }
                    }
                }
        // Each action has both a container and an icon button registered, and onClick matches both
        // ids, so a tap on either one triggers the same action.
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

    }

    /**
     * Must run before onResume, since it reads the type and creates the adapter that onResume
     * fills.
     */
    private fun initViews(root: View) {
        arguments?.let {
            type = it.getInt("type")
        }
        rvList = root.findViewById(unzip.shartine.mobile.R.id.rv_list) as RecyclerView
        adapter = AudioAdapter(requireContext(), docInfoList)
        adapter.setAdapterDelegate(this)
        // A span count of 1 makes the grouped grid behave as a single-column list with group
        // headers.
        val mLayoutManager = GroupedGridLayoutManager(requireContext(), 1, adapter)
        rvList.layoutManager = mLayoutManager
        // Tapping a header toggles that group between expanded and collapsed.
        adapter.setOnHeaderClickListener { adapter, holder, groupPosition ->
            if ((adapter as AudioAdapter).isExpand(groupPosition)) {
                adapter.collapseGroup(groupPosition)
            } else {
                adapter.expandGroup(groupPosition)
            }
        }
        rvList.adapter = adapter
    }

    /**
     * Reloads the data on every resume, so the list is refreshed when the user returns from the
     * zip, copy or share screens, and it always starts with nothing checked and the bar hidden.
     */
    override fun onResume() {
        super.onResume()
        isShow = true
        view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.GONE
        // Clearing before addAll stops repeated resumes from stacking duplicate groups.
        docInfoList.clear()
        if (type == 0) {
            docInfoList.addAll(TencentQQInfoLiveData.getInstance().getQQAudioInfoList())
        } else {
            docInfoList.addAll(TencentWechatLiveData.getInstance().getWechatAudioInfoList())
        }

        adapter.updateListAll(getEditInfos(docInfoList, false), false,false)

    }

    /**
     * Unchecks everything and posts RestoreUpEvent(true, 0) so whoever listens stops showing a
     * selection for this page.
     */
    override fun onPause() {
        super.onPause()
        isShow = false
        adapter.updateListAll(getEditInfos(docInfoList, false), false,false)
        RxBus.getInstance().post(RestoreUpEvent(true, 0))
    }

    /**
     * Repeats the same reset as onPause, leaving no checked items behind once the fragment is
     * stopped.
     */
    override fun onStop() {
        super.onStop()
        adapter.updateListAll(getEditInfos(docInfoList, false), false,false)
        RxBus.getInstance().post(RestoreUpEvent(true, 0))
        isShow = false
    }

    /**
     * Dispose here because the subscriber's lambda touches this fragment's views; nulling the
     * field lets a later onActivityCreated store a new subscription.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        disposable = null
    }

    /**
     * Ignores its arguments and recounts the selection from the adapter. The bar is visible only
     * while at least one file is checked, and the count is posted, so checking a third file posts
     * RestoreUpEvent(false, 3).
     */
    override fun onChecked(imageInfo: DocFileInfo, childPosition: Int) {
        val selectedItem: List<DocFileInfo> = adapter.getSelectedItem()
        if (selectedItem.isEmpty()) {
            view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_bottom_root)?.visibility = View.VISIBLE
        }
        RxBus.getInstance().post(
            RestoreUpEvent(
                false, selectedItem.size
            )
        )
    }

    /**
     * A long press opens a dialog for that single audio file, whether or not it is checked.
     */
    override fun onMyLongClick(imageInfo: DocFileInfo, showPosition: Int) {
        val dialog = AudioDialog(requireContext())
        dialog.initAudio(imageInfo)
        dialog.showView()
    }

    /**
     * Builds new group objects but reuses the same child DocFileInfo objects, writing the select
     * flag into each one. As a result, the flags in the source list change too. Every rebuilt
     * group gets true as its second constructor argument, whatever the source group had. Iterating
     * over a toTypedArray copy walks a snapshot of the group list.
     */
    private fun getEditInfos(
        infoList: List<DocExpandableGroupEntity>,
        select: Boolean
    ): ArrayList<DocExpandableGroupEntity> {
        val list = arrayListOf<DocExpandableGroupEntity>()
        for (parentInfo in infoList.toTypedArray()) {
            val innerList = arrayListOf<DocFileInfo>()
            for (childInfo in parentInfo.children) {
                childInfo.isSelect = select
                innerList.add(childInfo)
            }
            val groupEntity =
                DocExpandableGroupEntity(
                    parentInfo.header,
                    true,
                    innerList
                )
            groupEntity.isSelect = select
            list.add(groupEntity)
        }
        return list
    }

    /**
     * Keeps the order of the selection, which is the order in which the paths reach the next
     * screen.
     */
    private fun getPathList(infoList: List<DocFileInfo>): ArrayList<String> {
        val list = arrayListOf<String>()
        infoList.forEach {
            list.add(it.imgPath)
        }
        return list
    }

    /**
     * Every action first requires at least one checked file and shows a toast otherwise. Zip and
     * copy pass the checked paths as a Serializable list extra to the next activity.
     */
    override fun onClick(v: View) {
        when(v.id){
            //压缩
            unzip.shartine.mobile.R.id.zip, unzip.shartine.mobile.R.id.re_zip->{
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val cope = Intent(requireContext(), ZipFileSetActivity::class.java)
                cope.putExtra("ZIP_FILE_LIST", getPathList(adapter.getSelectedItem()) as Serializable)
                startActivity(cope)
            }
            //复制
            unzip.shartine.mobile.R.id.copy, unzip.shartine.mobile.R.id.re_copy->{
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val cope = Intent(requireContext(), BrowseSdcardActivity::class.java)
                cope.putExtra("COPY_FILE_LIST", getPathList(adapter.getSelectedItem()) as Serializable)
                startActivity(cope)
                // The copy ad is requested after the browse activity has been started.
                InsertAdManager.instance.showAdCopy(requireActivity())

            }
            //分享
            unzip.shartine.mobile.R.id.share, unzip.shartine.mobile.R.id.re_share->{
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }else{
                    shareFileList()
                    InsertAdManager.instance.showAdShare(requireActivity())
                }
            }
            //删除
            unzip.shartine.mobile.R.id.delete, unzip.shartine.mobile.R.id.re_delete->{
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }else{
                    showDeleteDialog()
                }
            }
            //重命名
            unzip.shartine.mobile.R.id.replace, unzip.shartine.mobile.R.id.re_replace->{
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }

                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Rename works on exactly one file, so two or more checked files are rejected
                // here.
                if (adapter.getSelectedItem().size > 1) {
                    Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                    return
                }

                // The dialog is pre-filled with the current file name, and its callback receives
                // the entered name as it.
                DialogUtils.showSharedDialog(requireActivity(), File(adapter.getSelectedItem()[0].imgPath).name) {
                    val oldName: String = adapter.getSelectedItem()[0].imgPath
                    val file = File(oldName)
                    run {
                        val oldName: String = adapter.getSelectedItem()[0].imgPath
                        val temp = File(oldName)
                        Log.w("rename_debug", "oldName =$oldName");
                        val fileName: String = temp.name
                        // The new path is built by placing the entered name in the directory of
                        // the old file.
                        val tempFilePath = File(temp.parent, it).path
                        Log.w("rename_debug", "tempFilePath =$tempFilePath");
                        val tempFile = File(tempFilePath)
                        // An existing file at the target path stops the rename, so it is never
                        // overwritten.
                        if (tempFile.exists()) {
                            Toast.makeText(requireContext(), "文件已存在", Toast.LENGTH_SHORT).show()
                            return@showSharedDialog
                        }
                        // Only a successful rename updates the stored path in place and refreshes
                        // the list. The item keeps its checked state.
                        if (File(oldName).renameTo(tempFile)){
                            adapter.getSelectedItem()[0].imgPath = tempFilePath
                            adapter.notifyDataSetChanged()
                            Toast.makeText(requireContext(), "重命名成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a single file can be shared. It goes out as a content Uri from the FileProvider whose
     * authority is the package name plus ".provider". The MIME type comes from OpenFileUtil, and
     * read permission is granted to the receiving app.
     */
    private fun shareFileList() {
        val selectedItem: List<DocFileInfo> = adapter.getSelectedItem()
        if (selectedItem.size > 1) {
            Toast.makeText(requireContext(), "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        } else if (selectedItem.isNotEmpty()) {
            val share: Uri =
                FileProvider.getUriForFile(requireContext(), requireContext().applicationContext?.packageName +
                        ".provider", File(selectedItem[0].imgPath))
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = OpenFileUtil.getStrType(selectedItem[0].imgPath)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, share)
            startActivity(Intent.createChooser(intent, "share"))
            // Posted right after the chooser is launched, reporting a selection count of 0.
            RxBus.getInstance().post(RestoreUpEvent(false, 0))
        } else {
            Toast.makeText(requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Outside touches cannot dismiss the dialog, so only the two buttons close it. Confirm reads
     * the selection at the moment it is pressed.
     */
    private fun showDeleteDialog() {
        val dialog = RecoverDialog(requireContext(), "确定要删除文件吗？", "取消", "确认")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
                deleteSelectedItem(adapter.getSelectedItem())
            }

            override fun cancel() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    /**
     * Shows the delete ad first, then deletes every checked file.
     */
    private fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        InsertAdManager.instance.showAdDelete(requireActivity())
        var failed = false
        for (imageInfo in imageInfoList) {
            // A file that could not be deleted is unselected so that it stays in the list. The
            // list is then rebuilt from the selection flags, not from what is actually on disk.
            val target = File(imageInfo.imgPath)
            // A file counts as failed only if delete returns false and the file still exists, so a
            // file that was already gone counts as deleted.
            if (!target.delete() && target.exists()) {
                imageInfo.isSelect = false
                failed = true
            }
        }
        if (failed) {
            Toast.makeText(requireContext(), "删除失败", Toast.LENGTH_SHORT).show()
        }
        // Reassigning the field means later getEditInfos and getAllCount calls work on the
        // filtered list.
        docInfoList = getFilterInfo()
        adapter.updateListAll(docInfoList, true,false)

    }

    /**
     * 根据删除的文件更新数据
     */
    private fun getFilterInfo(): ArrayList<DocExpandableGroupEntity> {
        // Groups come from the adapter's getSelectAllItem, and each is rebuilt with only its
        // unchecked children.
        val newDocInfoList = arrayListOf<DocExpandableGroupEntity>()
        val parentInfo: Array<DocExpandableGroupEntity> =
            adapter.getSelectAllItem().toTypedArray()
        for (group in parentInfo) {
            // 父节点
           val info =
                DocExpandableGroupEntity(
                    group.header,
                    true,
                    newListChild(group)
                )
            // A group left with no children is dropped. For example, a group whose two files were
            // both checked and deleted vanishes along with its header.
            if (info.children.size != 0) {
                newDocInfoList.add(info)
            }
        }
        return newDocInfoList
    }

    /**
     * 过滤删除后集合
     */
    private fun newListChild(entity: DocExpandableGroupEntity): ArrayList<DocFileInfo> {
        // Keeps the children whose select flag is false. Checked children are left out whether or
        // not their file was actually deleted, which is why failed deletions are unchecked
        // beforehand.
        val infoList: ArrayList<DocFileInfo> = entity.children
        val newInfoList = arrayListOf<DocFileInfo>()
        for (info in  infoList) {
            if (!info.isSelect) {
                newInfoList.add(info)
            }
        }
        return newInfoList
    }

    /**
     * Counts every child in every group, regardless of its select flag, so the result is the total
     * number of listed files. It iterates an array copy of docInfoList.
     */
    @Synchronized
    private fun getAllCount(): Int {
        var allCount = 0
        for (entity in docInfoList.toTypedArray()) {
            val childList: MutableList<DocFileInfo> = entity.children
            for (docInfo in childList) {
                allCount++
            }
        }
        return allCount
    }
}
