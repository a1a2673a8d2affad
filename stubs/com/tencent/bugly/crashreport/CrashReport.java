/*
 * Stand-in for Tencent Bugly crash reporting (native, not served): caught exceptions go to the log only.
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {
    public static void postCatchedException(Throwable throwable) {
        Log.w("CrashReport", "caught exception", throwable);
    }
}
