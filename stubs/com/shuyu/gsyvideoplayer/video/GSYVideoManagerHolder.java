/*
 * Part of the GSYVideoPlayer stand-in: the players alive now, so GSYVideoManager can release them.
 */
package com.shuyu.gsyvideoplayer.video;

import java.util.ArrayList;
import java.util.List;

public final class GSYVideoManagerHolder {
    private static final List<StandardGSYVideoPlayer> players = new ArrayList<>();

    private GSYVideoManagerHolder() {
    }

    static void add(StandardGSYVideoPlayer player) {
        players.add(player);
    }

    public static void releaseAll() {
        for (StandardGSYVideoPlayer p : players) p.release();
        players.clear();
    }
}
