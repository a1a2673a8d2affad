/*
 * Lets the user pick an archive format, an optional split size and a password for file paths
 * passed in the intent, then builds a 7-Zip command line and runs it through P7ZipApi. When data
 * is set, the selected files are copied into a temp directory on a background thread. The start
 * button checks the name, password, file list and account access before compressing.
 * onCompressFile waits for the copy flag, picks one of four command builders by split and
 * encryption, and queues the command on a single-thread executor. The exit code returns to the UI
 * thread and is shown at once between onResume and onStop, otherwise kept for the next onResume.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import com.blankj.utilcode.util.LogUtils
import com.hzy.libp7zip.P7ZipApi
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.utils.Log as SdkLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_edit_file_zip.*

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.base.App
import unzip.shartine.mobile.compressor.zipperfile.base.BaseActivity
import unzip.shartine.mobile.compressor.zipperfile.command.Command
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScanDialog
import unzip.shartine.mobile.compressor.zipperfile.http.vo.MyZipException1
import unzip.shartine.mobile.compressor.zipperfile.model.PathUtils
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.common.MainActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.presenter.RecoverPresenter
import unzip.shartine.mobile.compressor.zipperfile.ui.vip.ComboActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.vip.LoginActivity
import unzip.shartine.mobile.compressor.zipperfile.util.OtherUtil

class ZipFileSetActivity : BaseActivity<RecoverPresenter>(), View.OnClickListener {

    /**
     * Created on the first showProgressDialog call and reused afterwards, including on each retry
     * while the copy is still running.
     */
    private var dialog: ProgressDialog? = null
    /**
     * True when the encryption radio button is chosen; decides whether onClick requires a password
     * and whether onCompressFile builds a password command.
     */
    private var encryption_type = false
    /**
     * Written by the copy thread and read on the main thread by onCompressFile, which keeps
     * retrying until it is true.
     */
    private var isCopyOver = false

    /**
     * Output directory; every archive is written as zipPath/name.suffix, and the path is shown in
     * et_input_location.
     */
    private val zipPath = PathUtils.getl7ZipDir()
    /**
     * Absolute source paths from the intent extra zip_file_list; stays empty when the extra is
     * absent, which makes the start button stop with a toast.
     */
    private var zipItemList: List<String> = ArrayList()

    /**
     * Starts as LEI_7Z to match starArray[0], which initZipSpinner shows first.
     */
    private var zipType = ZipTypeEnum.LEI_7Z
    /**
     * Holds an entry of splitArray; the first entry "不" selects the non-split commands, and any
     * other value is passed to the split command builders.
     */
    private var splitType = "不"
    private val tempPath = PathUtils.getTempDir()
    /**
     * Shared by every getErrorMessage call; nothing in this class clears it, so each returned
     * report also contains the text of earlier calls.
     */
    private val myErrorMessage = StringBuilder()
    /**
     * Last command handed to the executor, assigned from the worker runnable; getErrorMessage
     * reads it.
     */
    private var myCmd =""

    /**
     * Spinner labels; the chosen label is turned into zipType by ZipTypeEnum.parseValue.
     */
    private val starArray = arrayOf(
        "7z", "zip", "rar", "zipx", "tar", "gz", "jar", "wim", "swm",
        "xpi", "odt", "ods", "epub", "bz2", "xz"
    )
    /**
     * Index 0 is the no-split choice that initZipSpinner restores for formats without split
     * support.
     */
    private val splitArray = arrayOf("不", "5", "10", "25", "50", "100", "500")

    override fun showToast(msg: String) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
    }

    override fun setPresenter() {
        // Creates the presenter only once, so repeated calls keep the same RecoverPresenter
        // instance.
        if(presenter == null){
            presenter = RecoverPresenter()
        }
    }

    override fun setData() {
        // Starts the background copy as soon as data is set; onCompressFile later waits on
        // isCopyOver for it.
        copyFiles()
    }

    /**
     * Copies every selected file into tempPath on a background thread, because the compress
     * commands read from tempPath. isCopyOver is cleared before the loop and set only after it,
     * and onCompressFile polls it. A source whose file name is already taken gets a numbered
     * prefix, so no copy overwrites another.
     */
    private fun copyFiles(){
        Thread{
            isCopyOver = false
            // Names already used in this copy run; HashSet.add returns false for a repeat, which
            // drives the renaming loop.
            val usedNames = HashSet<String>()
            for (path in zipItemList){
                var fileName = getFileName(path)
                var index = 1
                // Example: sources /a/x.txt, /b/x.txt and /c/x.txt become x.txt, 1_x.txt and
                // 2_x.txt; the third tries 1_x.txt first, finds it taken and moves on to 2_x.txt.
                while (!usedNames.add(fileName)) {
                    fileName = "${index++}_" + getFileName(path)
                }
                val s = tempPath + File.separator+ fileName
                val destPath = File(s)
                // Files are copied one after another on this thread; a failed copy does not stop
                // the loop, so isCopyOver still becomes true.
                copy(File(path),destPath)
            }
            isCopyOver = true
        }.start()
    }

    /**
     * Transfers the whole source in a single transferTo call starting at position 0. Any exception
     * ends the copy, is logged and shown to the user, so the destination may be absent or shorter
     * than the source.
     */
    fun copy(sourcePath: File, despath: File) {
        var srcChannel: FileChannel? = null
        var dstChannel: FileChannel? = null
        try {
            // If the source cannot be opened, the exception is thrown before the destination
            // stream is created, so no destination file is made.
            srcChannel = FileInputStream(sourcePath).channel
            dstChannel = FileOutputStream(despath).channel
            val value = srcChannel.transferTo(0, srcChannel.size(), dstChannel)
            SdkLog.w(TAG, "value =$value,sourcePath = ${sourcePath.path} ,despath =${despath.absolutePath}")
            srcChannel.close()
            dstChannel?.close()
        } catch (e: Exception) {
            SdkLog.w(TAG, "copy error: ${sourcePath.path}, $e")
            // The catch runs on the copy thread, so the toast is posted to the UI thread.
            runOnUiThread { showToast("文件复制失败：${sourcePath.name}") }
        } finally {
            // Closes whichever channels were opened when the try block failed part way; closing an
            // already closed channel has no effect.
            runCatching { srcChannel?.close() }
            runCatching { dstChannel?.close() }
        }
    }

    fun getFileName(path: String): String {
        // Text after the last "/": "/sdcard/a/b.txt" gives "b.txt", and a path without "/" is
        // returned whole because lastIndexOf gives -1.
        return path.substring(path.lastIndexOf("/") + 1)
    }

    /**
     * Single thread, so compress commands run one at a time in submission order.
     */
    private var mExecutor: ExecutorService? = null

    override fun init() {
        iv_back.setOnClickListener { finish() }
        // Created here and used by onCompressFile, so init must run before any compression starts.
        mExecutor = Executors.newSingleThreadExecutor()
        dec.text = "压缩文件保存在\"内部存储的7zip\"目录下，\n" + "您可以在本软件的[文件压缩]页面查看"

        initView()
        initSplitSpinner()
        initZipSpinner()
        help.setOnClickListener {
            OtherUtil.toOtherPage(
                this, "分卷压缩", "https://static.example/fenjuanshuoming.png"
            )
        }
    }

    private fun initZipSpinner() {
        zip_name.text = starArray[0]
        spinner.setItems(starArray.toList())
        spinner.setOnItemSelectedListener { view, pos, id, item ->
            zipType = ZipTypeEnum.parseValue(starArray[pos])
            zip_name.text = starArray[pos]
            // Only zip and 7z keep the split row; any other format also resets splitType to "不",
            // so a hidden split choice cannot reach onCompressFile.
            if (zipType === ZipTypeEnum.ZIP || zipType === ZipTypeEnum.LEI_7Z) {
                ll_split.visibility = View.VISIBLE
            } else {
                splitType = splitArray[0]
                split_zip_name.text = splitArray[0]
                ll_split.visibility = View.GONE
            }
        }
    }

    private fun initSplitSpinner() {
        spinner_split.setItems(splitArray.toList())
        split_zip_name.text = splitArray[0]
        spinner_split.setOnItemSelectedListener { view, pos, id, item ->
            Log.w("ZipFileSetActivity", "您选择的是2：" + splitArray[pos])
            splitType = splitArray[pos]
            split_zip_name.text = splitArray[pos]
        }
    }


    private fun initView() {

        val zipFileList = intent.getStringArrayListExtra(zip_file_list)
        if (zipFileList != null) {
            zipItemList = zipFileList
        }

        et_input_location.text = zipPath
        findViewById<View>(R.id.radio_no_encryption).setOnClickListener(this)
        findViewById<View>(R.id.radio_encryption).setOnClickListener(this)
        findViewById<View>(R.id.btn_start_zip).setOnClickListener(this)
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.btn_start_zip -> {
                // Spaces are removed anywhere in the name, so "my file" becomes "myfile";
                // onCompressFile strips them the same way.
                val name = et_input.text.toString().replace(" ", "")
                if (name.isEmpty()) {
                    Toast.makeText(this, "压缩文件名称不能为空", Toast.LENGTH_SHORT).show()
                    return
                }
                // The password is checked only while the encryption radio button is selected.
                if (encryption_type) {
                    val password = et_input_password.text.toString().replace(" ", "")
                    if (password.isEmpty()) {
                        Toast.makeText(this, "压缩文件名称不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                if (zipItemList.isEmpty()) {
                    Toast.makeText(this, "请返回选中你要压缩的文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Compression starts directly when the user is logged in and VIP, when
                // interfaceReplace is "true", or when loadAdSwitch is anything other than "true";
                // otherwise toOpenVip decides.
                if ((MMKVCache.isLogin && MMKVCache.isVip) || MMKVCache
                        .interfaceReplace.equals("true") || !MMKVCache
                        .loadAdSwitch.equals("true")
                ) {
                    onCompressFile()
                } else {
                    if (MMKVCache.getFreeOne) {
                        MMKVCache.isFreeOne.equals("true")
                    }
                    toOpenVip()
                }

            }
            R.id.radio_no_encryption -> {
                // Hides the password field; its text stays, but onCompressFile ignores it while
                // encryption_type is false.
                encryption_type = false
                et_input_password.visibility = View.GONE
            }

            R.id.radio_encryption -> {
                et_input_password.visibility = View.VISIBLE
                encryption_type = true
            }
            else -> {
            }
        }
    }
    private fun toOpenVip() {
        MMKVCache.get().stayMode = true
        if (MMKVCache.isLogin) {
            // For a logged-in user the presenter's callback decides: true starts compression,
            // false opens ComboActivity.
            presenter!!.getUserInfo { aBoolean ->
                LogUtils.w(TAG, "z =$aBoolean")
                if (aBoolean) {
                    onCompressFile()
                } else {
                    startActivity(
                        Intent(
                            App.Companion.getInstance(), ComboActivity::class.java
                        )
                    )
                }
            }
        } else { //如果未登錄，先登錄
            // Not logged in: only LoginActivity is opened, and compression does not start from
            // this call.
            startActivity(
                Intent(
                    App.Companion.getInstance(), LoginActivity::class.java
                )
            )
        }
    }
    private fun onCompressFile() {

        var password = ""
        if (encryption_type) {
            password = et_input_password.text.toString().replace(" ", "")
        }

        val name = et_input.text.toString().replace(" ", "")
        val length = name.length
        // Checked after spaces are removed, so a 22-character name containing two spaces passes.
        if (length > 20){
            Toast.makeText(this, "请输入20个字符以内的文件名", Toast.LENGTH_SHORT).show()
            return
        }

        // Does nothing while the activity is not running; on each retry the same dialog is shown
        // again.
        showProgressDialog()

        // Copying to the temp directory is still running; retry after a short delay
        if(!isCopyOver){
            // Re-enters this whole method after two seconds on the main thread, so the name and
            // password fields are read again at that time.
            Observable.timer(2,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                onCompressFile()
            }
            return
        }
        val dir = File(tempPath)

        // Only logs the temp files; the branches below list the directory again to choose the
        // command source.
        val listFiles = dir.listFiles()
        if(listFiles !=null &&listFiles.isNotEmpty()){
            for (file in listFiles){
                SdkLog.w(TAG, "tempFile path =${file.path}")
            }
        }

        // Falls back to the original file list when the temp copies are missing
        val runnable = if (splitType != "不") {
            if (encryption_type) {
                val myCmd = if(dir.listFiles().isNullOrEmpty()){
                    // getErrorMessage runs on the main thread here, before the runnable assigns
                    // myCmd, so the report carries the field's previous value.
                    CrashReport.postCatchedException(MyZipException1(getErrorMessage() +"，getListCompressCmd2",100))
                    Command.getListSplitCompressForPasswordCmd(
                        zipItemList,
                        "$zipPath/$name.${zipType.getSuffix()}",zipType.type,
                        splitType, password)
                }else{
                     Command.getSplitCompressForPasswordCmd(
                        tempPath,
                        "$zipPath/$name.${zipType.getSuffix()}",zipType.type,
                        splitType, password)
                }

                // Storing the command in the field lets getErrorMessage include it. executeCommand
                // blocks the executor thread. If the activity is not between onResume and onStop
                // when it returns, the result is kept and delivered by the next onResume.
                Runnable {
                    this.myCmd = myCmd
                    SdkLog.w(TAG, "cmd =" + myCmd)
                    val result = P7ZipApi.executeCommand(myCmd)
                    SdkLog.w(TAG, "result =" + result)
                    runOnUiThread {
                        if (isRunning) {
                            dismissProgressDialog()
                            showResult(result)
                        } else {
                            pendingResult = result
                        }
                    }
                }
            } else {
                val myCmd =
                if (dir.listFiles().isNullOrEmpty()) {
                    CrashReport.postCatchedException(MyZipException1(getErrorMessage() +"，getListCompressCmd2",100))
                    Command.getListSplitCompressCmd(
                        zipItemList,
                        "$zipPath/$name.${zipType.getSuffix()}",
                        zipType.type,
                        splitType)
                } else Command.getSplitCompressCmd(
                        tempPath,
                        "$zipPath/$name.${zipType.getSuffix()}",
                        zipType.type,
                        splitType)

                Runnable {
                    this.myCmd = myCmd
                    SdkLog.w(TAG, "cmd =" + myCmd)
                    // Blocks the single executor thread until 7-Zip finishes, so a command
                    // submitted later waits behind this one.
                    val result = P7ZipApi.executeCommand(myCmd)
                    SdkLog.w(TAG, "result =" + result)
                    runOnUiThread {
                        if (isRunning) {
                            dismissProgressDialog()
                            showResult(result)
                        } else {
                            pendingResult = result
                        }
                    }
                }
            }
        } else {
            if (encryption_type) {
                // Non-split builders take no splitType; the password is passed only in this
                // branch.
                val myCmd =  if (dir.listFiles().isNullOrEmpty()) {
                    CrashReport.postCatchedException(MyZipException1(getErrorMessage() +"，getListCompressCmd1",100))
                    Command.getListCompressCmd(
                        zipItemList,
                        "$zipPath/$name.${zipType.getSuffix()}", zipType.type,
                        password)
                }
                else Command.getCompressCmd(
                        tempPath,
                        ("$zipPath/$name.${zipType.getSuffix()}"), zipType.type,
                        password)

                Runnable {
                    this.myCmd = myCmd
                    SdkLog.w(TAG, "cmd =" + myCmd)
                    val result = P7ZipApi.executeCommand(myCmd)
                    SdkLog.w(TAG, "result =" + result)
                    runOnUiThread {
                        if (isRunning) {
                            dismissProgressDialog()
                            showResult(result)
                        } else {
                            pendingResult = result
                        }
                    }
                }
            } else {
                val myCmd =
                    if (dir.listFiles().isNullOrEmpty()) {
                        CrashReport.postCatchedException(MyZipException1(getErrorMessage() +"，getListCompressCmd2",100))
                        Command.getListCompressCmd(
                            zipItemList, "$zipPath/$name.${zipType.getSuffix()}",
                            zipType.type)
                    }
                    else Command.getCompressCmd(
                        tempPath,
                        "$zipPath/$name.${zipType.getSuffix()}",
                        zipType.type)

                Runnable {
                    this.myCmd = myCmd
                    SdkLog.w(TAG, "cmd =$myCmd")
                    val result = P7ZipApi.executeCommand(myCmd)
                    SdkLog.w(TAG, "result =$result")
                    runOnUiThread {
                        if (isRunning) {
                            dismissProgressDialog()
                            showResult(result)
                        } else {
                            pendingResult = result
                        }
                    }
                }
            }
        }
        // The runnable is queued and the method returns at once; the progress dialog stays up
        // until the result is delivered.
        mExecutor?.submit(runnable)

    }


    /**
     * Set true in onResume and false in onStop; read on the UI thread to choose between showing a
     * result and keeping it in pendingResult.
     */
    private var isRunning = false

    /**
     * Holds a single undelivered exit code; a second result arriving before onResume replaces the
     * first.
     */
    private var pendingResult: Int? = null


    override fun onResume() {
        super.onResume()
        isRunning = true
        // Cleared before showing, so the same result is not shown again on a later resume.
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

    private fun showProgressDialog() {
        // Skips the dialog while the activity is stopped.
        if (!isRunning) return
        if (dialog == null) {
            dialog = ProgressDialog(this)
            dialog!!.setTitle(R.string.progress_title)
            dialog!!.setMessage(getText(R.string.progress_message))
            dialog!!.setCancelable(false)
        }
        dialog!!.show()
    }

    private fun dismissProgressDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    private fun showResult(result: Int) {
        // Exit code 0 opens MainActivity with position 1 in the bundle and shows no dialog.
        if (result == 0) {
            SdkLog.w(TAG, "errorMessage =" + getErrorMessage())
            val bundle = Bundle()
            bundle.putInt("position", 1)
            startActivity(MainActivity::class.java, bundle)
        } else {
            val msg: Int =
                when (result) {
                    0 -> R.string.msg_ret_success
                    1 -> R.string.msg_ret_warning
                    2 -> R.string.msg_ret_fault
                    7 -> R.string.msg_ret_command
                    8 -> R.string.msg_ret_memmory
                    255 -> R.string.msg_ret_user_stop
                    else -> R.string.msg_ret_success
                }
            if(result != 0){
                // Each non-zero code is reported to CrashReport together with the getErrorMessage
                // report.
                CrashReport.postCatchedException(MyZipException1( getErrorMessage() +"",result))
            }
            showCompressResultDialog(getString(msg))
        }
    }


    private fun getErrorMessage(): String {
        // Records the command, then each source path's length and read/write flags, then the same
        // for every file in tempPath, so a report shows whether the copies differ in size from
        // their sources.
        myErrorMessage.append("cmd:$myCmd; ")
        myErrorMessage.append("压缩原始路径：")
        for(path in zipItemList){
            val file = File(path)
            val size = "size：${file.length()}"
            val canRead = "canRead：${file.canRead()}"
            val canWrite = "canWrite：${file.canWrite()}"
            myErrorMessage.append("path = $path,$size$canRead$canWrite,")
        }
        myErrorMessage.append("; ")
        myErrorMessage.append("复制后的压缩路径：")
        val dir = File(tempPath)
        val listFiles = dir.listFiles()
        if(listFiles !=null){
            for(file in listFiles){
                val size = "DestSize：${file.length()}"
                val canRead = "DestCanRead：${file.canRead()}"
                val canWrite = "DestCanWrite：${file.canWrite()}"
                myErrorMessage.append("path = ${file.path},$size$canRead$canWrite,")
            }
        }
        return myErrorMessage.toString()
    }

    private fun showCompressResultDialog(str: String) {
        // Only the OK button dismisses the dialog; touching outside it does not.
        val dialog = ScanDialog(this, str)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : ScanDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    /**
     * Another format selection handler: it also shows the split row for RAR and, unlike
     * initZipSpinner's listener, leaves splitType unchanged when it hides the row.
     */
    inner class MyZipSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?, view: View,
            pos: Int, id: Long
        ) {
            Log.w("ZipFileSetActivity", "您选择的是1：" + starArray[pos])
            zipType = ZipTypeEnum.parseValue(starArray[pos])

            if (zipType === ZipTypeEnum.ZIP || zipType === ZipTypeEnum.LEI_7Z || zipType === ZipTypeEnum.RAR) {
                ll_split.visibility = View.VISIBLE

            } else {
                ll_split.visibility = View.GONE
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

    }

    override fun getView(): Int {
        return R.layout.activity_edit_file_zip
    }

    companion object {
        private val TAG = ZipFileSetActivity::class.java.simpleName

        /**
         * Intent extra key under which callers pass the ArrayList of source file paths.
         */
        const val zip_file_list = "ZIP_FILE_LIST"
    }
}
