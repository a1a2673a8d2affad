package unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.LogUtils
import com.hzy.libp7zip.P7ZipApi
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_unzip_set.*
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.base.App
import unzip.shartine.mobile.compressor.zipperfile.base.BaseActivity
import unzip.shartine.mobile.compressor.zipperfile.command.Command
import unzip.shartine.mobile.compressor.zipperfile.dialog.ScanDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.UnZipPasswordDialog
import unzip.shartine.mobile.compressor.zipperfile.http.vo.MyUnZipException1
import unzip.shartine.mobile.compressor.zipperfile.model.PathUtils
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.common.MainActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.presenter.RecoverPresenter
import unzip.shartine.mobile.compressor.zipperfile.ui.vip.ComboActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.vip.LoginActivity
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil

class UnzipSetActivity : BaseActivity<RecoverPresenter>(), View.OnClickListener {

    private var dialog: ProgressDialog? = null
    private val unzipPath: String = PathUtils.getUn7zipDir()
    private var unzipItemList: List<String> = emptyList()
    private var isDelete = false
    private var isDefault = true
    private var isCopyOver // 文件是否复制到内部存储完毕
            = false
    private var isHaveSpace // 文件路径是否含有空格
            = false
    private var myErrorMessage = StringBuilder()
    private var myCmd = ""
    private var mExecutor: ExecutorService? = null
    private var isHavePassword: UnZipResult = UnZipResult.UNZIP_NOT_START
    private var isRunning // 页面是否还在运行
            = false

    override fun init() {
        initView()
    }

    override fun setPresenter() {
        if (presenter == null) {
            presenter = RecoverPresenter()
        }
    }

    override fun getView(): Int {
        return R.layout.activity_unzip_set
    }

    override fun setData() {
        mExecutor = Executors.newSingleThreadExecutor()
        val mList = intent.getStringArrayListExtra(unzip_file_list)
        if (mList != null) {
            unzipItemList = mList
        }
        if (unzipItemList.isEmpty()) {
            val bundle = intent.extras
            if (bundle != null) {
                unzipItemList = bundle[unzip_file_list] as List<String>
            }
        }
        dec.text = "解压文件保存在\"内部存储的7unzip\"目录下，\n您可以在本软件的[文件解压]页面查看"
        onExtractFile()
    }

    // 文件名带.zip
    fun getFileName(path: String): String {
        var fileName = path.substring(path.lastIndexOf("/") + 1)
        fileName = fileName.trim()
        return fileName
    }

    private fun initView() {
        iv_back.setOnClickListener { finish() }
        radio_no_delete.setOnClickListener(this)
        radio_delete.setOnClickListener(this)
        btn_start_unzip.setOnClickListener(this)
        et_input.text = unzipPath
    }

    override fun onClick(v: View) {
        when (v.id) {
            unzip.shartine.mobile.R.id.radio_delete -> isDelete = true
            unzip.shartine.mobile.R.id.radio_no_delete -> isDelete = false
            unzip.shartine.mobile.R.id.btn_start_unzip -> {
                val cmpName = et_input.text
                if (cmpName.isEmpty()) {
                    Toast.makeText(this, "解压缩文件名称不能为空", Toast.LENGTH_SHORT).show()
                } else {
                    if ((MMKVCache.isLogin() && MMKVCache.isVip() || MMKVCache.getInterfaceReplace() == "true" || MMKVCache.getLoadAdSwitch() != "true")) {
                        vipToOnExtractFile()
                    } else {
                        val freeOne = MMKVCache.getFreeOne && MMKVCache.isFreeOne().equals("true")
                        toOpenVip()
                    }
                }
            }
        }
    }

    private fun toOpenVip() {
        MMKVCache.get().setStayMode(true)
        if (MMKVCache.isLogin()) {
            presenter.getUserInfo { z ->
                LogUtils.w(TAG, "z =$z")
                if (z) {
                    vipToOnExtractFile()
                } else {
                    val intent = Intent(App.instance, ComboActivity::class.java)
                    this@UnzipSetActivity.startActivity(intent)
                }
            }
        } else {
            val intent = Intent(App.instance, LoginActivity::class.java)
            this@UnzipSetActivity.startActivity(intent)
        }
    }

    private fun vipToOnExtractFile() {
        when (isHavePassword) {
            UnZipResult.UNZIP_NOT_START -> {
                isDefault = false
            }
            UnZipResult.HAVE_PASSWORD -> {
                for (path in unzipItemList) {
                    showPasswordDialog(path)
                }
            }
            else -> {
                showProgressDialog()
                Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        runOnUiThread {
                            dismissProgressDialog()
                            showResult(0, "")
                        }
                    }
            }
        }
    }


    private fun onExtractFile() {
        if (!isCopyOver && isHaveSpace) {
            Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onExtractFile() }
        } else {
            for (path in unzipItemList) {
                val tempPath = if (isHaveSpace) {
                    "tempPath" + File.separator + getFileName(
                            path
                        )
                } else {
                    path
                }
                Log.w(TAG, "tempPath =$tempPath")
                val cmd = Command.getExtractCmd(tempPath, "$unzipPath/${getName(path)}")
                if (!isDefault) {
                    showProgressDialog()
                }
                mExecutor?.submit(Runnable {
                    Log.w(TAG, "cmd =$cmd")
                    val result = P7ZipApi.executeCommand(cmd)
                    Log.w(TAG, "result =$result")
                    runOnUiThread {
                        if (isRunning) {
                            if (!isDefault) {
                                runOnUiThread {
                                    dismissProgressDialog()
                                    showResult(result, path)
                                }
                            } else {
                                Log.w(TAG, "file tempPath() =$tempPath")
                                isHavePassword = if (ImageLeiUtil.isSplitZipFile(tempPath)) {   // 分卷压缩就先查目录，有就不用设置密码
                                    val unzip_file = "$unzipPath/${getName(path)}"
                                    if (File(unzip_file).exists()) {
                                        Log.w(TAG, "file exists()")
                                        UnZipResult.NOT_PASSWORD
                                    } else {
                                        Log.w(TAG, "file not exists()")
                                        UnZipResult.HAVE_PASSWORD
                                    }
                                } else { // 非分卷压缩就用上面的解压结果反馈，是否有密码
                                    if (result == 0) {
                                        Log.w(TAG, "file exists()22")
                                        UnZipResult.NOT_PASSWORD
                                    } else {
                                        Log.w(TAG, "file exists()11")
                                        UnZipResult.HAVE_PASSWORD
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
    }

    override fun onStop() {
        super.onStop()
        isRunning = false
    }

    // 用于返回创建的文件夹，名称比path前少.zip或.7z
    private fun getName(path: String): String {
        val file = File(path)
        var lastName = ""
        lastName = if (ImageLeiUtil.isSplitZipFile(path)) {
            file.name.substring(0, file.name.indexOf("."))
        } else {
            file.name.substring(0, file.name.lastIndexOf("."))
        }
        lastName = "$lastName/"
        lastName = lastName.trim()
        return lastName
    }

    companion object {
        val TAG = UnzipSetActivity::class.java.simpleName
        const val unzip_file_list = "UNZIP_FILE_LIST"
    }

    private fun showProgressDialog() {
        if (isRunning) {
            if (dialog == null) {
                dialog = ProgressDialog(this)
                dialog!!.setTitle(R.string.progress_title)
                dialog!!.setMessage(this.getText(R.string.progress_message))
                dialog!!.setCancelable(false)
            }
            dialog!!.show()
        }
    }

    private fun dismissProgressDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    private fun showResult(result: Int, path: String) {
        if (result == 0) {   // 看下是否要删除原文件
            Thread {
                if (isDelete) {
                    for (item in unzipItemList) {
                        File(item).delete()
                    }
                }
            }.start()
            val bundle = Bundle()
            bundle.putInt("position", 2)
            startActivity(MainActivity::class.java, bundle)
        } else {
            if (result != 0) {
                CrashReport.postCatchedException(
                    MyUnZipException1(
                        errorMessage, result
                    )
                )
            }
            if (isHavePassword == UnZipResult.HAVE_PASSWORD) {
                showErrorPasswordDialog(path)
            } else {
                val msgSuffix = when (result) {
                    0 -> R.string.msg_ret_success
                    1 -> R.string.msg_ret_warning
                    2 -> R.string.msg_ret_fault
                    7 -> R.string.msg_ret_command
                    8 -> R.string.msg_ret_memmory
                    255 -> R.string.msg_ret_user_stop
                    else -> R.string.msg_ret_success
                }
                showCompressResultDialog(getString(msgSuffix))
            }
        }
    }

    private fun showCompressResultDialog(str: String) {
        val dialog = ScanDialog(this, str)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : ScanDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    private fun showPasswordDialog(path: String) {
        dismissProgressDialog()
        val scanDialog = UnZipPasswordDialog(this, "", false)
        scanDialog.setCanceledOnTouchOutside(false)
        scanDialog.setOnDialogClickListener(object : UnZipPasswordDialog.OnClickListener {
            override fun determine(password: String) {
                comd(path, password)
                scanDialog.dismiss()
            }

            override fun cancel() {
                scanDialog.dismiss()
            }
        })
        scanDialog.showView()
    }

    private fun showErrorPasswordDialog(path: String) {
        val file = File(path)
        dismissProgressDialog()
        val scanDialog = UnZipPasswordDialog(this, file.name, true)
        scanDialog.setCanceledOnTouchOutside(false)
        scanDialog.setOnDialogClickListener(object : UnZipPasswordDialog.OnClickListener {
            override fun determine(password: String) {
                comd(path, password)
                scanDialog.dismiss()
            }

            override fun cancel() {
                scanDialog.dismiss()
            }
        })
        scanDialog.showView()
    }

    private fun comd(path: String, psd: String) {
        myCmd = Command.getExtractCmd(path, "$unzipPath/${getName(path)}", psd)
        val cmd = myCmd
        showProgressDialog()
        mExecutor?.submit(Runnable {
            Log.w(TAG, "cmd =$cmd")
            val result = P7ZipApi.executeCommand(cmd)
            Log.w(TAG, "result =$result")
            runOnUiThread {
                if (isRunning) {
                    dismissProgressDialog()
                    showResult(result, path)
                }
            }
        })
    }

    private fun isExistSpace(strList: List<String>): Boolean {
        for (str in strList) {
            if (str.contains(" ")) {
                return true
            }
        }
        return false
    }

    private val errorMessage: String
        get() {
            myErrorMessage.append("cmd:" + myCmd + "; ")
            myErrorMessage.append("解压缩原始路径：")
            for (path in unzipItemList) {
                val file = File(path)
                val size = "size：" + file.length()
                val canRead = "canRead：" + file.canRead()
                val canWrite = "canWrite：" + file.canWrite()
                myErrorMessage.append("path = " + path + "," + size + canRead + canWrite + ",")
            }
            myErrorMessage.append("; ")
            return myErrorMessage.toString()
        }

    override fun showToast(msg: String) {
    }
}
