/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager: releases the stand-in players. The stand-in has
 * no window-fullscreen mode, so back never ends one.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.GSYVideoManagerHolder;

public final class GSYVideoManager {
    private GSYVideoManager() {
    }

    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static void releaseAllVideos() {
        GSYVideoManagerHolder.releaseAll();
    }
}
