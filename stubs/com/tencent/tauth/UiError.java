/*
 * Stand-in for the QQ sign-in SDK (Tencent Open SDK, com.tencent.tauth; not served by any package
 * registry). Why an authorization failed.
 */
package com.tencent.tauth;

public class UiError {
  public final int errorCode;
  public final String errorMessage;
  public final String errorDetail;

  public UiError(int errorCode, String errorMessage, String errorDetail) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
    this.errorDetail = errorDetail;
  }
}
