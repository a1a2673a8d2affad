/*
 * Lists the contents of an extraction output directory in a one-column list. The user can move
 * into subfolders, open files in viewers, and act on a selection of entries. fileDirPath holds the
 * directory being shown, and primeFileDirPath records the starting directory so the back button
 * knows when to finish instead of going up a level. Each refresh reads the directory again through
 * getGetAllFileSaved, stores the result in docInfoList and passes it to DocCommonAdapter with
 * edit-mode and selection flags. Taps come back through DocAdapterCallback, and the bottom-bar
 * actions all work on adapter.selectedItem.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.unzip

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.io.Serializable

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
import unzip.shartine.mobile.compressor.zipperfile.model.PathUtils
import unzip.shartine.mobile.compressor.zipperfile.office.OfficeViewerActivity
import unzip.shartine.mobile.feature.viewer.pdf.PdfViewerActivity
import unzip.shartine.mobile.feature.viewer.photo.PhotoFileDisplayActivity
import unzip.shartine.mobile.feature.viewer.video.VideoFileDisplayActivity
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity
import unzip.shartine.mobile.feature.archive.UnzipSetActivity
import unzip.shartine.mobile.feature.archive.ZipFileSetActivity
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.OpenFileUtil

/**
 * Acts as click listener for the bottom-bar buttons and as the adapter's callback, so selection
 * and open events from the list land here.
 */
class UnZipRecordActivity : AppCompatActivity(), View.OnClickListener, DocAdapterCallback {

    /**
     * Holds the entries of the directory being shown. Navigation clears and refills this same list
     * object, while a delete replaces it with a new filtered list.
     */
    private var docInfoList = ArrayList<DocFileInfo>()

    /**
     * Must be created before initView runs, because initView fills it; the handlers read its
     * selectedItem and allItem.
     */
    lateinit var adapter: DocCommonAdapter

    /**
     * Shared by the document and apk branches of onMyLongClick; each launch overwrites it.
     */
    private lateinit var mIntent: Intent

    /**
     * Directory currently listed; it changes when a folder is opened and when going back.
     */
    private lateinit var fileDirPath: String
    /**
     * Set once at the end of initView; while fileDirPath equals it, the back button finishes the
     * activity.
     */
    private lateinit var primeFileDirPath: String


    companion object {
        /**
         * Extra key for the starting directory. When any extras are present, this key must hold a
         * String, because initView casts it without a check.
         */
        const val key_path = "key_path"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_un_zip_record)

        // The strings are compared by value, so a path that reaches the root by another spelling
        // is not treated as the root.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            if (primeFileDirPath == fileDirPath)
                finish()
            else {
                backList()
            }
        }

        // Starts empty; initView supplies the first listing, so the delegate and layout manager
        // are set before any data arrives.
        adapter = DocCommonAdapter(this, arrayListOf())
        adapter.setAdapterDelegate(this)
        // A span count of 1 makes the grid lay items out as a single column.
        val manager = GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_zip).setOnClickListener(this)
        findViewById<ImageButton>(R.id.zip).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.re_un_zip).setOnClickListener(this)
        findViewById<ImageButton>(R.id.un_zip).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.re_copy).setOnClickListener(this)
        findViewById<ImageButton>(R.id.copy).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.re_share).setOnClickListener(this)
        findViewById<ImageButton>(R.id.share).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.re_delete).setOnClickListener(this)
        findViewById<ImageButton>(R.id.delete).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.re_replace).setOnClickListener(this)
        findViewById<ImageButton>(R.id.replace).setOnClickListener(this)

        // Used when the activity is started without extras.
        fileDirPath = PathUtils.un7zipDir

        findViewById<View>(R.id.re_un_zip).visibility = View.VISIBLE

        // Any extras bundle switches to the passed path; a bundle without key_path makes the cast
        // fail on null.
        intent.extras?.let {
            fileDirPath = it[key_path] as String

            // A single top-level folder is opened directly
            val file = File(fileDirPath)
            // Only one level is skipped: if /out holds only the folder /out/docs, the listing
            // starts at /out/docs even when docs itself holds a single folder. listFiles returns
            // null for an unreadable directory, so nothing changes then.
            if (file.isDirectory) {
                val files = file.listFiles()
                files?.let { arr ->
                    if (arr.size == 1 && arr[0].isDirectory)
                        fileDirPath = arr[0].path
                }
            }

        }
        // Recorded after the single-folder skip, so back navigation stops at the skipped-into
        // folder and never shows the wrapper directory.
        primeFileDirPath = fileDirPath

        // The first listing is shown outside edit mode with nothing selected.
        docInfoList.addAll(getGetAllFileSaved())
        adapter.updateListAll(docInfoList, false, false)
    }


    /**
     * Moves up one level. At the filesystem root parentFile is null and the path stays the same.
     * The back button only calls this when the current directory is not the starting one.
     */
    private fun backList() {
        var file = File(fileDirPath)
        val parentFile = file.parentFile
        parentFile?.let {
            fileDirPath = it.path
        }
        // The starting directory gets the fixed list title, and any deeper folder shows its own
        // name.
        if (fileDirPath == primeFileDirPath){
            findViewById<TextView>(R.id.tv_recovered).text = "解压文件列表"
        }
        else
            findViewById<TextView>(R.id.tv_recovered).text = File(fileDirPath).name

        // Re-reads the parent directory from disk, so the listing shows what is on disk now.
        docInfoList.clear()
        docInfoList.addAll(getGetAllFileSaved())
        adapter.updateListAll(docInfoList, false, false)

    }

    /**
     * Wires the edit-mode controls. Edit swaps the top bar and shows the bottom action bar; cancel
     * reverses this and resets the counter. The second updateListAll flag switches the adapter's
     * edit mode.
     */
    private fun initData() {
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.VISIBLE
            adapter.updateListAll(docInfoList, true, false)
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_top2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bottom_root).visibility = View.GONE
            findViewById<TextView>(R.id.tv_select_num).text = "已选择(0项)"
            adapter.updateListAll(docInfoList, false, false)
        }
        // The toggle state is read from the button's own text. getEditInfos changes isSelect on
        // the DocFileInfo objects in docInfoList, so the selection is stored in the shared list
        // and not only in the adapter.
        findViewById<TextView>(R.id.tv_select).setOnClickListener {
            val tvSelect = findViewById<TextView>(R.id.tv_select)
            val tvSelectNum = findViewById<TextView>(R.id.tv_select_num)
            if (tvSelect.text == "全选") {
                tvSelect.text = "不全选"
                adapter.updateListAll(getEditInfos(docInfoList, true), true, true)
                // After a select-all, the counter shows every item the adapter holds.
                tvSelectNum.text = String.format("已选择（%s项）", adapter.allItem.size)
            } else {
                tvSelect.text = "全选"
                adapter.updateListAll(getEditInfos(docInfoList, false), true, false)
                tvSelectNum.text = String.format("已选择（%s项）", 0)
            }
        }
    }

    /**
     * Opens with empty title and message; its only button closes the dialog.
     */
    private fun showSplitZipDialog() {
        val dialog = SplitDialog(this, "", "")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : SplitDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    /**
     * Each action has two views, the row and its icon, mapped to one branch. Every branch first
     * needs a non-empty selection. Paths are passed as an ArrayList<String> serializable extra.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.re_zip, R.id.zip -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, ZipFileSetActivity::class.java)
                intent.putExtra("ZIP_FILE_LIST", getPathList(adapter.selectedItem) as Serializable)
                startActivity(intent)
            }
            R.id.re_un_zip, R.id.un_zip -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择要解压的文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Extraction accepts exactly one archive at a time.
                if (adapter.selectedItem.size > 1) {
                    Toast.makeText(this, "请先选择一个压缩包进行解压", Toast.LENGTH_SHORT).show()
                    return
                }
                // Runs over the one selected item. The item must be an archive, and a split
                // archive must be picked by its first part, or only the split notice is shown.
                for (item in adapter.selectedItem) {
                    val docFilePath = item.imgPath
                    if (!ImageLeiUtil.isZipFile(docFilePath)) {
                        Toast.makeText(this, "不是压缩包，无法解压", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // A split archive can only be extracted starting from its first part
                    if (ImageLeiUtil.isSplitZipFile(docFilePath)) {
                        if (!ImageLeiUtil.isSplitFirstPart(docFilePath)) {
                            showSplitZipDialog()
                            return
                        }
                    }
                }
                // The chosen path is handed to UnzipSetActivity under UNZIP_FILE_LIST.
                val intent = Intent(this, UnzipSetActivity::class.java)
                intent.putExtra("UNZIP_FILE_LIST", getPathList(adapter.selectedItem) as Serializable)
                startActivity(intent)
            }
            R.id.re_copy, R.id.copy -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Passes the selected paths to BrowseSdcardActivity under COPY_FILE_LIST; this
                // screen does no copying itself.
                val intent = Intent(this, BrowseSdcardActivity::class.java)
                intent.putExtra("COPY_FILE_LIST", getPathList(adapter.selectedItem) as Serializable)
                startActivity(intent)
            }
            R.id.re_share, R.id.share -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                shareFileList()
            }
            R.id.re_delete, R.id.delete -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                showDeleteDialog()
            }
            // Rename works on exactly one entry. The dialog opens with the current file name and
            // passes the entered name to the callback as tex.
            R.id.re_replace, R.id.replace -> {
                if (adapter.selectedItem.isEmpty()) {
                    Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
                    return
                }
                if (adapter.selectedItem.size > 1) {
                    Toast.makeText(this, "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                } else DialogUtils.showSharedDialog(this, File(adapter.selectedItem[0].imgPath).name) { tex ->
                    val oldName = adapter.selectedItem[0].imgPath
                    Log.w("fileRename", "oldName =$oldName")
                    // resolveSibling keeps the new name in the same directory: /a/b/old.zip with
                    // "new.zip" becomes /a/b/new.zip.
                    val tempFilePath = File(oldName).resolveSibling(tex).path
                    Log.w("fileRename", "tempFilePath =$tempFilePath")
                    val tempFile = File(tempFilePath)

                    // An existing target stops the rename, so nothing is overwritten.
                    if (tempFile.exists()) {
                        Toast.makeText(this, "文件已存在", Toast.LENGTH_SHORT).show()
                        return@showSharedDialog
                    }

                    val oldFile = File(oldName)
                    // renameTo returns false on failure, and then the list stays as it was. On
                    // success the listing is re-read with edit mode still on, and every fresh
                    // entry starts unselected, so the counter is set to 0.
                    if (oldFile.renameTo(tempFile)) {
                        Toast.makeText(this, "重命名成功", Toast.LENGTH_SHORT).show()
                        docInfoList.clear()
                        docInfoList.addAll(getGetAllFileSaved())
                        adapter.updateListAll(docInfoList, true, false)
                        findViewById<TextView>(R.id.tv_select_num).text = String.format("已选择（%s项）", 0)
                    }
                }
            }
        }
    }

    /**
     * Shares one regular file. More than one entry, a directory or an empty selection each get
     * their own message instead.
     */
    private fun shareFileList() {
        val selectedItem = adapter.selectedItem
        if (selectedItem.size > 1) {
            Toast.makeText(this, "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
        } else {
            if (selectedItem.isNotEmpty()) {
                val file = File(selectedItem[0].imgPath)
                if (file.isDirectory) {
                    Toast.makeText(this, "请分享文件夹内的文件", Toast.LENGTH_SHORT).show()
                } else {
                    // The authority is the package name plus ".provider", so a FileProvider with
                    // that authority must be declared for the call to succeed.
                    val contentUri = FileProvider.getUriForFile(this, applicationContext?.packageName + ".provider", File(selectedItem[0].imgPath))
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = OpenFileUtil.getStrType(selectedItem[0].imgPath)
                    // The read grant lets the receiving app open the content URI without file
                    // permissions.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                    startActivity(Intent.createChooser(shareIntent, "share"))

                    // Posted right after the chooser opens, whether or not the user completes the
                    // share.
                    RxBus.getInstance().post(RestoreUpEvent(false, 0))

                }
            } else {
                Toast.makeText(this, "请选中要分享的文件", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Confirm closes the dialog first, then deletes whatever is selected at that moment.
     */
    private fun showDeleteDialog() {
        val dialog = RecoverDialog(this, "确定要删除文件吗？", "取消", "确认")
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
     * deleteRecursively removes folders together with their contents, and its result is not
     * checked. The list is rebuilt by removing every selected item from adapter.allItem instead of
     * re-reading the directory, and isSelect must not be null.
     */
    internal fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        for (docFileInfo in imageInfoList) {
            val image = File(docFileInfo.imgPath)
            image.deleteRecursively()
        }
        docInfoList = adapter.allItem.filterNot {
            it.isSelect!!
        }.toMutableList() as ArrayList<DocFileInfo>
        adapter.updateListAll(docInfoList, true, false)
        findViewById<TextView>(R.id.tv_select_num).text = String.format("已选择（%s项）", 0)
    }

    /**
     * Recounts the whole selection from the adapter on every toggle; the passed item and index are
     * not used.
     */
    override fun onChecked(imageInfo: DocFileInfo, i: Int) {
        val selectedItem = adapter.selectedItem
        findViewById<TextView>(R.id.tv_select_num).text = String.format("已选择（%s项）", selectedItem.size)
    }

    /**
     * Opens an entry. A directory becomes the new listing and its name becomes the title. A file
     * goes to the first handler its type matches: image, audio, video, then extension checks.
     * Extensions are matched case-sensitively, so "A.PDF" matches none, and an unmatched file does
     * nothing.
     */
    override fun onMyLongClick(imageInfo: DocFileInfo, i: Int) {
        val docFilePath = imageInfo.imgPath
        val file = File(docFilePath)
        if (file.isDirectory) {
            fileDirPath = docFilePath
            findViewById<TextView>(R.id.tv_recovered).text = file.name
            docInfoList.clear()
            docInfoList.addAll(getGetAllFileSaved())
            // A folder opened this way is listed outside edit mode, even if edit mode was on.
            adapter.updateListAll(docInfoList, false, false)
        } else {

            if (GlobalAllLivedata.isImage(docFilePath)) {
                val intent = Intent(this, PhotoFileDisplayActivity::class.java)
                intent.putExtra("key_path", imageInfo.imgPath)
                startActivityForResult(intent, 0x64)
            } else if (ImageLeiUtil.isAudio(docFilePath)) {
                // Audio plays in a dialog over this screen instead of a separate activity.
                val dialog = AudioDialog(this)
                dialog.initAudio(imageInfo)
                dialog.showView()
            } else if (ImageLeiUtil.isVideo(docFilePath)) {
                val intent = Intent(this, VideoFileDisplayActivity::class.java)
                intent.putExtra("path_video", imageInfo.imgPath)
                startActivityForResult(intent, 0x64)
            } else if (docFilePath.endsWith(".pdf")) {
                mIntent = Intent(this, PdfViewerActivity::class.java)
                mIntent.putExtra("url", docFilePath)
                mIntent.putExtra("type", 1)
                startActivityForResult(mIntent, 0xCA)
            } else if (docFilePath.endsWith(".doc") || docFilePath.endsWith(".docx")) {
                mIntent = Intent(this, OfficeViewerActivity::class.java)
                mIntent.putExtra("url", docFilePath)
                mIntent.putExtra("type", 1)
                startActivityForResult(mIntent, 0xCA)
            } else if (docFilePath.endsWith(".xlsx") || docFilePath.endsWith(".xls") || docFilePath.endsWith(".csv")) {
                mIntent = Intent(this, OfficeViewerActivity::class.java)
                mIntent.putExtra("url", docFilePath)
                mIntent.putExtra("type", 1)
                startActivityForResult(mIntent, 0xCA)
            } else if (docFilePath.endsWith(".pptx") || docFilePath.endsWith(".ppt")) {
                mIntent = Intent(this, OfficeViewerActivity::class.java)
                mIntent.putExtra("url", docFilePath)
                mIntent.putExtra("type", 1)
                startActivityForResult(mIntent, 0xCA)
            } else if (docFilePath.endsWith(".txt")) {
                mIntent = Intent(this, OfficeViewerActivity::class.java)
                mIntent.putExtra("url", docFilePath)
                mIntent.putExtra("type", 1)
                startActivityForResult(mIntent, 0xCA)
            } else if (docFilePath.endsWith(".apk")) {
                // OpenFileUtil builds the intent for the apk, and it is launched with the same
                // request code as the documents.
                mIntent = OpenFileUtil.getApkFileIntent(docFilePath, this)
                startActivityForResult(mIntent, 0xCA)
            }

        }
    }

    /**
     * Changes isSelect on the given objects in place and returns a new list of those same objects.
     * The array snapshot only fixes which items the loop visits.
     */
    private fun getEditInfos(infoList: List<DocFileInfo>, value: kotlin.Boolean): ArrayList<DocFileInfo> {
        val infos = ArrayList<DocFileInfo>()
        for (info in infoList.toTypedArray()) {
            info.isSelect = value
            infos.add(info)
        }
        return infos
    }

    /**
     * Reads fileDirPath fresh on each call. A missing or unreadable directory makes listFiles
     * return null, which gives an empty list. Entries keep the order listFiles returns, unsorted,
     * and each starts unselected.
     */
    private fun getGetAllFileSaved(): ArrayList<DocFileInfo> {
        val docFileList = ArrayList<DocFileInfo>()
        val dir = File(fileDirPath)
        val files = dir.listFiles()
        files?.let {
            for (file in files) {
                val docFileInfo = DocFileInfo(file.lastModified(), file.path, file.length(), false, 1)
                docFileList.add(docFileInfo)
            }
        }
        return docFileList
    }

    /**
     * Copies each item's imgPath in selection order; these strings are what the archive, unzip and
     * copy screens receive.
     */
    private fun getPathList(valueList: List<DocFileInfo>): ArrayList<String> {
        val list = ArrayList<String>()
        for (i in valueList) {
            val docFilePath: String = i.imgPath
            list.add(docFilePath)
        }
        return list
    }

}
