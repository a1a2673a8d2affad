/*
 * Takes a list of file paths from the launching intent, copies each file into a temporary
 * directory on a background thread, and turns that directory into a split zip archive after a
 * login and membership check. setData empties the temporary directory and then starts the copy
 * thread; compression runs on a single-thread executor and joins that thread first, so archiving
 * never starts before copying ends. copyFiles reads zipItemList, which initView fills, so initView
 * must run first or nothing is copied. Results come back on the UI thread through deliverResult,
 * which shows them at once while the activity is between onResume and onStop, and otherwise holds
 * them in pendingResult until the next onResume.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.LogUtils
import com.qiyukf.module.zip4j.ZipFile
import com.qiyukf.module.zip4j.model.ZipParameters

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.base.BaseActivity
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScanDialog
import unzip.shartine.mobile.compressor.zipperfile.model.PathUtils
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache
import unzip.shartine.mobile.feature.home.MainActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.presenter.RecoverPresenter
import unzip.shartine.mobile.feature.account.ComboActivity
import unzip.shartine.mobile.feature.account.LoginActivity

class ZipFileSplitActivity : BaseActivity<RecoverPresenter>(), View.OnClickListener {
    /*压缩类型默认为七zip*/
    private var zipType: ZipTypeEnum = ZipTypeEnum.LEI_7Z
    /**
     * When true, onCompressFile reads the password field with all spaces removed.
     */
    private var encryption_type : Boolean = false
    /**
     * 进度条
     */
    private var dialog: ProgressDialog? = null
    /**
     * True only between onResume and onStop; deliverResult uses it to decide whether to show a
     * result now or hold it.
     */
    private var isRunning = false
    /**
     * One worker thread, so compress jobs run one at a time in the order they are submitted.
     */
    private var mExecutor: ExecutorService? = null
    /** 有效的文件列表  */
    private var zipItemList: List<String> = ArrayList()
    /**
     * 压缩包默认保存路径
     */
    private val zipPath = PathUtils.getl7ZipDir()
    /**
     * 分卷压缩前的临时复制目录
     */
    private val tempPath = PathUtils.tempDir

    /**
     * Set true after the loop even when some copies failed; failure is tracked separately by
     * isCopyFailed.
     */
    private var isCopyOver = false
    /**
     * Written by copy on the copy thread and read on the executor thread after join, which makes
     * the write visible there.
     */
    private var isCopyFailed = false
    private var copyThread: Thread? = null
    /**
     * Result code waiting for the next onResume; null means none is waiting.
     */
    private var pendingResult: Int? = null

    companion object {
        /*文件列表标识*/
        const val zip_file_list = "ZIP_FILE_LIST"
    }

    override fun getView(): Int {
        return R.layout.activity_zip_file_split
    }

    override fun init() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        mExecutor = Executors.newSingleThreadExecutor()
        findViewById<TextView>(R.id.dec).text = "压缩文件保存在\"内部存储的7zip\"目录下，\n您可以在本软件的[文件压缩]页面查看"
        initView()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_start_zip) toOpenVip()
    }

    override fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun setPresenter() {
        if (presenter == null) {
            presenter = RecoverPresenter()
        }
    }

    override fun setData() {
        // Clearing first keeps copies from an earlier run out of the archive and out of the name
        // check in copyFiles.
        clearDir()
        copyFiles()
    }

    /**
     * 复制文件到缓存目录
     */
    private fun copyFiles() {
        // Kept so onCompressFile can join it before archiving.
        copyThread = Thread {
            isCopyOver = false
            isCopyFailed = false
            for (path in zipItemList) {
                // Copies are named by file name; when that name is already taken, the copy is
                // prefixed with the source's list index so that it does not replace another copy.
                var copyPath = tempPath + File.separator + getFileName(path)
                // Example: for the list ["/a/x.txt", "/a/x.txt"], the second entry is saved as
                // "0_x.txt", because indexOf returns the first equal entry.
                if (File(copyPath).exists()) copyPath = tempPath + File.separator + zipItemList.indexOf(path) + "_" + getFileName(path)
                val to = File(copyPath)
                val file = File(path)
                copy(file, to)
            }
            isCopyOver = true
        }.apply { start() }
    }

    /**
     * Copies the whole source from position 0 through file channels, which use closes; any
     * exception only sets isCopyFailed, so the loop goes on with the next file.
     */
    fun copy(file: File, file2: File) {
        try {
            FileInputStream(file).channel.use { channel ->
                FileOutputStream(file2).channel.use { channel1 ->
                    channel.transferTo(0, channel.size(), channel1)
                }
            }
        } catch (e: Exception) {
            isCopyFailed = true
        }
    }

    /**
     * 获取文件名
     */
    fun getFileName(path: String): String {
        // Example: "/sdcard/a/b.txt" gives "b.txt"; a path with no "/" gives lastIndexOf -1, so
        // the whole string is returned.
        return path.substring(path.lastIndexOf("/") + 1)
    }

    /**
     * 清除缓存文件夹
     */
    private fun clearDir() {
        // Deletes only the directory's direct entries, and does nothing if tempPath is not a
        // directory.
        val file = File(tempPath)
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                it.delete()
            }
        }
    }

    /**
     * 校验VIP用户信息
     */
    private fun toOpenVip() {
        MMKVCache.get().setStayMode(true)
        // A logged-out user is sent to LoginActivity; otherwise getUserInfo reports a boolean, and
        // only true starts compression, while false opens ComboActivity.
        if (MMKVCache.isLogin) {
            presenter.getUserInfo {
                LogUtils.w("ZipFileSplit", "z =$it")
                if (it) {
                    onCompressFile()
                }else {
                    startActivity(Intent(com.blankj.utilcode.util.Utils.getApp(), ComboActivity::class.java))
                }
            }
        } else {
            startActivity(Intent(com.blankj.utilcode.util.Utils.getApp(), LoginActivity::class.java))
        }
    }

    /**
     * 文件压缩
     */
    private fun onCompressFile() {
        var pwd = ""
        if (encryption_type) {
            pwd = findViewById<EditText>(R.id.et_input_password).text.toString().replace(" ", "")
        }
        // Spaces are removed, so "my file" becomes the archive "myfile.zip" under zipPath.
        val fileName = findViewById<EditText>(R.id.et_input).text.toString().replace(" ", "")
        showProgressDialog()
        mExecutor?.submit {
            try {
                // Blocks the worker thread, not the UI, until every copy has finished.
                copyThread?.join()
                if (isCopyFailed) throw IOException("Some selected files could not be copied")
                //分卷压缩文件
                val filePath = zipPath+"/"+fileName+".zip"
                val zipFile = ZipFile(filePath)
                // Passing true splits the archive into parts of at most 65,536,000 bytes (62.5
                // MiB) each.
                zipFile.createSplitZipFileFromFolder(File(tempPath), ZipParameters(), true, 65536000L)
                runOnUiThread {
                    // The dialog is dismissed and the app navigates between onResume and onStop;
                    // otherwise the result is kept and delivered on the next onResume.
                    deliverResult(0)
                }
            }catch (e: Exception) {
                // Failures are logged and reported with the fault message.
                LogUtils.w("ZipFileSplit", "z =${e.message}")
                runOnUiThread { deliverResult(2) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
        // The held result is cleared before it is shown, so it is shown only once.
        pendingResult?.let {
            pendingResult = null
            dismissProgressDialog()
            showResult(it)
        }
    }

    override fun onStop() {
        super.onStop()
        isRunning = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Accepts no new jobs, but a job that is already running is allowed to finish.
        mExecutor?.shutdown()
    }

    private fun showProgressDialog() {
        // The dialog is built and shown on the first call; later calls show it again.
        if (dialog == null) {
            dialog = ProgressDialog(this).apply {
                setTitle(R.string.progress_title)
                setMessage(getText(R.string.progress_message))
                // The user cannot close the dialog, so it stays up until deliverResult or onResume
                // dismisses it.
                setCancelable(false)
                show()
            }
        } else {
            dialog?.show()
        }
    }

    private fun dismissProgressDialog() {
        dialog?.apply {
            if (isShowing) dismiss()
        }
    }

    /**
     * Example: the user leaves during compression, so onStop sets isRunning to false and a failure
     * stores 2; the next onResume dismisses the progress dialog and shows the fault message. A
     * newer result replaces one still held.
     */
    private fun deliverResult(result: Int) {
        if (isRunning) {
            dismissProgressDialog()
            showResult(result)
        } else {
            pendingResult = result
        }
    }

    private fun showResult(result: Int) {
        // Code 0 opens MainActivity with "position" set to 1; any other code is shown as a
        // message, and codes with no mapping fall back to msg_ret_success.
        if (result == 0) {
            val bundle = Bundle()
            bundle.putInt("position",1)
            startActivity(MainActivity::class.java,bundle)
        }else {
            val str = getString(
                when (result) {
                    0 -> R.string.msg_ret_success
                    1 -> R.string.msg_ret_warning
                    2 -> R.string.msg_ret_fault
                    7 -> R.string.msg_ret_command
                    8 -> R.string.msg_ret_memmory
                    255 -> R.string.msg_ret_user_stop
                    else -> R.string.msg_ret_success
                }
            )
            showCompressResultDialog(str)
        }
    }

    private fun showCompressResultDialog(str: String) {
        val dialog = ScanDialog(this, str)
        // Touching outside does not close the dialog; only its determine callback dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : ScanDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    private fun initView() {
        // A missing extra gives an empty list, so the copy thread copies nothing.
        zipItemList = intent.getStringArrayListExtra(zip_file_list) ?: ArrayList()
        findViewById<Button>(R.id.btn_start_zip).setOnClickListener(this)
    }

    private fun setTypeButtonView(zipTypeEnum: ZipTypeEnum) {
    }
}
