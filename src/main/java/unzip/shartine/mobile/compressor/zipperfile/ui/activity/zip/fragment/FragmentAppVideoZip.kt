/*
 * Shows a four-column grid of video entries held in GlobalAllLivedata and runs copy, compress,
 * share, delete and rename on the entries the user has selected. The list is reloaded from the
 * shared store on every resume and after each delete. Selection changes go out on RxBus as
 * RestoreUpEvent deltas. Incoming RestoreDownEvent messages switch the adapter's select icons, but
 * only while this fragment is resumed. Entries are referenced by their imgPath, so a rename or
 * delete here changes both the file on disk and the shared store.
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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File

import kotlin.jvm.JvmStatic

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.zip_list.VideoZipRestoredAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreDownEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.feature.viewer.video.VideoFileDisplayActivity
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

class FragmentAppVideoZip : Fragment(), DocAdapterCallback, View.OnClickListener {
    /**
     * Read from the arguments bundle in initViews; it defaults to 0 when no arguments were set.
     */
    private var type = 0
    private var disposable: Disposable? = null
    /**
     * True only between onResume and onPause/onStop, so a bus event is handled only by the
     * fragment the user is currently seeing.
     */
    private var isShow = false
    /**
     * Selection count at the last onChecked or delete, used to turn the adapter's absolute count
     * into a per-click change.
     */
    private var number = 0

    private lateinit var rvList: RecyclerView
    lateinit var adapter: VideoZipRestoredAdapter

    companion object {

        /**
         * Puts the type in the arguments bundle rather than a constructor, so the framework
         * restores it when it recreates the fragment.
         */
        @JvmStatic
        fun newInstance(type: Int): FragmentAppVideoZip {
            val fragment = FragmentAppVideoZip()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_video_app_zip, container, false)
        initViews(root)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so adapter is already initialized when the first event is
        // handled here.
        disposable = RxBus.getInstance()
                .toFlowable(RestoreDownEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()) //指定接收事件的线程，主线程
                .subscribe { event ->
                    if (isShow) {
                        // Both codes turn select icons on and differ only in the second flag; any
                        // other operate value is ignored.
                        when (event.operate) {
                            2 -> adapter.showSelectIcon(true, true)
                            3 -> adapter.showSelectIcon(true, false)
                        }
                    }
                }
    }

    private fun initViews(root: View) {
        arguments?.let {
            type = it.getInt("type")
        }
        rvList = root.findViewById(unzip.shartine.mobile.R.id.rv_list)

        //布局
        adapter = VideoZipRestoredAdapter(requireContext(), ArrayList())
        adapter.setAdapterDelegate(this)

        // Four columns per row.
        rvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rvList.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        isShow = true
        // Passes false here, while the refresh after a delete passes true.
        adapter.updateList(GlobalAllLivedata.instance.getVideoInfoList(), false)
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
        // Disposes the subscription made in onActivityCreated, so bus events stop reaching this
        // fragment once its view is destroyed.
        disposable?.dispose()
    }

    override fun onClick(v: View) {
        when (v.id) {
            unzip.shartine.mobile.R.id.copy, unzip.shartine.mobile.R.id.re_copy -> {        // 复制
                Intent(requireContext(), BrowseSdcardActivity::class.java).apply {
                    putExtra("COPY_FILE_LIST", getPathList(adapter.getSelectedItem()))
                    startActivity(this)
                }
            }
            unzip.shartine.mobile.R.id.zip, unzip.shartine.mobile.R.id.re_zip -> {    // 压缩
                Intent(requireContext(), ZipFileSetActivity::class.java).apply {
                    putExtra("ZIP_FILE_LIST", getPathList(adapter.getSelectedItem()))
                    startActivity(this)
                }
            }
            unzip.shartine.mobile.R.id.share, unzip.shartine.mobile.R.id.re_share -> {      // 分享
                shareFileList()
            }
            unzip.shartine.mobile.R.id.delete, unzip.shartine.mobile.R.id.re_delete -> {   // 删除
                showDeleteDialog()
            }
            unzip.shartine.mobile.R.id.replace, unzip.shartine.mobile.R.id.re_replace -> {  // 重命名
                // One item is renamed, in place, inside its current parent directory; more than
                // one selected shows a toast, and none selected does nothing.
                val selectedFile = adapter.getSelectedItem()
                if (selectedFile.size > 1) {
                    Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                } else if (selectedFile.isNotEmpty()) {
                    DialogUtils.showSharedDialog(requireActivity(), File(selectedFile[0].imgPath).name) { name ->
                        val tempOldFilePath = selectedFile[0].imgPath
                        Log.w("devuser", "oldName =$tempOldFilePath")
                        // Builds the new path as the old file's parent directory joined with the
                        // entered name, so the file stays in the same folder.
                        val tempFilePath = File(File(tempOldFilePath).parentFile, name).path
                        Log.w("devuser", "tempFilePath =$tempFilePath")

                        val newFile = File(tempFilePath)
                        // Returns early when a file with the new name already exists, so renameTo
                        // never runs and nothing is overwritten.
                        if (newFile.exists()) {
                            Toast.makeText(requireContext(), "文件已存在", Toast.LENGTH_SHORT).show()
                            return@showSharedDialog
                        }

                        val oldFile = File(tempOldFilePath)
                        // Only on success are the entry's imgPath and the grid updated; a failed
                        // renameTo leaves both as they were and shows no message.
                        if (oldFile.renameTo(newFile)) {
                            selectedFile[0].imgPath = tempFilePath
                            adapter.notifyDataSetChanged()
                            Toast.makeText(requireContext(), "重命名成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun showDeleteDialog() {
        val recoverDialog = RecoverDialog(requireContext(), "确定要删除文件吗？", "取消", "确认")
        recoverDialog.setCanceledOnTouchOutside(false)
        recoverDialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                recoverDialog.dismiss()
                // The selection is read when the user confirms, not when the dialog opens.
                deleteSelectedItem(adapter.getSelectedItem())
            }

            override fun cancel() {
                recoverDialog.dismiss()
            }
        })
        recoverDialog.showView()

    }

    /**
     * 删除选中的文件
     */
    internal fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        // The result of each delete is not checked, so an entry leaves the list even if its file
        // could not be removed.
        imageInfoList.forEach { docFileInfo ->
            val file = File(docFileInfo.imgPath)
            file.delete()
        }

        val newList = ArrayList<DocFileInfo>()
        // Keeps every unselected entry from the adapter's full list. The survivors become the new
        // shared list, and the adapter then reloads from it.
        adapter.allFile.forEach { imageInfo ->
            if (!imageInfo.isSelect) {
                newList.add(imageInfo)
            }
        }
        GlobalAllLivedata.instance.setVideoInfoList(newList)
        adapter.updateList(GlobalAllLivedata.instance.getVideoInfoList(), true)
        // Resets the baseline to the count left after reloading, so the next onChecked delta
        // starts from it.
        number = adapter.getSelectedItem().size
    }

    private fun shareFileList() {
        val allFile = adapter.getSelectedItem()
        if (allFile.size > 1) {
            Toast.makeText(requireContext(), "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        } else if (allFile.isNotEmpty()) {
            // The content URI authority is the application's package name plus ".provider", which
            // must match a FileProvider declared for the app.
            val uri = FileProvider.getUriForFile(requireContext(), "${requireActivity().applicationContext?.packageName}.provider", File(allFile[0].imgPath))
            val share = Intent(Intent.ACTION_SEND)
            share.type = OpenFileUtil.getStrType(allFile[0].imgPath)
            // Lets the receiving app read the content URI without storage permission.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            share.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(share, "share"))
        } else {
            Toast.makeText(requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onChecked(imageInfo: DocFileInfo, position: Int) {
        // Change since the last call, e.g. with number 2 a check that makes 3 selected posts 1,
        // and an uncheck from 3 to 2 posts -1.
        val i = adapter.getSelectedItem().size - number
        number = adapter.getSelectedItem().size
        val restoreUpEvent = RestoreUpEvent(false, i)
        RxBus.getInstance().post(restoreUpEvent)
    }

    override fun onMyLongClick(imageInfo: DocFileInfo, position: Int) {
        Intent(requireContext(), VideoFileDisplayActivity::class.java).apply {
            putExtra("path_video", imageInfo.imgPath)
            // Opens the video viewer for the long-pressed entry with request code 100; its path
            // goes in the "path_video" extra.
            startActivityForResult(this, 100)
        }
    }

    /**
     * 封装用于文件操作的文件路径LIST
     */
    private fun getPathList(valueList: List<DocFileInfo>): ArrayList<String> {
        // Keeps the order of the given list, giving one path per entry for the copy and compress
        // screens.
        val pathList = ArrayList<String>()
        valueList.forEach {
            pathList.add(it.imgPath)
        }
        return pathList
    }
}
