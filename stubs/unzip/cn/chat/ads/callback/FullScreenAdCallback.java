/*
 * Stand-in for the in-house ad module's full-screen ad callback (unzip.cn.chat.ads, not available;
 * ads are not rebuilt).
 */
package unzip.cn.chat.ads.callback;

public interface FullScreenAdCallback {
    void onADClosed();

    void onAdError();

    void onAdClicked();

    void onAdShow();
}
