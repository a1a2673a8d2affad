/*
 * Stand-in for the QQ sign-in SDK (Tencent Open SDK, com.tencent.tauth / com.tencent.connect; not
 * served by any package registry). The login keys and request code the app uses.
 */
package com.tencent.connect.common;

public final class Constants {
  private Constants() {
  }

  public static final String KEY_SCOPE = "scope";
  public static final String KEY_RESTORE_LANDSCAPE = "key_restore_landscape";
  public static final int REQUEST_LOGIN = 11101;
}
