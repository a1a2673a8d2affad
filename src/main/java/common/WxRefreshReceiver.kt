/*
 * WeChat broadcasts a refresh when it starts; the app registers its app id with it again then.
 */
package common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class WxRefreshReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        WeChatHolder.api.registerApp("YOUR_WECHAT_APP_ID")
    }
}
