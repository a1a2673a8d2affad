/*
 * Starts screens from an Activity or Context: in-app pages that show a title and a link, and this
 * package's store listing. The three page launchers put the title and link in a Bundle under
 * "key_title" and "key_link". When neither Wi-Fi nor a general network connection is reported,
 * they show a toast and return; otherwise they start the target Activity with those extras.
 */
package unzip.shartine.mobile.compressor.zipperfile.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.common.ImageActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.common.WebViewActivity

object OtherUtil {

    /**
     * Opens WebViewActivity with a fixed privacy-policy title and link; nothing is launched while
     * offline.
     */
    fun startPrivacyDetail(activity: Activity) {
        val bundle = Bundle()
        bundle.putString("key_title", "隐私政策")
        if ("yingyongbao" == "vivo") {
            bundle.putString("key_link", "http://cdn.appmaker.example/7zipprivacy.html")
        } else {
            bundle.putString("key_link", "http://cdn.appmaker.example/7zipprivacy.html")
        }

        // The launch is skipped only when both checks fail, so either kind of connection lets it
        // go ahead.
        if (!NetWorkUtils.isWifiConnected(com.blankj.utilcode.util.Utils.getApp()) && !NetWorkUtils.isNetConnected(com.blankj.utilcode.util.Utils.getApp())) {
            ToastUtils.showLong("网络连接不可用，请检查连网是否正常")
            return
        }
        val intent = Intent()
        intent.setClass(activity, WebViewActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }


    /**
     * Opens this package's store listing through the market scheme. FLAG_ACTIVITY_NEW_TASK lets a
     * Context that is not an Activity start it. If no app handles the intent, the exception is
     * swallowed and nothing happens.
     */
    fun toMarket(context: Context) {
    try {
        //跳转市场
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + context.packageName)
        )
        //通过Flag判断启动时系统是否应该为此Intent创建一个新任务。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (ignored: Exception) {
    }
}


    /**
     * Follows the same steps as startPrivacyDetail, using the user-agreement title.
     */
    fun startRegisterProtocol(activity: Activity) {
        val bundle = Bundle()
        bundle.putString("key_title", "用户协议")
        if ("yingyongbao" == "vivo") {
            bundle.putString("key_link", "https://cdn.appmaker.example/7zipuser.html")
        } else {
            bundle.putString("key_link", "https://cdn.appmaker.example/7zipuser.html")
        }
        if (!NetWorkUtils.isWifiConnected(com.blankj.utilcode.util.Utils.getApp()) && !NetWorkUtils.isNetConnected(com.blankj.utilcode.util.Utils.getApp())) {
            ToastUtils.showLong("网络连接不可用，请检查连网是否正常")
            return
        }
        val intent = Intent()
        intent.setClass(activity, WebViewActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }


    /**
     * Takes a title and link from the caller, but opens ImageActivity rather than WebViewActivity;
     * the same offline check applies.
     */
    fun toOtherPage(activity: Activity, title: String, link: String) {
        val bundle = Bundle()
        bundle.putString("key_title", title)
        bundle.putString("key_link", link)
        val intent: Intent = Intent()
        if (!NetWorkUtils.isWifiConnected(com.blankj.utilcode.util.Utils.getApp()) && !NetWorkUtils.isNetConnected(com.blankj.utilcode.util.Utils.getApp())) {
            ToastUtils.showLong("网络连接不可用，请检查连网是否正常")
            return
        }
        intent.setClass(activity, ImageActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

}
