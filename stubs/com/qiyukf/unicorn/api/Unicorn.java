/*
 * STAND-IN for com.qiyukf.unicorn.api.Unicorn (the Qiyu customer-support chat SDK, not available
 * here): starting the SDK only records that it was started; there is no chat service behind it, so
 * opening a support session shows nothing.
 */
package com.qiyukf.unicorn.api;

public final class Unicorn {
    private static volatile boolean started;

    private Unicorn() {
    }

    public static void initSdk() {
        started = true;
    }

    public static boolean isInit() {
        return started;
    }

    public static void openServiceActivity(android.content.Context context, String title, ConsultSource source) {
    }
}
