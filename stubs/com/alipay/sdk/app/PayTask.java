/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk, not served here; a billing
 * service). No payment can be made: an order string that is empty or unsigned fails as the SDK's
 * "4000" does, any other order ends as if the user left the Alipay page ("6001", unpaid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
  public PayTask(Activity activity) {
  }

  /** Same keys as the SDK's answer: resultStatus, result and memo. */
  public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
    Map<String, String> answer = new HashMap<>();
    answer.put("result", "");
    if (orderInfo == null || !orderInfo.contains("sign=")) {
      answer.put("resultStatus", "4000");
      answer.put("memo", "订单信息有误");
    } else {
      answer.put("resultStatus", "6001");
      answer.put("memo", "用户中途取消");
    }
    return answer;
  }
}
