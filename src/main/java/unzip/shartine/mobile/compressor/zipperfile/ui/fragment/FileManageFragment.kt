/*
 * Shows nine file categories, each of which opens a browsing activity once storage permission is
 * held, along with a full-screen ad and a banner area. onCreateView inflates the layout and routes
 * every category tap to onClick. onClick checks read and write storage permission, then either
 * opens the target through setStoragePermission or shows one of two dialogs. The explanation
 * dialog passes the tapped view id to the presenter, and the result comes back through
 * setStoragePermission with that id as the position. On each resume, the files in the temp
 * directory are deleted.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.io.File
import unzip.cn.chat.ads.AdManager
import unzip.cn.chat.ads.callback.FullScreenAdCallback
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.base.BaseFragment
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.ResultDialog
import unzip.shartine.mobile.compressor.zipperfile.model.PathUtils
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.dir.FileDirActivity
import unzip.shartine.mobile.feature.filemanage.ApkFileActivity
import unzip.shartine.mobile.feature.filemanage.AudioFileActivity
import unzip.shartine.mobile.feature.filemanage.DocFileActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.FileZipActivity
import unzip.shartine.mobile.feature.filemanage.ImageFileActivity
import unzip.shartine.mobile.feature.filemanage.VideoFileActivity
import unzip.shartine.mobile.feature.tencent.QqFileActivity
import unzip.shartine.mobile.feature.tencent.WechatFileActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.contract.FileManageContract
import unzip.shartine.mobile.compressor.zipperfile.ui.presenter.FileManagePresenter
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.DateUtil

class FileManageFragment : BaseFragment<FileManagePresenter>(), FileManageContract.FileManageView, View.OnClickListener {

    /**
     * Read by onActivityResult as the position it hands to setStoragePermission.
     */
    private var selectedResId = 0
    /**
     * Both are set in initView; the close_ad button swaps which of the two is visible.
     */
    private lateinit var banner: ImageView
    private lateinit var bannerAdContainer: RelativeLayout
    private lateinit var expressContainer: FrameLayout

    override fun init() {
        showAd()
        // view!! requires the fragment's view to exist already, so this must not run before
        // onCreateView.
        view!!.findViewById<TextView>(R.id.name).text = AppUtil.getAppAppName(com.blankj.utilcode.util.Utils.getApp())
        // Resets the flag that onClick reads through MMKVCache.isRequestOne to choose between the
        // two dialogs.
        MMKVCache.get().setRequestOne(false)
    }

    override fun onResume() {
        super.onResume()
        // Any exception from deleting temp files is swallowed, so a failed cleanup never stops the
        // resume.
        try {
            clearDir()
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on the freshly inflated root before onCreateView returns it, so the lateinit fields are
     * set before any click or close action can use them.
     */
    private fun initView(rootView: View) {
        banner = rootView.findViewById(R.id.banner)
        banner.setOnClickListener { }
        val refreshLayout = rootView.findViewById<View>(R.id.refreshLayout) as RefreshLayout
        // Both refresh colours use the same blue resource.
        refreshLayout.setPrimaryColorsId(R.color.qmui_config_color_blue, R.color.qmui_config_color_blue)
        expressContainer = rootView.findViewById(R.id.express_container)
        bannerAdContainer = rootView.findViewById(R.id.banner_ad_container)
        // All nine category entries share this fragment's onClick, which passes the clicked view
        // id on as the position.
        rootView.findViewById<View>(R.id.ll_image).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_video).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_audio).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_file_text).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_zip).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_android_apk).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_system_dir).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_find_wechat_file).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_find_qq_file).setOnClickListener(this)
        // Closing the ad hides the ad container and shows the static banner in its place.
        rootView.findViewById<View>(R.id.close_ad).setOnClickListener {
            bannerAdContainer.visibility = View.GONE
            banner.visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View) {
        // A click that overtakeClickInterval() rejects is ignored entirely.
        if (overtakeClickInterval()) {
            // Both read and write storage permission must be granted; if either is missing, the
            // tap leads to a dialog instead of a screen.
            if (XXPermissions.isGranted(requireContext(), Permission.READ_EXTERNAL_STORAGE)
                && XXPermissions.isGranted(requireContext(), Permission.WRITE_EXTERNAL_STORAGE)) {
                setStoragePermission(true, view.id)
            }else{
                // When the flag is set, the user is only told to enable storage in settings;
                // otherwise the explanation dialog offers to request it. For example, with the
                // flag false and permission missing, tapping ll_zip calls
                // showPermissionDialog(R.id.ll_zip).
                if (MMKVCache.isRequestOne){
                    showResultDialog()
                }else{
                    showPermissionDialog(view.id)
                }
            }
        }
    }

    /**
     * A single-button dialog that outside touches cannot dismiss; any exception while building or
     * showing it is printed, not thrown.
     */
    private fun showResultDialog() {
        try {
            val dialog = ResultDialog(requireContext(),
                "您没有同意获取该功能所必须得存储权限，导致该功能无法正常使用。请前往手机设置开启本应用所需的存储权限吧！")
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnDialogClickListener(object : ResultDialog.OnClickListener {
                override fun determine() {
                    dialog.dismiss()
                }
            })
            dialog.showView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 存储权限回调
     */
    override fun setStoragePermission(granted: Boolean, position: Int) {
        // Does nothing when granted is false or when the position matches none of the nine ids.
        // Each match starts its activity with an empty Bundle; for example, granted true with
        // position R.id.ll_system_dir opens FileDirActivity.
        if (granted){
            when (position) {
                R.id.ll_android_apk -> {
                    startActivity(ApkFileActivity::class.java, Bundle())
                }
                R.id.ll_audio -> {
                    startActivity(AudioFileActivity::class.java, Bundle())
                }
                R.id.ll_file_text -> {
                    startActivity(DocFileActivity::class.java, Bundle())
                }
                R.id.ll_find_qq_file -> {
                    startActivity(QqFileActivity::class.java, Bundle())
                }
                R.id.ll_find_wechat_file -> {
                    startActivity(WechatFileActivity::class.java, Bundle())
                }
                R.id.ll_image -> {
                    startActivity(ImageFileActivity::class.java, Bundle())
                }
                R.id.ll_system_dir -> {
                    startActivity(FileDirActivity::class.java, Bundle())
                }
                R.id.ll_video -> {
                    startActivity(VideoFileActivity::class.java, Bundle())
                }
                R.id.ll_zip -> {
                    startActivity(FileZipActivity::class.java, Bundle())
                }
            }
        }
    }

    private fun showAd() {
        // Both cached values are compared with the string "true", so any other value skips the ad.
        if (MMKVCache.loadAdSwitch == "true" && MMKVCache.loadInsertNum == "true") {
            // The ad loads only when DateUtil.isNotInsertMain() returns true; the callbacks below
            // store DateUtil.getNowDay() through setInsertMain.
            if (DateUtil.isNotInsertMain()) {
                AdManager.getInstance().loadInsertAd(requireActivity(), 1, object : FullScreenAdCallback {
                    // Show, click and close each record the current day. An error records nothing,
                    // so the stored day stays as it was.
                    override fun onAdShow() {
                        MMKVCache.get().setInsertMain(DateUtil.getNowDay())
                    }
                    override fun onAdClicked() {
                        MMKVCache.get().setInsertMain(DateUtil.getNowDay())
                    }
                    override fun onADClosed() {
                        MMKVCache.get().setInsertMain(DateUtil.getNowDay())
                    }
                    override fun onAdError() {}
                })
            }
        }
    }

    private fun showPermissionDialog(position: Int) {
        // Builds a dialog with cancel and confirm buttons; confirm hands the tapped view id to the
        // presenter, while cancel only dismisses and opens nothing.
        val dialog = RecoverDialog(requireContext(),
            "您当前使用的功能需要存储权限主要用于扫描并呈现出您需要查找的内容，若拒绝该权限将无法正常使用哦",
            "取消", "好的")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
                // Dismisses first, then passes the id on, so the contract's setStoragePermission
                // callback can open the matching screen.
                presenter.requestStoragePermission(position, requireActivity())
            }
            override fun cancel() {
                dialog.dismiss()
            }
        })
        dialog.showView()
    }

    /**
     * 回调进入该界面
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 11 is handled. It opens the screen for selectedResId as if permission
        // had been granted, without checking permission again.
        if (requestCode == 11){
            setStoragePermission(true, selectedResId)
        }
    }

    /**
     * 清理缓存文件
     */
    private fun clearDir() {
        // Removes only the direct children of PathUtils.tempDir. A path that is missing or is not
        // a directory leaves everything untouched.
        val file = File(PathUtils.tempDir)
        if (file.isDirectory){
            val files = file.listFiles()
            // listFiles returns null on an I/O error, and the loop is then skipped.
            if (files != null) {
                for (f in files) {
                    // The result is ignored; File.delete removes a directory only when it is
                    // empty, so non-empty subfolders stay.
                    f.delete()
                }
            }
        }
    }

    override fun getViewId() = R.layout.fragment_file_manage

    override fun setPresenter() {
        // Creates the presenter only when none is set, keeping any existing one.
        if (presenter == null) {
            presenter = FileManagePresenter()
        }
    }

    override fun showToast(msg: String) {
        // requireContext throws if the fragment is no longer attached when the toast is requested.
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    companion object {
        fun newInstance(): FileManageFragment {
            // The arguments Bundle is empty, and nothing in this class reads it.
            val args = Bundle()
            val fragment = FileManageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(getViewId(), container, false)
        initView(root)
        return root
    }

}
