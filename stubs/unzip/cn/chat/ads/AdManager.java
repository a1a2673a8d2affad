/*
 * Stand-in for the in-house ad module (unzip.cn.chat.ads, not available; ads are not rebuilt).
 * It has no ad to show, so every request ends on the callback's error path.
 */
package unzip.cn.chat.ads;

import android.app.Activity;

import unzip.cn.chat.ads.callback.FullScreenAdCallback;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadInsertAd(Activity activity, int type, FullScreenAdCallback callback) {
        if (callback != null) callback.onAdError();
    }
}
