/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android): its classes carry
 * Java 7 bytecode without stack-map frames, which a host JVM refuses to load, so they cannot run
 * in Robolectric.
 * A payment request for an order the merchant server prepared.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
  public String appId;
  public String partnerId;
  public String prepayId;
  public String nonceStr;
  public String timeStamp;
  public String packageValue;
  public String sign;

  @Override
  public int getType() {
    return ConstantsAPI.COMMAND_PAY_BY_WX;
  }

  @Override
  public boolean checkArgs() {
    for (String value : new String[] {appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign}) {
      if (value == null || value.isEmpty()) {
        return false;
      }
    }
    return true;
  }
}
