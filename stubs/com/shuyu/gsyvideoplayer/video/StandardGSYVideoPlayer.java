/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (its ijk/exo renderers are native or not
 * served here): a plain player view over the platform VideoView with the members the app calls:
 * setUp, startPlayLogic, seek on start, pause/resume, speed, progress, position and duration.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final VideoView video;
    private MediaPlayer player;
    private String title = "";
    private long seekOnStart;
    private float speed = 1f;
    private long resumePosition = -1;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        video.setOnPreparedListener(mp -> {
            player = mp;
            applySpeed();
            if (seekOnStart > 0) {
                video.seekTo((int) seekOnStart);
                seekOnStart = 0;
            }
        });
        GSYVideoManagerHolder.add(this);
    }

    /** Sets the source; [cacheWithPlay] is accepted and ignored (no cache here). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.title = title == null ? "" : title;
        video.setVideoPath(url);
        return true;
    }

    public String getTitle() {
        return title;
    }

    public void startPlayLogic() {
        video.start();
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public long getCurrentPositionWhenPlaying() {
        return video.getCurrentPosition();
    }

    public long getDuration() {
        return video.getDuration();
    }

    public boolean isInPlayingState() {
        return video.isPlaying();
    }

    public void setSpeedPlaying(float speed, boolean soundTouch) {
        this.speed = speed;
        applySpeed();
    }

    public float getSpeed() {
        return speed;
    }

    /** Moves playback to [currentTime] ms when [currentTime] is positive. */
    public void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        if (currentTime > 0) video.seekTo((int) currentTime);
    }

    public void onVideoPause() {
        if (video.isPlaying()) {
            resumePosition = video.getCurrentPosition();
            video.pause();
        }
    }

    public void onVideoResume(boolean seek) {
        if (resumePosition >= 0) {
            if (seek) video.seekTo((int) resumePosition);
            video.start();
            resumePosition = -1;
        }
    }

    public void release() {
        video.stopPlayback();
        player = null;
    }

    private void applySpeed() {
        if (player == null) return;
        try {
            PlaybackParams params = player.getPlaybackParams();
            player.setPlaybackParams(params.setSpeed(speed));
        } catch (RuntimeException ignored) {
            // A player not yet prepared or without speed support keeps 1x.
        }
    }
}
