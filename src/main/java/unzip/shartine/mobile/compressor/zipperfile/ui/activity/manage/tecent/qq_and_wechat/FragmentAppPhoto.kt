/*
 * Shows the photo files that a QQ or WeChat scan singleton has gathered, in a four-column grid of
 * collapsible groups, and lets the user select them to zip, copy, share, delete or rename. The
 * type argument decides which singleton fills docInfoList. Scan progress arrives over EventBus,
 * registered from onStart to onStop, while select-mode commands from the host arrive as
 * RestoreDownEvent on RxBus, subscribed in onActivityCreated and disposed in onDestroyView.
 * Selection counts go back out as RestoreUpEvent. Every refresh passes the groups through
 * getEditInfos, which sets each item's selection flag before the adapter receives new group
 * objects.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.tecent.qq_and_wechat

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File

import kotlin.jvm.JvmStatic

import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.manage.ImageAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreDownEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanNotifyEvent
import unzip.shartine.mobile.compressor.zipperfile.callback.AdapterDelegate
import unzip.shartine.mobile.compressor.zipperfile.command.InsertAdManager
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScanDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScaningDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.TencentQQInfoLiveData
import unzip.shartine.mobile.compressor.zipperfile.livedata.doc.TencentWechatLiveData
import unzip.shartine.mobile.feature.viewer.photo.PhotoFileDisplayActivity
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

class FragmentAppPhoto : Fragment(), View.OnClickListener, AdapterDelegate {
    private lateinit var rvList: RecyclerView
    lateinit var adapter: ImageAdapter
    /**
     * 0 reads from TencentQQInfoLiveData and any other value from TencentWechatLiveData; initViews
     * fills it from the fragment arguments.
     */
    private var type = 0
    /**
     * Reloads replace this list rather than change it. The adapter was built from the list that
     * existed in initViews, so reassigning this field does not change the screen by itself; each
     * reload is followed by updateListAll.
     */
    private var docInfoList = arrayListOf<DocExpandableGroupEntity>()
    private var disposable: Disposable? = null
    /**
     * True only from onResume until onPause or onStop. The RestoreDownEvent and ScanEvent handlers
     * do nothing while it is false, so a fragment that is not resumed ignores commands posted on
     * the shared buses.
     */
    private var isShow = false
    /**
     * Each access runs findViewById again, and requireView throws when there is no view, so these
     * getters may only be used between onCreateView and onDestroyView.
     */
    private val ll_bottom_root get() = requireView().findViewById<LinearLayout>(R.id.ll_bottom_root)
    private val re_zip get() = requireView().findViewById<RelativeLayout>(R.id.re_zip)
    private val zip get() = requireView().findViewById<ImageButton>(R.id.zip)
    private val re_copy get() = requireView().findViewById<RelativeLayout>(R.id.re_copy)
    private val copy get() = requireView().findViewById<ImageButton>(R.id.copy)
    private val re_share get() = requireView().findViewById<RelativeLayout>(R.id.re_share)
    private val share get() = requireView().findViewById<ImageButton>(R.id.share)
    private val re_delete get() = requireView().findViewById<RelativeLayout>(R.id.re_delete)
    private val delete get() = requireView().findViewById<ImageButton>(R.id.delete)
    private val re_replace get() = requireView().findViewById<RelativeLayout>(R.id.re_replace)
    private val replace get() = requireView().findViewById<ImageButton>(R.id.replace)

    companion object {
        /**
         * @param type 0 为 QQ，其他为微信
         */
        @JvmStatic
        fun newInstance(type: Int): FragmentAppPhoto {
            val args = Bundle()
            val fragment = FragmentAppPhoto()
            // The key "type" must match the one initViews reads back.
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 加载布局文件
        val view = inflater.inflate(R.layout.fragment_image_app, container, false)
        initViews(view)
        return view
    }

    /**
     * The subscription and click listeners are set up here because both use the view lookups,
     * which need the view from onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        disposable = RxBus.getInstance().toFlowable(RestoreDownEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { data: RestoreDownEvent ->
                if (isShow) {
                    // Cases 0 and 3 rebuild the list with nothing selected and pass the same
                    // flags; they differ in whether the bottom bar is shown and whether a zero
                    // count is posted. Case 1 passes false as the second flag and hides the bar.
                    // Case 2 marks every item selected and posts the total count.
                    when (data.operate) {
                        0 -> {
                            adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                            ll_bottom_root.visibility = View.VISIBLE
                        }
                        1 -> {
                            adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
                            ll_bottom_root?.visibility = View.GONE
                        }
                        2 -> { //全选
                            adapter.updateListAll(getEditInfos(docInfoList, true), true, true)
                            ll_bottom_root.visibility = View.VISIBLE
                            // getAllCount counts docInfoList, and getEditInfos keeps every child,
                            // so the count matches the all-selected list above; groups of 3 and 5
                            // photos post 8.
                            RxBus.getInstance().post(RestoreUpEvent(false, getAllCount()))
                        }
                        3 -> { //取消全选
                            adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                            ll_bottom_root?.visibility = View.GONE
                            RxBus.getInstance().post(RestoreUpEvent(false, 0))
                        }
                    }
                }
            }
        // Both the container and the button inside it are registered, so a tap on either reaches
        // the same branch in onClick.
        re_zip.setOnClickListener(this)
        zip.setOnClickListener(this)
        re_copy.setOnClickListener(this)
        copy.setOnClickListener(this)
        re_share.setOnClickListener(this)
        share.setOnClickListener(this)
        re_delete.setOnClickListener(this)
        delete.setOnClickListener(this)
        re_replace.setOnClickListener(this)
        replace.setOnClickListener(this)
    }

    private fun initViews(view: View) {
        // Without arguments, type stays 0 and the QQ source is used.
        arguments?.let {
            type = it.getInt("type")
        }
        rvList = view.findViewById(R.id.rv_list)
        adapter = ImageAdapter(requireContext(), docInfoList)
        adapter.setAdapterDelegate(this)
        // The grid has four columns per row.
        val manager = GroupedGridLayoutManager(requireContext(), 4, adapter)
        rvList.layoutManager = manager
        // Tapping a group header toggles whether that group is expanded.
        adapter.setOnHeaderClickListener { groupedAdapter, holder, groupPosition ->
            val imageAdapter = groupedAdapter as ImageAdapter
            if (imageAdapter.isExpand(groupPosition)) {
                imageAdapter.collapseGroup(groupPosition)
            } else {
                imageAdapter.expandGroup(groupPosition)
            }
        }
        rvList.adapter = adapter
        // If the chosen singleton has not finished scanning, this marks isShowDialog, shows the
        // progress dialog and starts the scan thread; the ScanEvent handler later closes the
        // dialog. Finished data is used without a new scan.
        if (type == 0) {
            if (!TencentQQInfoLiveData.getInstance().isAllScanCompleted()) {
                isShowDialog = true
                showScaningDialog()
                TencentQQInfoLiveData.getInstance().startThread()
            }
        } else {
            if (!TencentWechatLiveData.getInstance().isAllScanCompleted()) {
                isShowDialog = true
                showScaningDialog()
                TencentWechatLiveData.getInstance().startThread()
            }
        }
        // This takes whatever the singleton holds now, which may be partial while a scan runs; it
        // first reaches the screen through the refresh in onResume.
        docInfoList = if (type == 0) {
            TencentQQInfoLiveData.getInstance().getQQPhotoInfoList()
        } else {
            TencentWechatLiveData.getInstance().getWechatPhotoInfoList()
        }
    }

    /**
     * Intermediate scan updates refresh the grid whether or not the fragment is resumed, and each
     * refresh clears the selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: ScanNotifyEvent) {
        docInfoList = if (type == 0) {
            TencentQQInfoLiveData.getInstance().getQQPhotoInfoList()
        } else {
            TencentWechatLiveData.getInstance().getWechatPhotoInfoList()
        }
        adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
    }

    /**
     * Set only when this fragment started a scan, so only that instance shows the result dialog
     * when the scan finishes.
     */
    private var isShowDialog = false

    /**
     * Runs only while resumed. If the scan completes while the fragment is hidden, the progress
     * dialog stays and isShowDialog stays true until a later ScanEvent arrives while the fragment
     * is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: ScanEvent) {
        if (isShow) {
            docInfoList = if (type == 0) {
                TencentQQInfoLiveData.getInstance().getQQPhotoInfoList()
            } else {
                TencentWechatLiveData.getInstance().getWechatPhotoInfoList()
            }
            adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
            LogUtils.w("GlobalDocLivedata", "文档文件扫描完成")
            if (isShowDialog) {
                scaningDialog?.dismiss()
                isShowDialog = false
                showScanResultDialog()
            }
        }
    }

    /**
     * Disposing stops RestoreDownEvent delivery once the view is gone; a recreated view subscribes
     * again in onActivityCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        disposable = null
    }

    /**
     * This is paired with the unregister in onStop, so scan events only arrive while the fragment
     * is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Each resume rebuilds the list with every selection cleared and hides the action bar, so a
     * selection never survives leaving the screen.
     */
    override fun onResume() {
        super.onResume()
        isShow = true
        adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
        ll_bottom_root?.visibility = View.GONE
    }

    /**
     * Posts a reset with a zero count. The first argument is true only here and in onStop;
     * selection updates post false.
     */
    override fun onPause() {
        super.onPause()
        isShow = false
        RxBus.getInstance().post(RestoreUpEvent(true, 0))
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // Clears every selection flag on the way out, so the shared DocFileInfo objects do not
        // keep stale selections.
        adapter.updateListAll(getEditInfos(docInfoList, false), false, false)
        RxBus.getInstance().post(RestoreUpEvent(true, 0))
        isShow = false
    }

    /**
     * Posts the number of items the adapter reports as selected. The bottom bar is visible exactly
     * when that number is above zero.
     */
    override fun onChecked(imageInfo: DocFileInfo, position: Int) {
        val infos = adapter.getSelectedItem()
        if (infos.isEmpty()) {
            ll_bottom_root?.visibility = View.GONE
        } else {
            ll_bottom_root?.visibility = View.VISIBLE
        }
        RxBus.getInstance().post(RestoreUpEvent(false, infos.size))
    }

    /**
     * A long press opens the photo viewer with the file path under "key_path", using request code
     * 100.
     */
    override fun onMyLongClick(imageInfo: DocFileInfo, position: Int) {
        val intent = Intent(requireContext(), PhotoFileDisplayActivity::class.java)
        intent.putExtra("key_path", imageInfo.imgPath)
        startActivityForResult(intent, 100)
    }

    /**
     * Sets isSelect in place on the existing DocFileInfo objects, which the scan singleton's list
     * also holds, but wraps them in new group objects inside a new outer list. Each group keeps
     * its header and gets true as the second constructor argument. The loop runs over an array
     * copy of the outer list, so changes to that list during the loop do not affect this pass.
     */
    private fun getEditInfos(
        infoList: List<DocExpandableGroupEntity>,
        isSelectAll: Boolean
    ): ArrayList<DocExpandableGroupEntity> {
        val infos = ArrayList<DocExpandableGroupEntity>()
        for (entity in infoList.toTypedArray()) {
            val list = ArrayList<DocFileInfo>()
            for (docFileInfo in entity.children) {
                docFileInfo.isSelect = isSelectAll
                list.add(docFileInfo)
            }
            val groupEntity = DocExpandableGroupEntity(entity.header, true, list)
            groupEntity.isSelect = isSelectAll
            infos.add(groupEntity)
        }
        return infos
    }

    /**
     * Keeps the order of the selected items.
     */
    private fun getPathList(infoList: List<DocFileInfo>): ArrayList<String> {
        val list: ArrayList<String> = ArrayList()
        for (docFileInfo in infoList) {
            list.add(docFileInfo.imgPath)
        }
        return list
    }

    /**
     * Every action first requires at least one selected item and shows a toast instead when
     * nothing is selected.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.share, R.id.re_share -> {
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // The share attempt comes before the interstitial ad, and the ad is shown whatever
                // the outcome of the share.
                shareFileList()
                //插屏
                InsertAdManager.instance.showAdShare(requireActivity())
            }
            R.id.copy, R.id.re_copy -> {
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(requireContext(), BrowseSdcardActivity::class.java)
                // Passes the selected paths as a string ArrayList under "COPY_FILE_LIST" for the
                // target folder picker.
                intent.putExtra("COPY_FILE_LIST", getPathList(adapter.getSelectedItem()))
                startActivity(intent)
                //插屏
                InsertAdManager.instance.showAdCopy(requireActivity())
            }
            R.id.delete, R.id.re_delete -> {
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                showDeleteDialog()
            }
            R.id.re_replace, R.id.replace -> {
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
                // Renaming works on exactly one file; two or more selected items stop here.
                if (adapter.getSelectedItem().size > 1) {
                    Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // The dialog opens with the current name, and the callback receives the name the
                // user enters.
                DialogUtils.showSharedDialog(
                    requireActivity(),
                    adapter.getSelectedItem()[0].name
                ) { title ->
                    val oldName = adapter.getSelectedItem()[0].imgPath
                    val file = File(oldName)
                    title.let { newName -> //更改文件名称
                        val oldPath = adapter.getSelectedItem()[0].imgPath
                        val oldFile = File(oldPath)
                        Log.w("devuser", "oldName =" + oldPath)
                        // The new path puts the new name in the same folder; renaming /a/b/x.jpg
                        // to "y.jpg" gives /a/b/y.jpg.
                        val tempFilePath: String = File(oldFile.parent, newName).path
                        Log.w("devuser", "tempFilePath =" + tempFilePath)
                        val tempFile = File(tempFilePath)
                        // An existing target cancels the rename, and the original file is left as
                        // it is.
                        if (tempFile.exists()) {
                            Toast.makeText(requireContext(), "文件已存在", Toast.LENGTH_SHORT).show()
                            return@showSharedDialog
                        }
                        val oldFile2 = File(oldPath)
                        // Only a successful rename updates the item's stored path; a failed rename
                        // shows no message.
                        if (oldFile2.renameTo(tempFile)) {
                            adapter.getSelectedItem()[0].imgPath = tempFilePath
                            Toast.makeText(requireContext(), "重命名成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            R.id.zip, R.id.re_zip -> {
                if (adapter.getSelectedItem().isEmpty()) {
                    Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(requireContext(), ZipFileSetActivity::class.java)
                // Passes the selected paths under "ZIP_FILE_LIST" to the archive setup screen.
                intent.putExtra("ZIP_FILE_LIST", getPathList(adapter.getSelectedItem()))
                startActivity(intent)
            }
        }
    }

    /**
     * Shares only a single file, through a FileProvider URI whose authority is the package name
     * plus ".provider". Two or more selected files, or none, show a toast instead.
     */
    private fun shareFileList() {
        val infoList = adapter.getSelectedItem()
        if (infoList.size > 1) {
            Toast.makeText(
                requireContext(), "多个文件无法分享，请进行单个文件分享",
                Toast.LENGTH_SHORT
            ).show()
        } else if (infoList.isNotEmpty()) {
            val uri = FileProvider.getUriForFile(
                requireContext(), requireContext().applicationContext?.packageName + ".provider",
                File(infoList[0].imgPath)
            )
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // The MIME type comes from the file path.
            shareIntent.type = OpenFileUtil.getStrType(infoList[0].imgPath)
            // This grants read access so the receiving app can open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(shareIntent, "share"))
            // Posts a zero count once the chooser is started; the adapter's selection is not
            // changed here.
            RxBus.getInstance().post(RestoreUpEvent(false, 0))
        } else {
            Toast.makeText(
                requireContext(), "请选中要分享的文件",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Tapping outside the confirm dialog does not dismiss it. Confirming deletes the selection as
     * it stands at that moment.
     */
    private fun showDeleteDialog() {
        val recoverDialog = RecoverDialog(requireContext(), "确定要删除文件吗？", "取消", "确认")
        recoverDialog.setCanceledOnTouchOutside(false)
        recoverDialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun cancel() {
                recoverDialog.dismiss()
            }

            override fun determine() {
                recoverDialog.dismiss()
                deleteSelectedItem(adapter.getSelectedItem())
            }
        })
        recoverDialog.showView()
    }

    /**
     * 删除选中的文件并刷新列表
     */
    fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        // The interstitial ad is requested before any file is deleted.
        InsertAdManager.instance.showAdDelete(requireActivity())
        for (imageInfo in imageInfoList) {
            val file = File(imageInfo.imgPath)
            // A file whose delete() fails is unselected, so it stays in the list.
            if (!file.delete() && file.exists()) imageInfo.isSelect = false
        }
        // getFilterInfo keeps only unselected items, so deleted files drop out and files still on
        // disk after a failed delete stay. If delete fails because the file is already gone, the
        // item stays selected and is dropped as well.
        docInfoList = getFilterInfo()
        // The filtered list goes straight to the adapter without passing through getEditInfos, so
        // the remaining items keep their current flags.
        adapter.updateListAll(docInfoList, true, false)
    }

    /**
     * Rebuilds the groups from the adapter's complete list, leaving out selected children and any
     * group that has no children left. A group of 3 with 2 selected keeps 1 photo, and a fully
     * selected group is removed.
     */
    private fun getFilterInfo(): ArrayList<DocExpandableGroupEntity> {
        val infoList = adapter.getSelectAllItem()
        val infos = ArrayList<DocExpandableGroupEntity>()
        for (entity in infoList.toTypedArray()) {
            val list = ArrayList<DocFileInfo>()
            for (docFileInfo in entity.children) {
                if (!docFileInfo.isSelect) {
                    list.add(docFileInfo)
                }
            }
            if (list.isNotEmpty()) {
                val groupEntity = DocExpandableGroupEntity(entity.header, true, list)
                infos.add(groupEntity)
            }
        }
        return infos
    }

    private var scaningDialog: ScaningDialog? = null

    /**
     * Adds up the children of every group in docInfoList; an empty list gives 0. The lock is on
     * the fragment instance.
     */
    @Synchronized
    private fun getAllCount(): Int {
        var count = 0
        for (entity in docInfoList.toTypedArray()) {
            for (docFileInfo in entity.children) {
                count += 1
            }
        }
        return count
    }

    /**
     * Shown once, after a scan that this fragment started has completed; its only button closes
     * it.
     */
    private fun showScanResultDialog() {
        val scanDialog = ScanDialog(requireContext(), "")
        scanDialog.setCanceledOnTouchOutside(false)
        scanDialog.setOnDialogClickListener(object : ScanDialog.OnClickListener {
            override fun determine() {
                scanDialog.dismiss()
            }
        })
        scanDialog.showView()
    }

    /**
     * The back key can cancel this dialog, but outside taps cannot. It is stored in scaningDialog
     * so the ScanEvent handler can dismiss it.
     */
    private fun showScaningDialog() {
        scaningDialog = ScaningDialog(requireContext(), "")
        scaningDialog?.setCancelable(true)
        scaningDialog?.setCanceledOnTouchOutside(false)
        scaningDialog?.setOnDialogClickListener(object : ScaningDialog.OnClickListener {
            override fun determine() {
                scaningDialog?.dismiss()
            }
        })
        scaningDialog?.showView()
    }
}
