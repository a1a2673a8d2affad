/*
 * Shows the contents of a folder on external storage as a one-column list, starting at the storage
 * root, and lets the user open entries, go into subfolders and act on selected entries.
 * fileDirPath holds the folder being shown and primeFileDirPath the starting one. Each refresh
 * rebuilds docInfoList from fileDirPath through getGetAllFileSaved and passes it to the adapter,
 * with flags for edit mode and select-all. The back button climbs one parent at a time and
 * finishes the screen once it is back at the start folder. In edit mode the bottom buttons read
 * the adapter's selection and then start another screen with the selected paths, share one file,
 * rename one entry, or delete after a confirm dialog.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.dir

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager

import java.io.File
import java.io.Serializable

import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.adapter.DocCommonAdapter
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreUpEvent
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.dialog.AudioDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.DialogUtils
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.SplitDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.compressor.zipperfile.office.OfficeViewerActivity
import unzip.shartine.mobile.feature.viewer.pdf.PdfViewerActivity
import unzip.shartine.mobile.feature.viewer.photo.PhotoFileDisplayActivity
import unzip.shartine.mobile.feature.viewer.video.VideoFileDisplayActivity
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.UnzipSetActivity
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

/*
*
* 查看文件夹里面内容
*
* */
class FileDirActivity : AppCompatActivity(), View.OnClickListener, DocAdapterCallback {
    /**
     * Created in onCreate. The selection state (selectedItem, allItem) is read from this adapter
     * and is not kept in the activity.
     */
    lateinit var adapter: DocCommonAdapter

    /**
     * Holds the viewer intents in onMyLongClick; each branch assigns it right before using it.
     */
    private lateinit var mIntent: Intent
    /**
     * Entries of the current folder. Navigation, rename and delete rebuild it.
     */
    private var docInfoList = ArrayList<DocFileInfo>()

    companion object{
      // Extra key under which the photo viewer receives the file path.
      const val key_path="key_path"
    }
    /**
     * Starts at the external storage root. It changes when the user enters a folder or goes back.
     */
    private var fileDirPath: String = Environment.getExternalStorageDirectory().absolutePath
    /**
     * Set once when the activity is built and not changed here. It marks the top of navigation, so
     * back finishes the screen instead of climbing past it.
     */
    private var primeFileDirPath = fileDirPath
    /**
     * The lazy view lookups run on first access, so they must not be touched before setContentView
     * in onCreate.
     */
    private val rv_list by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    private val re_zip by lazy { findViewById<RelativeLayout>(R.id.re_zip) }
    private val zip by lazy { findViewById<ImageButton>(R.id.zip) }
    private val re_un_zip by lazy { findViewById<RelativeLayout>(R.id.re_un_zip) }
    private val un_zip by lazy { findViewById<ImageButton>(R.id.un_zip) }
    private val re_copy by lazy { findViewById<RelativeLayout>(R.id.re_copy) }
    private val copy by lazy { findViewById<ImageButton>(R.id.copy) }
    private val re_share by lazy { findViewById<RelativeLayout>(R.id.re_share) }
    private val share by lazy { findViewById<ImageButton>(R.id.share) }
    private val re_delete by lazy { findViewById<RelativeLayout>(R.id.re_delete) }
    private val delete by lazy { findViewById<ImageButton>(R.id.delete) }
    private val re_replace by lazy { findViewById<RelativeLayout>(R.id.re_replace) }
    private val replace by lazy { findViewById<ImageButton>(R.id.replace) }
    private val tv_recovered by lazy { findViewById<TextView>(R.id.tv_recovered) }
    private val tv_edit by lazy { findViewById<TextView>(R.id.tv_edit) }
    private val tv_cancel by lazy { findViewById<TextView>(R.id.tv_cancel) }
    private val tv_select by lazy { findViewById<TextView>(R.id.tv_select) }
    private val tv_select_num by lazy { findViewById<TextView>(R.id.tv_select_num) }
    private val rl_top by lazy { findViewById<RelativeLayout>(R.id.rl_top) }
    private val rl_top2 by lazy { findViewById<RelativeLayout>(R.id.rl_top2) }
    private val ll_bottom_root by lazy { findViewById<LinearLayout>(R.id.ll_bottom_root) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_dir)
        val iv_back = findViewById<ImageView>(R.id.iv_back)
        // At the start folder back closes the screen; anywhere below it, back moves up one level.
        iv_back.setOnClickListener {
            if (primeFileDirPath == fileDirPath) {
                finish()
            } else {
                backList()
            }
        }
        // The adapter starts empty and is filled by initView.
        adapter = DocCommonAdapter(this, arrayListOf())
        adapter.setAdapterDelegate(this)
        // A span count of 1 lays the entries out as a single column.
        val gridLayoutManager = GridLayoutManager(this, 1)
        rv_list!!.layoutManager = gridLayoutManager
        rv_list.adapter = adapter
        // initView must run after the adapter is attached because it loads the first listing into
        // it; initData only wires the header buttons.
        initView()
        initData()
    }

    /**
     * Both the row and its icon route to onClick, so a tap on either one triggers the same action.
     */
    private fun initView() {
        re_zip!!.setOnClickListener(this)
        zip.setOnClickListener(this)
        re_un_zip!!.setOnClickListener(this)
        un_zip!!.setOnClickListener(this)
        re_copy!!.setOnClickListener(this)
        copy!!.setOnClickListener(this)
        re_share!!.setOnClickListener(this)
        share.setOnClickListener(this)
        re_delete!!.setOnClickListener(this)
        delete!!.setOnClickListener(this)
        re_replace!!.setOnClickListener(this)
        replace.setOnClickListener(this)
        re_un_zip!!.visibility = View.VISIBLE
        // The first listing comes from fileDirPath, which is still the storage root here. Both
        // adapter flags are false, so it opens in view mode with nothing selected.
        docInfoList!!.addAll(getGetAllFileSaved())
        adapter!!.updateListAll(docInfoList, false, false)
    }

    // ## 返回列表 处理逻辑
    private fun backList() {
        // Moves fileDirPath to its parent. If there is no parent (filesystem root), the path stays
        // the same and the same folder is reloaded.
        val file = File(fileDirPath)
        val parentFile = file!!.parentFile
        if (parentFile != null) {
            val path = parentFile!!.path
            fileDirPath = path
        }
        // At the start folder a fixed label is shown; otherwise the folder's own name is shown.
        // For example, going back from .../Download/a to .../Download shows "Download".
        if (fileDirPath == primeFileDirPath) {
            tv_recovered!!.text = "文件夹"
        } else {
            tv_recovered!!.text = File(fileDirPath).name
        }
        // Clearing and refilling in place keeps the same list instance that the adapter was last
        // given.
        docInfoList!!.clear()
        docInfoList!!.addAll(getGetAllFileSaved())
        adapter!!.updateListAll(docInfoList, false, false)
    }

    private fun initData() {
        // Edit hides the normal header and shows the selection header and bottom bar. It redraws
        // with the edit flag true so entries can be checked.
        tv_edit!!.setOnClickListener {
            rl_top!!.visibility = View.GONE
            rl_top2!!.visibility = View.VISIBLE
            ll_bottom_root!!.visibility = View.VISIBLE
            adapter!!.updateListAll(docInfoList, true, false)
        }
        // Cancel reverses the edit layout, resets the counter text and redraws in view mode.
        tv_cancel!!.setOnClickListener {
            rl_top!!.visibility = View.VISIBLE
            rl_top2!!.visibility = View.GONE
            ll_bottom_root!!.visibility = View.GONE
            tv_select_num!!.text = "已选择(0项)"
            adapter!!.updateListAll(docInfoList, false, false)
        }
        tv_select!!.setOnClickListener {
            // The button's own label serves as the select-all state, and each tap flips it.
            val s = tv_select!!.text
            if (s == "全选") {
                tv_select!!.text = "不全选"
                // getEditInfos marks every entry selected in place. The count comes from
                // adapter.allItem, so a folder of 5 entries shows 5.
                adapter!!.updateListAll(getEditInfos(docInfoList, true), true, true)
                tv_select_num!!.text = String.format("已选择（%s项）", adapter!!.allItem.size)
            } else {
                tv_select!!.text = "全选"
                // Clears every entry's selection flag, and the counter is set to 0 directly.
                adapter!!.updateListAll(getEditInfos(docInfoList, false), true, false)
                tv_select_num!!.text = String.format("已选择（%s项）", 0)
            }
        }
    }

    /**
     * Informs the user when a split archive part other than the first is chosen. Its only button
     * just dismisses the dialog.
     */
    private fun showSplitZipDialog() {
        val dialog = SplitDialog(this,"","")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : SplitDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    /**
     * Each action is bound to both a row id and an icon id. Every action except rename first
     * requires a non-empty selection and shows a toast otherwise.
     */
    override fun onClick(v: View) {
        when (v!!.id) {
            R.id.re_zip, R.id.zip -> {
                if (adapter!!.selectedItem!!.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, ZipFileSetActivity::class.java)
                // Selected paths go out as an ArrayList<String>, which is Serializable, under the
                // ZIP_FILE_LIST key.
                intent.putExtra("ZIP_FILE_LIST", getPathList(adapter!!.selectedItem) as Serializable)
                startActivity(intent)
            }
            R.id.re_un_zip, R.id.un_zip -> {
                if (adapter!!.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择要解压的文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Unzip accepts exactly one selected entry.
                if (adapter!!.selectedItem!!.size > 1) {
                    Toast.makeText(this, "请先选择一个压缩包进行解压", Toast.LENGTH_SHORT).show()
                    return
                }
                // After the size check this loop sees one entry. It rejects anything that is not
                // an archive, and any split part that is not the first part.
                for (imageInfo in adapter!!.selectedItem) {
                    if (!ImageLeiUtil.isZipFile(imageInfo.imgPath)) {
                        Toast.makeText(this, "不是压缩包，无法解压", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (ImageLeiUtil.isSplitZipFile(imageInfo.imgPath) && !ImageLeiUtil.isSplitFirstPart(imageInfo.imgPath)) {
                        showSplitZipDialog()
                        return
                    }
                }
                val intent = Intent(this, UnzipSetActivity::class.java)
                intent.putExtra("UNZIP_FILE_LIST", getPathList(adapter!!.selectedItem) as Serializable)
                startActivity(intent)
            }
            R.id.re_copy, R.id.copy -> {
                if (adapter!!.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Copy hands the selected paths to the browse screen under COPY_FILE_LIST.
                val intent = Intent(this, BrowseSdcardActivity::class.java)
                intent.putExtra("COPY_FILE_LIST", getPathList(adapter!!.selectedItem) as Serializable)
                startActivity(intent)
            }
            R.id.re_share, R.id.share -> {
                if (adapter!!.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                shareFileList()
            }
            R.id.re_delete, R.id.delete -> {
                if (adapter!!.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                showDeleteDialog()
            }
            // Rename needs exactly one selected entry. The dialog is prefilled with its current
            // file name and returns the typed name to the lambda.
            R.id.re_replace, R.id.replace ->{
                if (adapter!!.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                if(adapter!!.selectedItem!!.size>1){
                    Toast.makeText(this, "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                    return
                }
                DialogUtils.showSharedDialog(
                    this,
                    File(adapter!!.selectedItem[0].imgPath).name
                ) { tv_text: String ->
                    val oldName = adapter!!.selectedItem[0].imgPath
                    Log.w("FileRename", "oldName =$oldName")
                    // The new name stands in the old file's folder.
                    val tempFilePath = File(oldName).resolveSibling(tv_text).path
                    Log.w("FileRename", "tempFilePath =$tempFilePath")
                    val newFile = File(tempFilePath)
                    // The rename will not overwrite an existing entry. Renaming a.txt to b.txt in
                    // a folder that already holds b.txt only shows a toast and leaves both files
                    // as they were.
                    if (newFile.exists()) {
                        Toast.makeText(
                            this,
                            "文件已存在",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@showSharedDialog
                    }
                    val oldFile = File(oldName)
                    // renameTo returns false when it fails. In that case no message is shown and
                    // the list stays as it was.
                    if (oldFile.renameTo(newFile)) {
                        Toast.makeText(
                            this,
                            "重命名成功",
                            Toast.LENGTH_SHORT
                        ).show()
                        // The list is reloaded from disk so the entry appears under its new path.
                        // Edit mode stays on, and the counter is recomputed from the adapter after
                        // the reload.
                        docInfoList.clear()
                        docInfoList.addAll(getGetAllFileSaved())
                        adapter.updateListAll(docInfoList, true, false)
                        tv_select_num.text = String.format("已选择（%s项）", adapter.selectedItem.size)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 分享文件列表
     */
    private fun shareFileList() {
        // Sharing accepts a single entry that is not a directory.
        val selectedAccount = adapter!!.selectedItem
        if (selectedAccount.size > 1) {
            Toast.makeText(this, "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        } else {
            if (File(selectedAccount[0].imgPath).isDirectory) {
                Toast.makeText(this, "请分享文件夹内的文件", Toast.LENGTH_SHORT).show()
            } else {
                if (selectedAccount.isNotEmpty()) {
                    // The authority is the package name plus ".provider". FileProvider needs a
                    // provider declared with that authority, or getUriForFile throws.
                    val contentUri: Uri? = FileProvider.getUriForFile(
                        this, applicationContext?.getPackageName() + ".provider", File(
                            selectedAccount[0].imgPath
                        )
                    )
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    val mimeType =
                        OpenFileUtil.getStrType(selectedAccount[0].imgPath)
                    shareIntent.type = mimeType
                    // The read grant lets the receiving app open the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                    startActivity(Intent.createChooser(shareIntent, "share"))
                    // After the chooser starts, a RestoreUpEvent(false, 0) is posted on RxBus for
                    // whoever subscribes to it.
                    RxBus.getInstance().post(
                        RestoreUpEvent(
                            false,
                            0
                        )
                    )
                } else {
                    Toast.makeText(
                        this,
                        "请选中要分享的文件",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * 删除弹窗
     */
    private fun showDeleteDialog() {
        // Touching outside does not close the dialog, so the user must choose cancel or confirm.
        val dialog = RecoverDialog(this, "确定要删除文件吗？", "取消", "确认")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun cancel() {
                dialog!!.dismiss()
            }
            override fun determine() {
                dialog!!.dismiss()
                // The selection is read from the adapter when confirm is pressed, not when the
                // dialog opened.
                deleteSelectedItem(adapter!!.selectedItem)
            }
        })
        dialog.showView()
    }

    /**
     * 确认删除
     */
    fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        // The result of File.delete is not checked. For example, a non-empty directory is not
        // removed by File.delete.
        for (imageInfo in imageInfoList) {
            val file = File(imageInfo.imgPath)
            file.delete()
        }
        // Keeps unselected entries, plus selected ones whose file still exists, so entries that
        // failed to delete stay visible. Unlike other refreshes, this replaces docInfoList with a
        // new list.
        docInfoList= adapter.allItem.filter {
            !it.isSelect || File(it.imgPath).exists()
        }.toCollection(ArrayList())
        adapter.updateListAll(docInfoList, true, false)
        tv_select_num.text = String.format("已选择（%s项）", adapter.selectedItem.size)
    }
    /**
     * select callback ...
     * @param imageInfo
     * @param position
     */
    override fun onChecked(imageInfo: DocFileInfo, position: Int) {
        // Called by the adapter when a checkbox changes. The counter is taken from the adapter's
        // current selection.
        val selectedItem = adapter!!.selectedItem
        tv_select_num!!.text = String.format("已选择（%s项）", selectedItem!!.size)
    }

    /**
     * view detailed ...
     * @param imageInfo
     * @param position
     *  click 事件
     */
    override fun onMyLongClick(imageInfo: DocFileInfo, position: Int) {
        // Directories become the current folder. Files are sent to a viewer by type.
        val videoPath = imageInfo.imgPath
        val file = File(videoPath)
        // On entering a folder the title shows its name and the list reloads in view mode, with
        // both flags false.
        if (file.isDirectory) {
            fileDirPath = videoPath
            tv_recovered!!.text = file!!.name
            docInfoList!!.clear()
            docInfoList!!.addAll(getGetAllFileSaved())
            adapter!!.updateListAll(docInfoList, false, false)
        } else {
            // The checks run in order: image, audio, video, then the listed name suffixes. The
            // first match wins, and a file that matches none opens nothing.
            if (GlobalAllLivedata.isImage(videoPath)) {
                val intent = Intent(this, PhotoFileDisplayActivity::class.java)
                intent.putExtra(key_path, imageInfo!!.imgPath)
                // Media viewers are started with request code 100, and document viewers and the
                // APK intent with 202.
                startActivityForResult(intent, 100)
            } else if (ImageLeiUtil.isAudio(videoPath)) {
                // Audio plays in a dialog over this screen instead of starting a new activity.
                val mAudioDialog = AudioDialog(this)
                mAudioDialog.initAudio(imageInfo)
                mAudioDialog.showView()
            } else if (ImageLeiUtil.isVideo(videoPath)) {
                val intent = Intent(this, VideoFileDisplayActivity::class.java)
                intent.putExtra("path_video", imageInfo!!.imgPath)
                startActivityForResult(intent, 100)
            } else if (videoPath.endsWith(".pdf")) {
                // The PDF viewer receives the path under "url" and type 1.
                mIntent = Intent(this, PdfViewerActivity::class.java)
                mIntent!!.putExtra("url", videoPath)
                mIntent!!.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            } else if (videoPath.endsWith(".doc") || videoPath.endsWith(".docx")) {
                mIntent = Intent(this, OfficeViewerActivity::class.java)
                mIntent!!.putExtra("url", videoPath)
                mIntent!!.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            } else if (videoPath.endsWith(".xlsx") || videoPath.endsWith(".xls") || videoPath.endsWith(
                    ".csv"
                )
            ) {
                mIntent = Intent(this, OfficeViewerActivity::class.java)
                mIntent!!.putExtra("url", videoPath)
                mIntent!!.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            } else if (videoPath.endsWith(".pptx") || videoPath.endsWith(".ppt")) {
                mIntent = Intent(this, OfficeViewerActivity::class.java)
                mIntent!!.putExtra("url", videoPath)
                mIntent!!.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            } else if (videoPath.endsWith(".txt")) {
                mIntent = Intent(this, OfficeViewerActivity::class.java)
                mIntent!!.putExtra("url", videoPath)
                mIntent!!.putExtra("type", 1)
                startActivityForResult(mIntent, 202)
            } else if (videoPath.endsWith(".apk")) {
                // OpenFileUtil builds the intent for the APK file.
                mIntent =
                    OpenFileUtil.getApkFileIntent(videoPath, this)
                startActivityForResult(mIntent, 202)
            }
        }
    }

    /**
     * Sets isSelect on the same objects in place and returns a new list holding them, so the
     * entries in docInfoList are changed as well.
     */
    private fun getEditInfos(
        imageInfos: List<DocFileInfo>,
        editMode: Boolean
    ): ArrayList<DocFileInfo> {
        val newInfos = ArrayList<DocFileInfo>()
        for (info in imageInfos) {
            info.isSelect = editMode
            newInfos.add(info)
        }
        return newInfos
    }

    /**
     * Lists fileDirPath. listFiles returns null when the path is not a readable directory, which
     * gives an empty list, and its order is not guaranteed.
     */
    private fun getGetAllFileSaved(): ArrayList<DocFileInfo> {
        val list = ArrayList<DocFileInfo>()
        val file = File(fileDirPath)
        val files = file!!.listFiles()
        if (files != null) {
            for (file1 in files) {
                // Each entry takes last-modified time, path, size and an unselected flag from the
                // file.
                val vinfo1 = DocFileInfo(
                    file1.lastModified(),
                    file1.path,
                    file1.length(),
                    false,
                    1
                )
                list.add(vinfo1)
            }
        }
        return list
    }

    /**
     * Collects the selected entries' paths in the adapter's order, as the ArrayList the other
     * screens receive.
     */
    private fun getPathList(valueList: List<DocFileInfo>): ArrayList<String> {
        val files = ArrayList<String>()
        for (file2 in valueList) {
            val imgPath = file2.imgPath
            files.add(imgPath)
        }
        return files
    }
}
