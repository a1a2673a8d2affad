/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android): its classes carry
 * Java 7 bytecode without stack-map frames, which a host JVM refuses to load, so they cannot run
 * in Robolectric.
 * The command types the app reads.
 */
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
  int COMMAND_SENDAUTH = 1;
  int COMMAND_SENDMESSAGE_TO_WX = 2;
  int COMMAND_PAY_BY_WX = 5;
}
