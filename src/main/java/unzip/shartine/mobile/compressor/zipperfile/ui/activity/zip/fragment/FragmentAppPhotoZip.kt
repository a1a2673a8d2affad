/*
 * Shows photo files from the shared GlobalAllLivedata list in a four-column grid and lets the user
 * zip, delete, rename, copy or share the selected entries. The grid is filled when the view is
 * built and again on resume. It also reloads when a ScanEvent arrives on RxBus, and at most about
 * once per 300 ms when ScanNotifyEvent arrives on EventBus. Selection-mode commands arrive as
 * RestoreDownEvent, and changes to the selection count go out as RestoreUpEvent. The isShow flag
 * makes only the visible fragment react to bus traffic. EventBus registration follows
 * onStart/onStop, and both Rx subscriptions are disposed in onDestroyView.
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
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.zip_list.PhotoZipRestoredAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreDownEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.ScanNotifyEvent
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScanDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScaningDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.feature.viewer.photo.PhotoFileDisplayActivity
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

/**
 * The adapter reports checks and long clicks through DocAdapterCallback. onClick maps two view ids
 * to each action, so either button of a pair does the same thing.
 */
class FragmentAppPhotoZip: Fragment(), DocAdapterCallback, View.OnClickListener {

    /**
     * 时间戳
     */
    private var timestamp = System.currentTimeMillis()

    /**
     * 类型
     */
    private var type = 0

    /**
     * 当前Fragment是否处于展示状态
     */
    private var isShow = false

    /**
     * 数据
     */
    lateinit var adapter: PhotoZipRestoredAdapter

    /**
     * 选择的数量
     */
    private var number = 0

    /**
     * RecyclerView
     */
    private lateinit var rvList: RecyclerView

    /**
     * Subscription to RestoreDownEvent, disposed in onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * Subscription to ScanEvent, disposed in onDestroyView.
     */
    private var scanDisposable: Disposable? = null
    /**
     * Kept as a field so the scan-complete handler and onStop can dismiss the progress dialog.
     */
    private var scaningDialog: ScaningDialog? = null

    companion object {
        /**
         * 创建实例
         * @return
         */
        @JvmStatic
        fun newInstance(type: Int) = FragmentAppPhotoZip().apply {
            // initViews reads this "type" argument back.
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view= inflater.inflate(R.layout.fragment_photo_app_zip, container, false)
        initViews(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subscribed after onCreateView, so adapter is already initialized when events arrive.
        // Operate codes 3 and 2 differ only in the second argument to showSelectIcon, and other
        // codes are ignored. Hidden fragments skip the event, so sibling pages listening on the
        // same bus are left unchanged.
        disposable = RxBus.getInstance().toFlowable(RestoreDownEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isShow){
                    when(it.getOperate()) {
                        3 -> {
                            adapter.showSelectIcon(true, false)
                        }
                        2 -> {
                            adapter.showSelectIcon(true, true)
                        }
                    }
                }
            }
    }

    private fun initViews(root: View){
        arguments?.let {
            type = it.getInt("type")
        }

        rvList = root.findViewById(unzip.shartine.mobile.R.id.rv_list)
        adapter = PhotoZipRestoredAdapter(requireContext(), ArrayList())
        adapter.setAdapterDelegate(this)
        rvList.layoutManager = GridLayoutManager(requireContext(),4)
        rvList.adapter = adapter
        adapter.updateList(GlobalAllLivedata.instance.getPhotoInfoList(), true)
        // While the global scan is unfinished, a progress dialog stays up until the ScanEvent
        // handler dismisses it.
        if (!GlobalAllLivedata.instance.isAllScanCompleted()){
            showScaningDialog()
        }

        scanDisposable = RxBus.getInstance().toFlowable(ScanEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // If the fragment is hidden when ScanEvent arrives, the list is not refreshed
                // here. Instead, onResume reloads it and onStop dismisses the dialog.
                if (isActive()){
                    adapter.updateList(GlobalAllLivedata.instance.getPhotoInfoList(), true)
                    LogUtils.w("GlobalDocLivedata", "文档文件扫描完成")
                    scaningDialog?.dismiss()
                    showScanResultDialog()
                }
            }

        // A scan starts only if none has completed and none is running, which prevents duplicate
        // scan threads. The service manager has its own flag, so it is started at most once.
        if (!GlobalAllLivedata.instance.isAllScanCompleted() && !GlobalAllLivedata.instance.isRunning){
            GlobalAllLivedata.instance.startThread()
            if (!GlobalAllLivedata.instance.isStartServiceManager){
                GlobalAllLivedata.instance.startServiceManager()
            }
        }
    }

    /**
     * 监听其他通知事件
     * @param noticeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(noticeEvent: ScanNotifyEvent) {
        val time = System.currentTimeMillis()
        //时间大于了300毫秒，刷新一次界面
        val timeCha = time - timestamp
        // Example: a notify 250 ms after timestamp is dropped, while one at 320 ms refreshes the
        // grid and moves timestamp forward. Drops are not replayed later, so the last few updates
        // can appear only on the next refresh.
        if (timeCha > 300) {
            timestamp = time
            adapter.updateList(GlobalAllLivedata.instance.getPhotoInfoList(), false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration here pairs with unregister in onStop. EventBus throws if the same
        // subscriber registers twice without unregistering.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        isShow = true
        // Reloading here also resyncs number with the adapter, so the next onChecked delta is
        // measured from the current selection.
        adapter.updateList(GlobalAllLivedata.instance.getPhotoInfoList(), true)
        number = adapter.getSelectedItem().size
    }

    override fun onPause() {
        super.onPause()
        isShow = false
    }

    override fun onStop() {
        super.onStop()
        isShow = false
        EventBus.getDefault().unregister(this)
        scaningDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        scanDisposable?.dispose()
    }

    override fun onClick(v: View) {
        when (v.id) {
            unzip.shartine.mobile.R.id.re_zip, unzip.shartine.mobile.R.id.zip -> {
                val intent = Intent(requireContext(), ZipFileSetActivity::class.java)
                // The path list is passed as Serializable, which ArrayList satisfies.
                intent.putExtra("ZIP_FILE_LIST", getPathList(adapter.getSelectedItem()) as Serializable)
                startActivity(intent)
            }
            unzip.shartine.mobile.R.id.re_delete, unzip.shartine.mobile.R.id.delete -> {
                showDeleteDialog()
            }
            unzip.shartine.mobile.R.id.re_replace, unzip.shartine.mobile.R.id.replace -> {
                val selected = adapter.getSelectedItem()
                // Renaming needs exactly one selected file. More than one shows a toast, and none
                // does nothing.
                if (selected.size > 1) {
                    Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                } else if (selected.isNotEmpty()) {
                    DialogUtils.showSharedDialog(requireActivity(),
                        File(selected[0].imgPath).name
                    ) { shardName ->
                        val imagePath = selected[0].imgPath
                        Log.w("leizhiliang", "oldName =$imagePath")
                        // The target File stays in the original folder and takes the entered name.
                        val tempFilePath = File(File(imagePath).parent, shardName).path
                        Log.w("leizhiliang", "tempFilePath =$tempFilePath")
                        val tfFile = File(tempFilePath)
                        // An existing target aborts the rename, so no file is overwritten.
                        if (tfFile.exists()){
                            Toast.makeText(requireContext(), "文件已存在", Toast.LENGTH_SHORT).show()
                            return@showSharedDialog
                        }
                        // The model path changes only when renameTo returns true. On failure, the
                        // entry and grid keep the old path and no message is shown.
                        if (File(imagePath).renameTo(tfFile)){
                            selected[0].imgPath = tempFilePath
                            adapter.notifyDataSetChanged()
                            Toast.makeText(requireContext(), "重命名成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            unzip.shartine.mobile.R.id.re_copy, unzip.shartine.mobile.R.id.copy -> {
                val intent = Intent(requireContext(), BrowseSdcardActivity::class.java)
                intent.putExtra("COPY_FILE_LIST", getPathList(adapter.getSelectedItem()) as Serializable)
                startActivity(intent)
            }
            unzip.shartine.mobile.R.id.re_share, unzip.shartine.mobile.R.id.share -> {
                shareFileList()
            }
            else -> {

            }
        }
    }

    private fun showDeleteDialog() {
        val dialog = RecoverDialog(requireContext(), "确定要删除文件吗？","取消","确认")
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

    fun deleteSelectedItem(imageInfoList: List<DocFileInfo>){
        // The files are deleted before the list is rebuilt. A selected entry whose file is still
        // present after delete() stays in the list.
        val failed = ArrayList<DocFileInfo>()
        for (info in imageInfoList){
            val file = File(info.imgPath)
            if (!file.delete() && file.exists()) failed.add(info)
        }
        val list = ArrayList<DocFileInfo>()
        // The rebuilt list keeps unselected entries plus selected ones that failed to delete.
        // Example: five entries with two selected and one failure leaves four. The isSelect check
        // uses !!, so a null entry or null flag throws.
        for (item: DocFileInfo? in adapter.allFile){
            if (!item?.isSelect!! || failed.contains(item)){
                list.add(item)
            }
        }
        // The result is written to the global list, so onResume and other readers of
        // GlobalAllLivedata see the removal.
        GlobalAllLivedata.instance.setPhotoInfoList(list)
        adapter.updateList(GlobalAllLivedata.instance.getPhotoInfoList(), true)
    }

    private fun shareFileList() {
        val shareFile = adapter.getSelectedItem()
        if (shareFile.size > 1) {
            Toast.makeText(requireContext(), "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        } else if (shareFile.isNotEmpty()) {
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared under that authority, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(requireContext(),
                requireActivity().applicationContext?.packageName.toString() + ".provider",
                File(shareFile[0].imgPath))
            val target = Intent("android.intent.action.SEND")
            val type: String = OpenFileUtil.getStrType(shareFile[0].imgPath)
            target.type = type
            // The read grant lets the receiving app open the content URI without storage
            // permission.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            target.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(target, "share"))
        } else {
            Toast.makeText(requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 扫描完成显示扫描结果
     */
    private fun showScanResultDialog() {
        // The dialog's only button just closes it.
        val mDialog = ScanDialog(requireContext(), "")
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setOnDialogClickListener(object : ScanDialog.OnClickListener {
            override fun determine() {
                mDialog.dismiss()
            }
        })
        mDialog.showView()
    }

    private fun showScaningDialog() {
        scaningDialog = ScaningDialog(requireContext(), "")
        // The back key can close the dialog, but a tap outside cannot.
        scaningDialog?.setCancelable(true)
        scaningDialog?.setCanceledOnTouchOutside(false)
        scaningDialog?.setOnDialogClickListener(object : ScaningDialog.OnClickListener {
            override fun determine() {
                scaningDialog?.dismiss()
            }
        })
        scaningDialog?.showView()
    }

    override fun onChecked(imageInfo: DocFileInfo, position: Int) {
        val size: Int = adapter.getSelectedItem().size
        // Example: number 2 and the adapter now reports 3, so RestoreUpEvent carries +1.
        // Unchecking from 3 to 2 sends -1.
        val num = size - number
        number = size
        val event = RestoreUpEvent(false, num)
        RxBus.getInstance().post(event)
    }

    override fun onMyLongClick(imageInfo: DocFileInfo, position: Int) {
        val intent = Intent(requireContext(), PhotoFileDisplayActivity::class.java)
        intent.putExtra("key_path", imageInfo.imgPath)
        // The viewer receives the file path under "key_path" and is started with request code 100.
        startActivityForResult(intent, 100)
    }

    /**
     * 获取文件路径的list
     * @param valueList
     */
    private fun getPathList(valueList: List<DocFileInfo>): ArrayList<String>{
        // Paths are kept in selection order, with one path per entry and duplicates preserved.
        val list: ArrayList<String> = ArrayList()
        for (item in valueList){
            list.add(item.imgPath)
        }
        return list
    }

    /**
     * 当前Fragment是否处于活动状态
     * @return
     */
    private fun isActive(): Boolean{
        // True only between onResume and onPause, since isShow is set in onResume and cleared in
        // onPause and onStop.
        return isShow
    }

}
