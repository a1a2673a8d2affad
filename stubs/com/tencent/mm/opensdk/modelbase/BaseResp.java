/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android): its classes carry
 * Java 7 bytecode without stack-map frames, which a host JVM refuses to load, so they cannot run
 * in Robolectric.
 * WeChat's answer to a request, with its error code.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
  public int errCode;
  public String errStr;
  public String transaction;

  public abstract int getType();

  public interface ErrCode {
    int ERR_OK = 0;
    int ERR_COMM = -1;
    int ERR_USER_CANCEL = -2;
    int ERR_SENT_FAILED = -3;
    int ERR_AUTH_DENIED = -4;
  }
}
