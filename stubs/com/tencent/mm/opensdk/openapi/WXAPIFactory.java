/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android): its classes carry
 * Java 7 bytecode without stack-map frames, which a host JVM refuses to load, so they cannot run
 * in Robolectric.
 * The handle asks the package manager whether WeChat is installed; without it nothing is sent.
 * With it, a valid request is handed to WeChat's entry activity. Answers come back as intents whose
 * extras carry the command type, error code and sign-in code; a sign-in or pay answer goes to the
 * handler's onResp, anything else is not handled.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
  private static final String WECHAT = "com.tencent.mm";

  public static IWXAPI createWXAPI(Context context, String appId) {
    return createWXAPI(context, appId, false);
  }

  public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
    return new IWXAPI() {
      @Override
      public boolean registerApp(String id) {
        return isWXAppInstalled();
      }

      @Override
      public boolean isWXAppInstalled() {
        try {
          context.getPackageManager().getPackageInfo(WECHAT, 0);
          return true;
        } catch (PackageManager.NameNotFoundException e) {
          return false;
        }
      }

      @Override
      public boolean sendReq(BaseReq req) {
        if (!isWXAppInstalled() || !req.checkArgs()) {
          return false;
        }
        context.startActivity(new Intent().setClassName(WECHAT, WECHAT + ".plugin.base.stub.WXEntryActivity")
            .putExtra("_wxapi_command_type", req.getType()).putExtra("_mmessage_appPackage", context.getPackageName())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
      }

      @Override
      public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        int type = intent == null ? 0 : intent.getIntExtra("_wxapi_command_type", 0);
        BaseResp resp;
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
          SendAuth.Resp auth = new SendAuth.Resp();
          auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
          auth.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
          resp = auth;
        } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
          resp = new PayResp();
        } else {
          return false;
        }
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
        resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
        handler.onResp(resp);
        return true;
      }
    };
  }
}
