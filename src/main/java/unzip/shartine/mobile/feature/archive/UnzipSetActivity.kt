/*
 * Extracts the archive paths passed in the launching intent into same-named folders under the
 * external-storage "7unzip" directory. On creation it runs a 7z test on each archive through
 * runCommand to learn whether a password is needed. Tapping start asks ArchiveGate for permission,
 * and a declined outcome leads to the login or account flows instead. Extraction runs one
 * ArchiveWorker job per archive via comd, and the pendingTests and pendingExtracts counters let
 * the last finishing coroutine continue the flow. A failed extraction refunds a free-quota grant
 * under the shared operationId and, for password-protected archives, asks for the password again.
 */
package unzip.shartine.mobile.feature.archive

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.tencent.mmkv.MMKV
import common.AppUi
import common.Outcome
import common.SignInRoute
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import shared.AccountRepository
import shared.ArchiveGate
import shared.PreferenceStore
import shared.ResourceProvider
import timber.log.Timber
import unzip.shartine.mobile.R
import unzip.shartine.mobile.compressor.zipperfile.command.Command
import unzip.shartine.mobile.compressor.zipperfile.databinding.ActivityUnzipSetBinding
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit.UnZipResult
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.core.archive.listing.shellQuote
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.feature.archive.viewmodel.ArchiveViewModel
import unzip.shartine.mobile.navigator.ArchiveNavigator
import unzip.shartine.mobile.navigator.openMainTab
import unzip.shartine.mobile.work.ArchiveWorker

/**
 * 解压设置页：UNZIP_FILE_LIST 中的压缩包解压到"内部存储的 7unzip"下同名文件夹。进入页面先试测
 * 是否需要密码；开始解压须过解压门槛（会员 / 免费次数 / 登录），解压由 ArchiveWorker 执行，
 * 密码错误时提示重新输入。
 */
@AndroidEntryPoint
class UnzipSetActivity : Hilt_UnzipSetActivity(), View.OnClickListener {

    @Inject lateinit var accountRepository: AccountRepository
    @Inject lateinit var archiveGate: ArchiveGate
    @Inject lateinit var archiveNavigator: ArchiveNavigator
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var resourceProvider: ResourceProvider
    @Inject lateinit var preferenceStore: PreferenceStore

    private val viewModel: ArchiveViewModel by viewModels()
    private lateinit var binding: ActivityUnzipSetBinding

    private var dialog: ProgressDialog? = null
    /**
     * Root of every output folder; comd and the split-archive check both append getName(path) to
     * it.
     */
    private val unzipPath: String = File(android.os.Environment.getExternalStorageDirectory(), "7unzip").path
    private var unzipItemList: List<String> = emptyList()
    /**
     * Set by the two radio buttons; when true, showResult deletes each source archive after it
     * extracts with exit code 0.
     */
    private var isDelete = false
    /**
     * Stays true until start is pressed before all tests finish; vipToOnExtractFile then clears it
     * so the last finishing test resumes extraction itself.
     */
    private var isDefault = true
    /**
     * Written by every finishing test coroutine, so with several archives it holds the outcome of
     * whichever test ended most recently.
     */
    private var isHavePassword: UnZipResult = UnZipResult.UNZIP_NOT_START
    private var isRunning // 页面是否还在运行
            = false
    /** 本次解压向门槛申请的请求号；失败时按它退还免费次数。 */
    private val operationId = "extract-${UUID.randomUUID()}"
    /**
     * True only when the latest acquire returned FreeQuotaGranted; showResult clears it on the
     * first failure so the grant is refunded once.
     */
    private var freeQuotaUsed = false
    /**
     * Number of test coroutines still running; the one that brings it to zero may continue into
     * extraction.
     */
    private var pendingTests = 0
    /**
     * Number of extraction jobs not yet reported; showResult leaves the screen only when a success
     * brings it to zero.
     */
    private var pendingExtracts = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnzipSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        setData()
    }

    private fun setData() {
        // The list is read first as a string ArrayList extra; if that is absent or empty, the raw
        // bundle entry is tried as a List<String>, and anything else leaves the list empty.
        val mList = intent.getStringArrayListExtra(unzip_file_list)
        if (mList != null) {
            unzipItemList = mList
        }
        if (unzipItemList.isEmpty()) {
            val bundle = intent.extras
            if (bundle != null) {
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                unzipItemList = (bundle[unzip_file_list] as? List<String>).orEmpty()
            }
        }
        binding.dec.text = "解压文件保存在\"内部存储的7unzip\"目录下，\n您可以在本软件的[文件解压]页面查看"
        // Tests start while isDefault is still true, so their results are only recorded until the
        // user presses start.
        onExtractFile()
    }

    // 文件名带.zip
    fun getFileName(path: String): String {
        // Takes everything after the last slash and trims it, e.g. "/sdcard/dl/ a.zip " gives
        // "a.zip"; a path with no slash is returned whole.
        var fileName = path.substring(path.lastIndexOf("/") + 1)
        fileName = fileName.trim()
        return fileName
    }

    private fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.radioNoDelete.setOnClickListener(this)
        binding.radioDelete.setOnClickListener(this)
        binding.btnStartUnzip.setOnClickListener(this)
        binding.etInput.text = unzipPath
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.radio_delete -> isDelete = true
            R.id.radio_no_delete -> isDelete = false
            R.id.btn_start_unzip -> {
                val cmpName = binding.etInput.text
                // etInput is filled with unzipPath in initView, so this branch only fires if that
                // text has been cleared.
                if (cmpName.isEmpty()) {
                    Toast.makeText(this, "解压缩文件名称不能为空", Toast.LENGTH_SHORT).show()
                } else {
                    throughGate(::vipToOnExtractFile)
                }
            }
        }
    }

    /** 每次解压都先过门槛：失败的那次已退还免费次数，输对密码重试时再占一次。 */
    private fun throughGate(extract: () -> Unit) {
        lifecycleScope.launch {
            // The same operationId is used for every acquire in this activity, so a later refund
            // matches whichever grant came last.
            val outcome = archiveGate.acquire(operationId, "extract")
            freeQuotaUsed = outcome == Outcome.FreeQuotaGranted
            // Any outcome other than Declined, including FreeQuotaGranted, runs the supplied
            // extraction.
            if (outcome == Outcome.Declined) toOpenVip() else extract()
        }
    }

    private fun toOpenVip() {
        MMKV.defaultMMKV().encode("stayMode", true)
        // When signed in, user info is refreshed and extraction continues without another acquire
        // only if the callback reports true; otherwise ComboActivity is opened by class name.
        // Signed-out users are sent to sign-in and nothing is extracted here.
        if (accountRepository.isLoggedIn()) {
            viewModel.getUserInfo { z ->
                Timber.tag(TAG).w("z =$z")
                if (z) {
                    vipToOnExtractFile()
                } else {
                    startActivity(Intent().setClassName(this, "unzip.shartine.mobile.feature.account.ComboActivity"))
                }
            }
        } else {
            AppUi.navigate(this, SignInRoute(false))
        }
    }

    private fun vipToOnExtractFile() {
        when (isHavePassword) {
            // Tests are still running; clearing isDefault makes the last test coroutine call this
            // method again once a result exists.
            UnZipResult.UNZIP_NOT_START -> {
                isDefault = false
            }
            UnZipResult.HAVE_PASSWORD -> {
                // One password dialog opens per archive, and each entered password is used only
                // for its own path.
                for (path in unzipItemList) {
                    showPasswordDialog(path)
                }
            }
            else -> {
                for (path in unzipItemList) {
                    comd(path, null)
                }
            }
        }
    }

    /** 试测：只检验压缩包（7z t），不写出文件；结果决定开始解压时是否先要密码。 */
    private fun onExtractFile() {
        // Set to the full count before any coroutine is launched, so an early finisher cannot see
        // zero while others are outstanding.
        pendingTests = unzipItemList.size
        for (path in unzipItemList) {
            val cmd = "7z t ${shellQuote(path)}"
            if (!isDefault) {
                showProgressDialog()
            }
            lifecycleScope.launch {
                val result = runCommand(cmd, null, null, false)
                Timber.tag(TAG).w("result =$result")
                // For split archives the test exit code is ignored: an existing output folder
                // counts as no password, a missing one as password needed.
                isHavePassword = if (ImageLeiUtil.isSplitZipFile(path)) {   // 分卷压缩就先查目录，有就不用设置密码
                    if (File("$unzipPath/${getName(path)}").exists()) UnZipResult.NOT_PASSWORD else UnZipResult.HAVE_PASSWORD
                } else { // 非分卷压缩就用上面的检验结果反馈，是否有密码
                    if (result == 0) UnZipResult.NOT_PASSWORD else UnZipResult.HAVE_PASSWORD
                }
                // Prefix decrement: with 3 archives the counter goes 2, 1, 0, and only the third
                // coroutine to finish proceeds, and only if start was already pressed.
                if (--pendingTests == 0 && !isDefault) {
                    dismissProgressDialog()
                    vipToOnExtractFile()
                }
            }
        }
    }

    /** 由 ArchiveWorker 执行一条 7z 命令，返回其退出码。 */
    private suspend fun runCommand(cmd: String, archivePath: String?, destDir: String?, hasSecret: Boolean): Int {
        val scheduler = archiveNavigator.workScheduler
        // Enqueues the command as a worker job with the text "正在解压"; tests pass null archive and
        // destination paths.
        val (request, memoryKey) = scheduler.enqueueArchive(cmd, archivePath, destDir, "正在解压", hasSecret = hasSecret)
        // Suspends until the job ends; the exit code is then read from the job's output data.
        scheduler.awaitFinished(request, memoryKey)
        // A missing WorkInfo or a missing exit-code key both yield EXIT_WORKER_ERROR, so callers
        // always receive an Int.
        return WorkManager.getInstance(this).getWorkInfoById(request.id).get()
            ?.outputData?.getInt(ArchiveWorker.KEY_EXIT_CODE, ArchiveWorker.EXIT_WORKER_ERROR) ?: ArchiveWorker.EXIT_WORKER_ERROR
    }

    override fun onResume() {
        super.onResume()
        // isRunning is true from onResume until onStop, and showProgressDialog does nothing
        // outside that window.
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
        // Split archives are cut at the first dot and others at the last: "photos.tar.gz" gives
        // "photos.tar/", while "photos.zip.001", if ImageLeiUtil treats it as split, gives
        // "photos/".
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
            // A single dialog instance is created lazily and reused for every later show.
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

    private suspend fun showResult(result: Int, path: String) {
        // Decremented before the outcome is checked, so failed jobs also count toward the total.
        pendingExtracts--
        if (result == 0) {   // 看下是否要删除原文件
            // Deletion runs on a plain background thread, and only after an extraction that exited
            // with 0.
            Thread {
                if (isDelete) {
                    File(path).delete()
                }
            }.start()
            // With several archives, only the success that brings the counter to zero opens the
            // main "EXTRACT" tab and closes this screen.
            if (pendingExtracts == 0) {
                archiveNavigator.openMainTab(this, "EXTRACT")
                finish()
            }
        } else {
            if (freeQuotaUsed) {
                freeQuotaUsed = false
                // The exit code becomes the refund reason, e.g. "exit_2".
                archiveGate.refund(operationId, "extract", "exit_$result")
            }
            // Under HAVE_PASSWORD any failure is reported as a wrong password rather than by its
            // exit code.
            if (isHavePassword == UnZipResult.HAVE_PASSWORD) {
                showErrorPasswordDialog(path)
            } else {
                // Exit codes 0, 1, 2, 7, 8 and 255 each map to their own message resource; any
                // other code falls back to the fault message.
                val msgSuffix = when (result) {
                    0 -> R.string.msg_ret_success
                    1 -> R.string.msg_ret_warning
                    2 -> R.string.msg_ret_fault
                    7 -> R.string.msg_ret_command
                    8 -> R.string.msg_ret_memmory
                    255 -> R.string.msg_ret_user_stop
                    else -> R.string.msg_ret_fault
                }
                showCompressResultDialog(getString(msgSuffix))
            }
        }
    }

    private fun showCompressResultDialog(str: String) {
        AlertDialog.Builder(this).setMessage(str).setCancelable(false)
            .setPositiveButton("确定") { d, _ -> d.dismiss() }.show()
    }

    private fun showPasswordDialog(path: String) = askPassword("请输入解压密码") { comd(path, it) }

    /**
     * The retry passes through throughGate again before extracting with the newly entered
     * password.
     */
    private fun showErrorPasswordDialog(path: String) =
        askPassword(File(path).name + " 密码错误，请重新输入") { password -> throughGate { comd(path, password) } }

    private fun askPassword(title: String, onPassword: (String) -> Unit) {
        // The progress dialog is closed first so it does not cover the prompt; pressing cancel
        // closes the prompt without extracting.
        dismissProgressDialog()
        val input = EditText(this)
        AlertDialog.Builder(this).setTitle(title).setView(input).setCancelable(false)
            .setPositiveButton("确定") { d, _ -> onPassword(input.text.toString()); d.dismiss() }
            .setNegativeButton("取消") { d, _ -> d.dismiss() }
            .show()
    }

    private fun comd(path: String, psd: String?) {
        // For example "/sdcard/dl/a.zip" extracts into unzipPath + "/a/".
        val out = "$unzipPath/${getName(path)}"
        val cmd = if (psd == null) Command.getExtractCmd(path, out) else Command.getExtractCmd(path, out, psd)
        showProgressDialog()
        // Incremented before the coroutine is launched, so the job is counted before its result
        // can be handled.
        pendingExtracts++
        lifecycleScope.launch {
            val result = runCommand(cmd, path, out, psd != null)
            Timber.tag(TAG).w("result =$result")
            dismissProgressDialog()
            showResult(result, path)
        }
    }
}
