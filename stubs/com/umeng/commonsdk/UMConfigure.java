/*
 * Stand-in for Umeng common's UMConfigure: the served AAR's classes fail to verify on a host JVM
 * (old bytecode without stack maps). It keeps the log switch and the user's policy consent, logs
 * the start-up calls, and reports no statistics.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static boolean policyGranted;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        if (logEnabled) Log.i("UMConfigure", "pre-init, channel " + channelName);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        if (logEnabled) Log.i("UMConfigure", "init, channel " + channelName + ", consent " + policyGranted);
    }
}
