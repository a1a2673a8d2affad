/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android): its classes carry
 * Java 7 bytecode without stack-map frames, which a host JVM refuses to load, so they cannot run
 * in Robolectric.
 * The app's handle on WeChat.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
  boolean registerApp(String appId);

  boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

  boolean isWXAppInstalled();

  boolean sendReq(BaseReq req);
}
