/*
 * Shows the shared audio list from GlobalAllLivedata in a one-column RecyclerView and acts on the
 * entries the user selects in it. While the fragment is resumed, RestoreDownEvent messages from
 * RxBus switch the adapter's select icons. Each change in the selection is posted back as a
 * RestoreUpEvent carrying the size difference. Toolbar clicks send the selected paths to the zip
 * or copy screens, or delete, rename or share the selected files. Deleting writes the filtered
 * list back to GlobalAllLivedata before the adapter reloads from it.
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
import unzip.shartine.mobile.compressor.zipperfile.adapter.zip_list.AudioZipRestoredAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreDownEvent
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.dialog.AudioDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScaningDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

class FragmentAppAudioZip : Fragment(), DocAdapterCallback, View.OnClickListener {

    /**
     * Set true in onResume and false in onPause and onStop, so bus events that arrive while the
     * fragment is not in front leave the adapter unchanged.
     */
    private var isShow: Boolean = false
    private var type: Int = 0
    private lateinit var rvList: RecyclerView
    lateinit var adapter: AudioZipRestoredAdapter
    /**
     * Selection size at the last onChecked call, kept so the next call can post only the
     * difference.
     */
    private var number: Int = 0
    /**
     * Bus subscription made in onActivityCreated and released in onDestroyView, so each created
     * view holds its own subscription.
     */
    private var disposable: Disposable? = null
    private var scaningDialog: ScaningDialog? = null
    private var timestamp: Long = System.currentTimeMillis()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        val view = inflater.inflate(R.layout.fragment_audio_app_zip, container, false)
        initViews(view)
        return view
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only operate values 2 and 3 change anything; both turn the select icons on and differ
        // only in the second showSelectIcon argument. Any other value is ignored.
        disposable = RxBus.getInstance().toFlowable(RestoreDownEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isShow) {
                    when (it.operate) {
                        2 -> {
                            adapter.showSelectIcon(true, true)
                        }
                        3 -> {
                            adapter.showSelectIcon(true, false)
                        }
                    }
                }
            }
    }

    private fun initViews(view: View) {
            arguments?.let {
                // Reads the value newInstance stored under "type"; Bundle.getInt gives 0 when the
                // key is absent.
                type = it.getInt("type")
            }

            rvList = view.findViewById(unzip.shartine.mobile.R.id.rv_list)

            adapter = AudioZipRestoredAdapter(requireContext(), arrayListOf())
            adapter.setAdapterDelegate(this)

            // A span count of 1 lays the grid out as a single column.
            val layoutManager = GridLayoutManager(requireContext(), 1)

            rvList.layoutManager = layoutManager
            rvList.adapter = adapter
        // The adapter starts from the shared global audio list, so it shows whatever another
        // screen last stored there.
        adapter.updateList(GlobalAllLivedata.instance.getAudioInfoList(), false)
    }


    override fun onStart() {
        super.onStart()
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
        disposable?.dispose()
    }

    /**
     * Sets the isSelect flag on every entry in place to the given value, then returns a new list
     * holding the same objects in their original order.
     */
    private fun getEditInfos(list: MutableList<DocFileInfo>, isSelect: Boolean): ArrayList<DocFileInfo> {
        val infoList = ArrayList<DocFileInfo>()
        for (bean in list) {
            val imgList: MutableList<DocFileInfo> = ArrayList()
            bean.isSelect = isSelect
            imgList.add(bean)
            infoList.add(bean)
        }
        return infoList
    }

    companion object {

        @JvmStatic
        fun newInstance(type: Int) = FragmentAppAudioZip().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
    }

    override fun onClick(v: View) {
        when (v.id) {
            unzip.shartine.mobile.R.id.zip,
            unzip.shartine.mobile.R.id.re_zip -> {
                // Both buttons in each pair share one handler. The selected paths travel as a
                // string list extra, here keyed "ZIP_FILE_LIST".
                val intent = Intent(requireContext(), ZipFileSetActivity::class.java)
                intent.putExtra("ZIP_FILE_LIST", getPathList(adapter.selectedItem))
                startActivity(intent)
            }
            unzip.shartine.mobile.R.id.copy,
            unzip.shartine.mobile.R.id.re_copy -> {
                val intent = Intent(requireContext(), BrowseSdcardActivity::class.java)
                intent.putExtra("COPY_FILE_LIST", getPathList(adapter.selectedItem))
                startActivity(intent)
            }

            unzip.shartine.mobile.R.id.delete,
            unzip.shartine.mobile.R.id.re_delete -> {
                showDeleteDialog()
            }

            unzip.shartine.mobile.R.id.replace,
            unzip.shartine.mobile.R.id.re_replace -> {
                // Renaming acts on exactly one entry of adapter.selectedItem. More than one shows a
                // toast, and an empty selection does nothing.
                if (adapter.selectedItem.size > 1) {
                    Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                } else if (adapter.selectedItem.isNotEmpty()) {
                    val selected = adapter.selectedItem[0]
                    // The dialog starts with the current file name, and the new name is placed in
                    // the same directory. For example, /a/b/song.mp3 renamed to x.mp3 becomes
                    // /a/b/x.mp3.
                    DialogUtils.showSharedDialog(requireActivity(), File(selected.imgPath).name) { text ->
                        val path = File(File(selected.imgPath).parent, text).path
                        Log.w("audiozip", "oldName =" + selected.imgPath)
                        Log.w("audiozip", "tempFilePath =" + path)
                        val file = File(path)
                        // An existing target is never overwritten; the user only gets a toast.
                        if (file.exists()) {
                            Toast.makeText(requireContext(), "文件已存在", Toast.LENGTH_SHORT).show()
                        } else {
                            val oldfile = File(selected.imgPath)
                            // Only a successful rename updates the entry's stored path and
                            // refreshes the list. A failed renameTo leaves everything as it was
                            // and shows no message.
                            if (oldfile.renameTo(file)) {
                                selected.imgPath = path
                                adapter.notifyDataSetChanged()
                                Toast.makeText(requireContext(), "重命名成功", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }

            unzip.shartine.mobile.R.id.share,
            unzip.shartine.mobile.R.id.re_share -> {
                shareFileList()
            }

        }
    }



    private fun showDeleteDialog() {
        val dialog = RecoverDialog(requireContext(), "确定要删除文件吗？", "取消", "确认")
        // Only the two buttons close the dialog, and the confirm button deletes the selection as
        // it stands at that moment.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
                deleteSelectedItem(adapter.selectedItem)
            }

            override fun cancel() {
                dialog.dismiss()
            }

        })
        dialog.showView()
    }


    /**
     * Deletes each file on disk and ignores the result of each delete call. The remaining list is
     * built from adapter.allFile by keeping the entries whose isSelect flag is false. It is then
     * stored globally and the adapter is reloaded from the global copy.
     */
    internal fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        for (imgInfo in imageInfoList) {
            val file = File(imgInfo.imgPath)
            file.delete()
        }

        val curImgInfoList: ArrayList<DocFileInfo> = ArrayList(adapter.allFile.filter { !it.isSelect })
        GlobalAllLivedata.instance.setAudioInfoList(curImgInfoList)
        adapter.updateList(GlobalAllLivedata.instance.getAudioInfoList(), true)
    }

    // 分享
    private fun shareFileList() {
        val imageInfoList = adapter.selectedItem
        // Sharing needs exactly one selected entry. More than one or none each show their own toast.
        if (imageInfoList.size > 1) {
            Toast.makeText(requireContext(), "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        } else if (imageInfoList.isNotEmpty()) {

            // The authority is the package name plus ".provider". FileProvider.getUriForFile
            // throws if no provider with that authority covers the file's path.
            val uri = FileProvider.getUriForFile(
                requireContext(), requireActivity().applicationContext?.packageName + ".provider", File(imageInfoList[0].imgPath)
            )
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = OpenFileUtil.getStrType(imageInfoList[0].imgPath)
                // The read grant lets the app that receives the content URI open the file.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            startActivity(Intent.createChooser(intent, "share"))
        } else {
            Toast.makeText(requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
        }
    }


    override fun onChecked(imageInfo: DocFileInfo, count: Int) {
        // The delta is signed. For example, going from 0 selected to 1 posts 1, and going back to
        // 0 then posts -1.
        val second = adapter.selectedItem.size - number
        number = adapter.selectedItem.size
        RxBus.getInstance().post(RestoreUpEvent(false, second))
    }

    override fun onMyLongClick(imageInfo: DocFileInfo, count: Int) {
        // A long press opens an AudioDialog for that one entry and leaves the selection unchanged.
        val dialog = AudioDialog(requireContext())
        dialog.initAudio(imageInfo)
        dialog.showView()
    }


    /**
     * Copies each entry's imgPath in list order into a new list for the intent extras.
     */
    private fun getPathList(valueList: List<DocFileInfo>): java.util.ArrayList<String> {
        val selectPath = ArrayList<String>()
        for (bean in valueList) {
            selectPath.add(bean.imgPath)
        }
        return selectPath
    }
}
