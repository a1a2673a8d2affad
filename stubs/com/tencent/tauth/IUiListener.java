/*
 * Stand-in for the QQ sign-in SDK (Tencent Open SDK, com.tencent.tauth; not served by any package
 * registry). Receives the outcome of a QQ authorization.
 */
package com.tencent.tauth;

public interface IUiListener {
  void onComplete(Object response);

  void onError(UiError error);

  void onCancel();
}
