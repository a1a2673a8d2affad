/*
 * The app's one WeChat handle, set up by the login screen, and whether the receiver that
 * re-registers the app with WeChat is already in place.
 */
package common

import com.tencent.mm.opensdk.openapi.IWXAPI

object WeChatHolder {
    lateinit var api: IWXAPI

    var receiverRegistered = false
}
