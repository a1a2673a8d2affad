/*
 * Runs the main screen: four tab fragments share the container fl_container and are switched by
 * show/hide transactions, while the views in ll_container_tab show which tab is selected.
 * mBaseFragment tracks the visible fragment, so every switch hides exactly that one. The activity
 * also handles ACTION_VIEW intents that open an archive. It first checks storage permissions,
 * asking for them through a dialog if needed. It then copies a content URI into the cache
 * directory on a worker thread and finally opens UnzipSetActivity with the file's path on the UI
 * thread. compressedFile is written by the worker thread and read back inside runOnUiThread.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qiyukf.unicorn.api.Unicorn

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.base.BaseActivity
import unzip.shartine.mobile.compressor.zipperfile.base.RxBus
import unzip.shartine.mobile.compressor.zipperfile.bean.MyEvent
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.feature.archive.UnzipSetActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.MainContract
import unzip.shartine.mobile.compressor.zipperfile.ui.fragment.FileManageFragment
import unzip.shartine.mobile.compressor.zipperfile.ui.fragment.FileUnZipFragment
import unzip.shartine.mobile.compressor.zipperfile.ui.fragment.FileZipFragment
import unzip.shartine.mobile.compressor.zipperfile.ui.fragment.MyVipFragment
import unzip.shartine.mobile.compressor.zipperfile.ui.presenter.MainPresenter
import unzip.shartine.mobile.compressor.zipperfile.util.FileUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.StatusBarUtil

/**
 * @function: 主界面
 */
class MainActivity : BaseActivity<MainPresenter>(), MainContract.MainView, View.OnClickListener {
    /**
     * These four fragments are created only in showFragment() during init(), so any code that
     * touches them earlier would hit an uninitialized lateinit property.
     */
    private lateinit var mHomeFragment: FileManageFragment
    private lateinit var fileZipFragment: FileZipFragment
    private lateinit var fileUnZipFragment: FileUnZipFragment
    private lateinit var baseFragment: MyVipFragment
    /**
     * Holds the fragment currently shown in fl_container. It stays null until the first
     * showFragment(fragment) call, and it is the fragment hidden on the next switch.
     */
    private var mBaseFragment: Fragment? = null
    /**
     * Taken from the launch extra "position": 0 selects the file-manage tab, 1 the zip tab and 2
     * the unzip tab.
     */
    private var defaultPosition = 0
    /**
     * A pending tab switch: 0 means the file-manage tab, 1 means the ll_tab_my tab, and -1 means
     * none.
     */
    private var intValue = -1
    /**
     * Set on the worker thread in prepareCompressedFile and read on the UI thread afterwards; null
     * means there is nothing to open.
     */
    private var compressedFile: File? = null
    override fun getView() = R.layout.activity_main

    /**
     * Creates the presenter only once. The global service manager is started only when both
     * storage permissions are already granted.
     */
    override fun setPresenter() {
        if (presenter == null) {
            presenter = MainPresenter()
        }
        if (XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE)
            && XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)
        ) {
            GlobalAllLivedata.getInstance().startServiceManager()
        }
    }

    override fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun init() {
        // 获取默认的position
        var bundle: Bundle? = null
        // also() copies the extras into bundle while the null test runs. getInt returns 0 when
        // "position" is missing, so the default is the file-manage tab.
        if (intent.extras.also { bundle = it } != null) {
            defaultPosition = bundle!!.getInt("position")
        }
        showFragment()
        //启动七鱼
        Unicorn.initSdk()
        findViewById<View>(R.id.ll_tab_file_manage).setOnClickListener(this)
        findViewById<View>(R.id.ll_tab_zip).setOnClickListener(this)
        findViewById<View>(R.id.ll_tab_un_zip).setOnClickListener(this)
        findViewById<View>(R.id.ll_tab_my).setOnClickListener(this)
    }

    override fun setData() {
        StatusBarUtil.setActivityWindowStatus(this)
    }

    /**
     * Builds all four fragments up front and shows the one chosen by defaultPosition. Any value
     * other than 0, 1 or 2 shows nothing and leaves mBaseFragment null.
     */
    private fun showFragment() {
        mHomeFragment = FileManageFragment.newInstance()
        baseFragment = MyVipFragment.newInstance()
        fileZipFragment = FileZipFragment.newInstance()
        fileUnZipFragment = FileUnZipFragment.newInstance()
        when (defaultPosition) {
            0 -> {
                findViewById<View>(R.id.ll_tab_file_manage).isSelected = true
                setLayout(findViewById<View>(R.id.ll_tab_file_manage) as LinearLayout)
                showFragment(mHomeFragment)
            }

            1 -> {
                findViewById<View>(R.id.ll_tab_zip).isSelected = true
                setLayout(findViewById<View>(R.id.ll_tab_zip) as LinearLayout)
                showFragment(fileZipFragment)
            }

            2 -> {
                findViewById<View>(R.id.ll_tab_un_zip).isSelected = true
                setLayout(findViewById<View>(R.id.ll_tab_un_zip) as LinearLayout)
                showFragment(fileUnZipFragment)
            }
        }
    }

    /**
     * Applies a switch recorded in intValue and then resets it to -1, so it takes effect at most
     * once per request.
     */
    override fun onResume() {
        super.onResume()
        when (intValue) {
            0 -> {
                setContainerTab()
                setLayout(findViewById<View>(R.id.ll_tab_file_manage) as LinearLayout)
                showFragment(mHomeFragment)
                intValue = -1
            }

            1 -> {
                setContainerTab()
                setLayout(findViewById<View>(R.id.ll_tab_my) as LinearLayout)
                showFragment(baseFragment)
                intValue = -1
            }
        }
    }

    override fun onClick(view: View) {
        // Returns early when isAgainClick() is false, which drops repeated taps.
        if (!isAgainClick()) return
        // Each branch first clears every tab with setContainerTab(), then marks the tapped one.
        // This order leaves exactly one tab selected.
        when (view.id) {
            R.id.ll_tab_file_manage -> {
                setContainerTab()
                setLayout(view as LinearLayout)
                showFragment(mHomeFragment)
            }

            R.id.ll_tab_my -> {
                setContainerTab()
                setLayout(view as LinearLayout)
                showFragment(baseFragment)
            }

            R.id.ll_tab_zip -> {
                setContainerTab()
                setLayout(view as LinearLayout)
                showFragment(fileZipFragment)
            }

            R.id.ll_tab_un_zip -> {
                setContainerTab()
                setLayout(view as LinearLayout)
                showFragment(fileUnZipFragment)
            }
        }
    }

    /**
     * Back on any tab other than file-manage returns to that tab instead of leaving. On the
     * file-manage tab it falls through to onBackPressed(). In both cases the key event is
     * consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (mBaseFragment !== mHomeFragment) {
                switchTab(0)
                true
            } else {
                onBackPressed()
                true
            }
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Same switching as onResume, but done at once. intValue is set and then cleared within the
     * call, so for tabs 0 and 1 it ends at -1.
     */
    private fun switchTab(tab: Int) {
        intValue = tab
        when (tab) {
            0 -> {
                setContainerTab()
                setLayout(findViewById<View>(R.id.ll_tab_file_manage) as LinearLayout)
                showFragment(mHomeFragment)
                intValue = -1
            }

            1 -> {
                setContainerTab()
                setLayout(findViewById<View>(R.id.ll_tab_my) as LinearLayout)
                showFragment(baseFragment)
                intValue = -1
            }
        }
    }

    /**
     * Posts a MyEvent on RxBus before every switch. The parameter shadows the baseFragment field.
     * An added fragment is shown, and the current one hidden, only if it is hidden; if it is
     * already visible, no transaction runs. A new fragment is added, and the current one is hidden
     * unless none exists yet. For example, the first call with mBaseFragment null performs only an
     * add. commitAllowingStateLoss lets the commit run even after state has been saved.
     */
    private fun showFragment(baseFragment: Fragment) {
        RxBus.getInstance().post(MyEvent())
        if (baseFragment.isAdded) {
            if (baseFragment.isHidden) {
                supportFragmentManager.beginTransaction().show(baseFragment)
                    .hide(mBaseFragment!!).commitAllowingStateLoss()
            }
        } else {
            if (mBaseFragment == null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_container, baseFragment)
                    .commitAllowingStateLoss()
            } else {
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_container, baseFragment)
                    .hide(mBaseFragment!!)
                    .commitAllowingStateLoss()
            }
        }
        // The new fragment becomes the one to hide on the next switch.
        mBaseFragment = baseFragment
    }

    /**
     * Marks the tab layout and each of its direct children as selected, so state-based drawables
     * and colors show the active tab.
     */
    private fun setLayout(linearLayout: LinearLayout) {
        linearLayout.isSelected = true
        val count = linearLayout.childCount
        if (count > 0) {
            for (i in 0 until count) {
                linearLayout.getChildAt(i).isSelected = true
            }
        }
    }

    /**
     * Clears the selected state of every direct child of ll_container_tab. It must run before
     * setLayout so the old tab does not stay highlighted.
     */
    private fun setContainerTab() {
        val count = findViewById<LinearLayout>(R.id.ll_container_tab).childCount
        if (count > 0) {
            for (i in 0 until count) {
                findViewById<LinearLayout>(R.id.ll_container_tab).getChildAt(i).isSelected = false
            }
        }
    }

    /**
     * Results with request code 11 are passed on to every fragment attached to
     * supportFragmentManager, hidden ones included. Other codes go only to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //把requestCode为11的结果转发给所有Fragment
        if (requestCode == 11) {
            if (supportFragmentManager.fragments.size > 0) {
                val fragments = supportFragmentManager.fragments
                for (fragment in fragments) {
                    fragment.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Handles a cold start from another app's ACTION_VIEW intent, after the base class has set up
     * the screen.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.w("appdebug", "onNewIntent ->onCreate")
        val intent = getIntent()
        if (null != intent && Intent.ACTION_VIEW == intent.action) {
            checkForExternalIntent(intent)
        }
    }

    /**
     * Handles a VIEW intent delivered while the activity already exists. getIntent() is not
     * replaced here, so the new intent is passed along directly.
     */
    protected override fun onNewIntent(intent: Intent?) {
        Log.w("appdebug", "onNewIntent ->onNewIntent")
        super.onNewIntent(intent)
        if (null != intent && Intent.ACTION_VIEW == intent.action) {
            checkForExternalIntent(intent)
        }

    }

    /**
     * With both storage permissions already held, the intent is processed at once. Otherwise an
     * explanatory dialog comes first.
     */
    private fun checkForExternalIntent(intent: Intent) {
        // handles intent that was used to start the app
        if (XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE)
            && XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)
        ) {
            dealLogica(intent)
        } else {
            showPermissionDialog(intent)
        }
    }

    /**
     * Requests both storage permissions. onGranted continues with the same intent, while onDenied
     * only logs, which drops the intent.
     */
    fun requestManagePermission(intent: Intent) {
        XXPermissions.with(this)
            // 读取和写入权限
            .permission(
                Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String?>, all: Boolean) {
                    Log.w("appdebug", "all ->$all")
                    dealLogica(intent)
                }

                override fun onDenied(permissions: MutableList<String?>, never: Boolean) {
                    super.onDenied(permissions, never)
                    Log.w("appdebug", "never ->$never")
                }
            })
    }

    /**
     * Touching outside does not close this dialog. Confirming dismisses it and starts the
     * permission request, while cancelling only dismisses it and the intent is not processed.
     */
    private fun showPermissionDialog(intent: Intent) {
        val dialog = RecoverDialog(
            this,
            "您当前使用的功能需要存储权限，若拒绝该权限将无法正常使用哦",
            "取消",
            "好的"
        )
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
                requestManagePermission(intent)
            }

            override fun cancel() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }


    /**
     * The data URI string is sanitized and checked with ImageLeiUtil.isZipFile. On a match, a
     * non-cancelable tip dialog is shown and the file is prepared on a new thread, so
     * content-resolver I/O stays off the UI thread. Otherwise a long toast is shown.
     */
    private fun dealLogica(intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW) {
            val dataUri = intent.data
            val nd = FileUtil.sanitizeInput(dataUri.toString())
            if (ImageLeiUtil.isZipFile(nd)) {
                val pathInCompressedArchive = FileUtil.sanitizeInput(dataUri.toString())
                Log.w("appdebug", "pathInCompressedArchive =$pathInCompressedArchive")
                showNotCancelQMUITipDialog()
                object : Thread() {
                    override fun run() {
                        prepareCompressedFile(pathInCompressedArchive)
                    }
                }.start()
            } else {
                Toast.makeText(this, "没有可以打开文件的配置", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Turns the URI into a local File. A content URI is copied into cacheDir, and any other scheme
     * is used in place through its path. The UI thread then dismisses the tip dialog and opens
     * UnzipSetActivity if a file was produced.
     */
    private fun prepareCompressedFile(pathArg: String) {
        val uri = Uri.parse(pathArg)
        // Cleared first so that a file left from an earlier intent is never reopened after a
        // failure.
        compressedFile = null
        if (uri.scheme == "content") {
            val c = contentResolver.query(
                uri,
                arrayOf(OpenableColumns.DISPLAY_NAME),
                null,
                null,
                null
            )
            try {
                // A null cursor leaves compressedFile null, so the tip dialog is dismissed and
                // nothing is launched.
                if (c != null) {
                    if (c.moveToFirst()) {
                        // Keeping only the last path segment of the display name stops it from
                        // leaving cacheDir. For example, "a/b.zip" becomes cacheDir/b.zip. An
                        // empty cursor gets a generated temp name instead.
                        val name = c.getString(0)
                        // 只取文件名部分，防止写到缓存目录之外
                        compressedFile = File(
                            applicationContext.cacheDir,
                            File(name).name
                        )
                    } else {
                        compressedFile = File.createTempFile(
                            "compressed",
                            null,
                            applicationContext.cacheDir
                        )
                        val name = compressedFile!!.name
                    }
                    Log.w("appdebughahahh", "compressedFile = " + compressedFile?.path)
                    Log.w("appdebughahahh", "compressedFile = " + compressedFile?.absolutePath)
                    // Only asks for deletion when the VM exits normally. The copy stays in the
                    // cache while the unzip screen uses it.
                    compressedFile?.deleteOnExit()

                    // FileOutputStream creates or truncates the target. If openInputStream returns
                    // null, an empty file remains and is still passed on.
                    FileOutputStream(compressedFile).use { outputStream ->
                        applicationContext.contentResolver.openInputStream(uri)
                            ?.use { inputStream ->
                                inputStream.copyTo(outputStream, bufferSize = 8192)
                            }
                    }

                }
            } catch (e: IOException) {
                // On an I/O failure the result is cleared, so no screen is opened for a
                // half-written file.
                Log.e(TAG, "Error opening URI $uri for reading", e)
                compressedFile = null
            } finally {
                // The cursor is closed whether the copy succeeded or not.
                if (c != null) {
                    c.close()
                }
            }
        } else {
            // other schemes: treat the uri path as a file
            val path = uri.path
            if (path != null) {
                val originalName = File(path)
                val archiveName: String = originalName.name.substring(
                    0,
                    originalName.name.lastIndexOf(
                        "."
                    )
                )
                // Paths from non-content URIs are used directly and not copied.
                compressedFile = originalName
            }
        }
        // Dialog and activity calls must run on the main thread. This block runs after either
        // branch, so the tip dialog is dismissed even when nothing is opened.
        runOnUiThread(object : Runnable {
            override fun run() {
                dismissNotCancelQMUITipDialog()
                compressedFile?.let { file ->
                    val intent = Intent(
                        this@MainActivity,
                        UnzipSetActivity::class.java
                    )
                    // The single path is sent under "UNZIP_FILE_LIST" as a one-element list.
                    intent.putExtra("UNZIP_FILE_LIST", getPathList(file.path))
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * Wraps one path in an ArrayList, which putExtra accepts through its Serializable overload.
     */
    private fun getPathList(strr: String): ArrayList<String> {
        val Filelist = ArrayList<String>()
        Filelist.add(strr)
        return Filelist
    }
}
