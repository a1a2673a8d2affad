/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android): its classes carry
 * Java 7 bytecode without stack-map frames, which a host JVM refuses to load, so they cannot run
 * in Robolectric.
 * The SDK's log helper, handed on to android.util.Log.
 */
package com.tencent.mm.opensdk.utils;

public class Log {
  public static void i(String tag, String msg) {
    android.util.Log.i(tag, msg);
  }

  public static void w(String tag, String msg) {
    android.util.Log.w(tag, msg);
  }
}
