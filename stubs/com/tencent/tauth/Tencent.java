/*
 * Stand-in for the QQ sign-in SDK (Tencent Open SDK, com.tencent.tauth; not served by any package
 * registry). Without the QQ app installed the login answers with an error at once; with it, the
 * authorization is asked of QQ's own screen and its answer comes back through
 * onActivityResultData: the JSON response (openid, access_token) or a cancel. A session holds the
 * token of the last completed login until logout.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.connect.common.Constants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
  private static final String QQ = "com.tencent.mobileqq";
  private static boolean permissionGranted;
  private static Tencent current;

  private final String appId;
  private final Context context;
  private String accessToken;

  private Tencent(String appId, Context context) {
    this.appId = appId;
    this.context = context;
  }

  /** The user's consent to the SDK collecting device data; no instance is made before it. */
  public static void setIsPermissionGranted(boolean granted) {
    permissionGranted = granted;
  }

  public static Tencent createInstance(String appId, Context context, String authorities) {
    if (!permissionGranted) {
      return null;
    }
    current = new Tencent(appId, context.getApplicationContext());
    return current;
  }

  public boolean isSessionValid() {
    return accessToken != null;
  }

  public void logout(Context context) {
    accessToken = null;
  }

  public int login(Activity activity, IUiListener listener, HashMap<String, Object> params) {
    try {
      activity.getPackageManager().getPackageInfo(QQ, 0);
    } catch (PackageManager.NameNotFoundException e) {
      listener.onError(new UiError(-1, "未安装QQ客户端", null));
      return -1;
    }
    activity.startActivityForResult(new Intent().setClassName(QQ, "com.tencent.open.agent.AgentActivity")
        .putExtra("client_id", appId).putExtra("scope", String.valueOf(params.get(Constants.KEY_SCOPE))),
        Constants.REQUEST_LOGIN);
    return 0;
  }

  /** Hands QQ's answer to a login request to the listener; other requests are not the SDK's. */
  public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    if (requestCode != Constants.REQUEST_LOGIN) {
      return false;
    }
    String response = data == null ? null : data.getStringExtra("key_response");
    if (resultCode != Activity.RESULT_OK || response == null) {
      listener.onCancel();
      return true;
    }
    try {
      JSONObject json = new JSONObject(response);
      if (current != null) {
        current.accessToken = json.optString("access_token", null);
      }
      listener.onComplete(json);
    } catch (JSONException e) {
      listener.onError(new UiError(-4, "返回数据格式错误", response));
    }
    return true;
  }
}
