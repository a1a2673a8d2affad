/*
 * Handles permission-request events from a customer-service SDK by explaining the request in a
 * dialog before it goes ahead. onEvent drops the event if the context is a finishing activity and
 * shows only a toast for scene type 10. Otherwise it reads a per-scene SharedPreferences flag: if
 * the flag is set, it shows a go-to-settings dialog; if not, it shows a consent dialog whose
 * buttons resolve the SDK callback. onDenyEvent sets that flag and shows the settings dialog, so
 * later events for the same scene skip the consent step. Both paths build their permission text
 * with transToPermissionStr.
 */
package unzip.shartine.mobile.compressor.zipperfile.lei

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.widget.Toast

import com.qiyukf.unicorn.api.event.EventCallback
import com.qiyukf.unicorn.api.event.UnicornEventBase
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry

import unzip.shartine.mobile.compressor.zipperfile.base.ShartineApplication
import unzip.shartine.mobile.compressor.zipperfile.dialog.RecoverDialog
import unzip.shartine.mobile.compressor.zipperfile.dialog.QiyuResultDialog

class DemoRequestPermissionEvent(private val mApplicationContext: Context) :UnicornEventBase<RequestPermissionEventEntry> {
    /**
     * Maps Android permission names to display labels; several permissions share one label (both
     * storage permissions, all three media permissions), so duplicates are collapsed later.
     */
    private val h5MessageHandlerMap: MutableMap<String, String>

    init {
        h5MessageHandlerMap = HashMap()
        h5MessageHandlerMap[Manifest.permission.RECORD_AUDIO] = "麦克风"
        h5MessageHandlerMap[Manifest.permission.CAMERA] = "相机"
        h5MessageHandlerMap[Manifest.permission.READ_EXTERNAL_STORAGE] = "存储"
        h5MessageHandlerMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] = "存储"
        h5MessageHandlerMap[Manifest.permission.READ_MEDIA_AUDIO] = "多媒体文件"
        h5MessageHandlerMap[Manifest.permission.READ_MEDIA_IMAGES] = "多媒体文件"
        h5MessageHandlerMap[Manifest.permission.READ_MEDIA_VIDEO] = "多媒体文件"
        h5MessageHandlerMap[Manifest.permission.POST_NOTIFICATIONS] = "通知栏权限"
    }

    // Joins the distinct display names of the requested permissions with "、"
    private fun transToPermissionStr(permissionList: List<String?>?): String {
        // A null or empty list gives an empty string, which callers replace with a generic label.
        if (permissionList.isNullOrEmpty()) {
            return ""
        }
        // The HashSet removes repeated labels, but its iteration order is unspecified, so the
        // joined labels may not follow the request order.
        val set = HashSet<String?>()
        for (i in permissionList.indices) {
            // Permissions with no entry in the map are skipped, so a list of only unmapped
            // permissions also yields an empty string.
            if (!TextUtils.isEmpty(h5MessageHandlerMap[permissionList[i]])) {
                set.add(h5MessageHandlerMap[permissionList[i]])
            }
        }
        if (set.isEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        for (str in set) {
            builder.append(str)
            builder.append("、")
        }
        // Drops the trailing separator; for example, CAMERA and RECORD_AUDIO give two labels
        // joined by a single separator.
        if (builder.length > 0) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }

    override fun onEvent(requestPermissionEventEntry: RequestPermissionEventEntry, context: Context, callback: EventCallback<RequestPermissionEventEntry>) {
        // Only the context itself and one level of ContextWrapper are checked for a finishing
        // activity.
        if (context is Activity) {
            val mactivity = context
            if (mactivity.isFinishing) {
                return
            }
        } else if (context is ContextWrapper) {
            val mContextWrapper = context
            if (mContextWrapper.baseContext is Activity) {
                val mactivity = mContextWrapper.baseContext as Activity
                if (mactivity.isFinishing) {
                    return
                }
            }
        }
        val scenesType = requestPermissionEventEntry.scenesType
        // Scene 10: notification permission request on Android 13
        if (scenesType == 10) {
            Toast.makeText(mApplicationContext, "适配Android13,没有通知栏权限,需要给通知栏权限", Toast.LENGTH_SHORT).show()
            return
        }
        val permissionStr = transToPermissionStr(requestPermissionEventEntry.permissionList)
        // The key is the prefix plus the scene type, for example scene 3 reads
        // "qiyu_requestPermissionEvent3"; onDenyEvent sets it to true.
        val mBoolean = SharedPreferencesManager.getInstance(context).getBoolean("qiyu_requestPermissionEvent" + scenesType, false)
        if (mBoolean) {
            // On this path the callback is never invoked; the dialog only dismisses itself.
            val dialog = QiyuResultDialog(context, "您没有同意获取该功能所必须的" + (if (TextUtils.isEmpty(permissionStr)) "相关" else permissionStr) + "权限，导致该功能无法正常使用。请前往手机设置开启所需权限吧！")
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnDialogClickListener(object : QiyuResultDialog.OnClickListener {
                override fun determine() {
                    dialog.dismiss()
                }
            })
            dialog.showView()
            return
        }
        var message = ""
        // The first matching label wins, so a request for storage and camera gets the storage
        // text; if no label matches, message stays empty and the dialog still shows.
        if (permissionStr.contains("存储")) {
            message = "为了方便您通过相册上传图片或视频等文件向客服咨询相关问题，需要申请使用：" +
                    (if (TextUtils.isEmpty(permissionStr)) "相关" else permissionStr) + "权限，拒绝该权限将无法正常使用该功能哦。"
        } else if (permissionStr.contains("麦克风")) {
            message = "为了方便您通过拍摄视频且录制视频里面的声音的方式向客服咨询相关问题，需要申请使用：" +
                    (if (TextUtils.isEmpty(permissionStr)) "相关" else permissionStr) + "权限，拒绝该权限将无法正常使用该功能哦。"
        } else if (permissionStr.contains("相机")) {
            message = "为了方便您通过拍照上传图片的方式向客服咨询相关问题，需要申请使用：" +
                    (if (TextUtils.isEmpty(permissionStr)) "相关" else permissionStr) + "权限，拒绝该权限将无法正常使用该功能哦。"
        } else if (permissionStr.contains("通知")) {
            message = "为了方便您可以在通知栏处收到客服给您回复的消息，需要申请使用：" +
                    (if (TextUtils.isEmpty(permissionStr)) "相关" else permissionStr) + "权限，拒绝该权限将无法正常使用该功能哦。"
        }
        // If building or showing the dialog throws, the error is only printed and the callback is
        // left unresolved.
        try {
            val dialog = RecoverDialog(context, message, "取消", "同意申请")
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnDialogClickListener(object : RecoverDialog.OnClickListener {
                override fun determine() {
                    // Agreeing lets the SDK continue the request, while cancelling calls
                    // onInterceptEvent instead.
                    callback.onProcessEventSuccess(requestPermissionEventEntry)
                }

                override fun cancel() {
                    callback.onInterceptEvent()
                }
            })
            dialog.showView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDenyEvent(context: Context, requestPermissionEventEntry: RequestPermissionEventEntry): Boolean {
        val scenesType = requestPermissionEventEntry.scenesType
        // Writes through the application instance rather than the given context, and the flag is
        // never cleared in this class.
        SharedPreferencesManager.getInstance(ShartineApplication.getInstance()).saveBoolean("qiyu_requestPermissionEvent" + scenesType, true)
        val permissionStr = transToPermissionStr(requestPermissionEventEntry.permissionList)
        val dialog = QiyuResultDialog(context, "您没有同意获取该功能所必须的" + (if (TextUtils.isEmpty(permissionStr)) "相关" else permissionStr) + "权限，导致该功能无法正常使用。请前往手机设置开启所需权限吧！")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(object : QiyuResultDialog.OnClickListener {
            override fun determine() {
                dialog.dismiss()
            }
        })
        dialog.showView()
        // Returns true on every call, after the dialog is shown.
        return true
    }
}
