/*
 * Stand-in for GSYVideoPlayer's PlayerFactory: remembers the chosen manager class; the stand-in
 * player always plays through the platform VideoView.
 */
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {
    private static Class<?> playManager;

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<?> manager) {
        playManager = manager;
    }

    public static Class<?> getPlayManager() {
        return playManager;
    }
}
