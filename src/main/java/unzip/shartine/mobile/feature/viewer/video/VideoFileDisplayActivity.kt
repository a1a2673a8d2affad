/*
 * Plays the video whose path arrives in the "path_video" extra, using the GSY player with the Exo2
 * backend, and draws edge to edge behind dark system bars. The player UI is a Compose VideoContent
 * that reads the activity's mutable state holders, so any change to them triggers recomposition.
 * Playback position goes into private shared preferences under a key built from the path. It is
 * saved on back and on pause, and cleared once playback has reached the end. Lifecycle callbacks
 * pause and resume the current player, and all GSY videos are released on destroy.
 */
package unzip.shartine.mobile.feature.viewer.video

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableFloatStateOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.compose.runtime.mutableStateOf
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import common.FileCatalogRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import o.ContentHolder
import o.VideoContent
import o.VideoPlayerView
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

@AndroidEntryPoint
class VideoFileDisplayActivity : Hilt_VideoFileDisplayActivity() {

    @Inject
    lateinit var fileRepository: FileCatalogRepository

    private var videoPlayer: VideoPlayerView? = null
    private var orientationUtils: OrientationUtils? = null
    private var contentHolder: ContentHolder? = null
    private val playbackSpeed = mutableFloatStateOf(1f)
    private val isLoaded = mutableStateOf(false)
    private val isBuffering = mutableStateOf(false)
    private val isVisible = mutableStateOf(true)
    private val isLocked = mutableStateOf(false)
    private var videoPath: String? = null

    private val positionPrefs by lazy {
        getSharedPreferences("video_position", MODE_PRIVATE)
    }

    fun isContentLoaded(): Boolean = isLoaded.value

    /**
     * The key depends only on the path's String.hashCode, with a null path treated through
     * orEmpty.
     */
    private fun positionKey(): String = "pos_${videoPath.orEmpty().hashCode()}"

    /**
     * Has three outcomes: clear the entry near the end, store the position past the minimum, or
     * write nothing at all.
     */
    private fun savePosition() {
        val player = videoPlayer?.currentPlayer ?: return
        val pos = player.currentPositionWhenPlaying
        val dur = player.duration
        positionPrefs.edit().apply {
            // Example: with duration 60000 ms, any position from 55000 ms on clears the key, 40000
            // ms is stored, and 2500 ms falls through to the early return.
            if (dur > 0 && pos >= dur - POS_END_MARGIN_MS) {
                remove(positionKey())
            } else if (pos > POS_MIN_SAVE_MS) {
                putLong(positionKey(), pos)
            } else {
                // apply is inline, so this returns from savePosition itself, and the editor is
                // dropped without the commit below.
                return
            }
            apply()
        }
    }

    /**
     * Restores orientation first. If GSY leaves window fullscreen, the press is consumed there,
     * with no save and no finish.
     */
    override fun onBackPressed() {
        orientationUtils?.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        savePosition()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Translucent bar flags override the bar colours set below, so they are cleared before
        // those colours are applied.
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // ARGB black with alpha 0x66 gives a semi-transparent status bar over the video.
        window.statusBarColor = 0x66000000
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Both set to false so bar icons stay light against the dark bars.
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = false
        window.navigationBarColor = Color.BLACK

        videoPath = intent.extras?.getString("path_video")
        // Set globally before the content composes, so players created afterwards use the Exo2
        // manager.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        videoPlayer = VideoPlayerView(this)
        orientationUtils = OrientationUtils(this, videoPlayer)
        videoPlayer?.setSeekOnStart(positionPrefs.getLong(positionKey(), 0L))

        setContent {
            VideoContent(
                videoPath = videoPath,
                videoPlayer = videoPlayer,
                playbackSpeed = playbackSpeed.floatValue,
                isLoaded = isLoaded.value,
                isBuffering = isBuffering.value,
                isVisible = isVisible.value,
                isLocked = isLocked.value,
                onBack = {
                    orientationUtils?.backToProtVideo()
                    onBackPressed()
                },
                onToggleLock = { isLocked.value = !isLocked.value },
                onSpeedChanged = { speed ->
                    val currentTime = videoPlayer?.currentPositionWhenPlaying ?: 0L
                    videoPlayer?.setSpeedPlaying(speed, false)
                    if (currentTime > 0) {
                        // When playback has started, re-applies the position captured before the
                        // speed change, 50 ms later on the player view. The speed shown in the UI
                        // only updates 200 ms afterwards.
                        Handler(Looper.getMainLooper()).postDelayed({
                            videoPlayer?.post { videoPlayer?.setProgressAndTime(0, 0, currentTime, 0, false) }
                        }, 50)
                    }
                    videoPlayer?.postDelayed({ playbackSpeed.floatValue = speed }, 200)
                },
                speedOptions = SPEED_OPTIONS,
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // GSYVideoManager is global, so its players must be released here or they outlive the
        // activity.
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }

    override fun onPause() {
        super.onPause()
        // Saved before pausing so the stored position matches what was last playing.
        savePosition()
        videoPlayer?.currentPlayer?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer?.currentPlayer?.onVideoResume(false)
    }

    companion object {
        /** End-of-video threshold: within this many ms of the end counts as finished playback, so the position is cleared. */
        private const val POS_END_MARGIN_MS = 5000L

        /** Positions at or below this many ms are not saved. */
        private const val POS_MIN_SAVE_MS = 3000L

        /**
         * Speeds offered to the UI; 1f matches the initial playbackSpeed.
         */
        val SPEED_OPTIONS = floatArrayOf(1f, 1.25f, 1.5f, 2f)
    }
}
