/*
 * initAudio prepares a MediaPlayer from the file's imgPath and fills in the name and total time.
 * showView then opens the dialog, starts playback and begins a main-thread poll that moves the
 * seek bar and elapsed time every 500 ms. The play button toggles pause, and dragging the seek bar
 * seeks. Dismissing the dialog stops the poll and releases the player.
 */
package unzip.shartine.mobile.compressor.zipperfile.dialog

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo

/**
 * Plays one audio file in a dialog (audio_dialog_layout): name, play/pause, a seek bar with the
 * elapsed and total time. Closing the dialog stops and releases the player.
 */
class AudioDialog(private val context: Context) {
    private val view = LayoutInflater.from(context).inflate(R.layout.audio_dialog_layout, null)
    private val alertDialog: AlertDialog = AlertDialog.Builder(context).setView(view).create()
    private val seekBar: SeekBar = view.findViewById(R.id.seekbar_schedule)
    private val tvSchedule: TextView = view.findViewById(R.id.tv_schedule)
    private val ivPlay: ImageView = view.findViewById(R.id.iv_btn_play)
    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null

    /**
     * Reposts itself every 500 ms. It stops once player is null, after a dismiss or a failed
     * setup, or when its callbacks are removed.
     */
    private val progress = object : Runnable {
        override fun run() {
            val p = player ?: return
            seekBar.progress = p.currentPosition
            tvSchedule.text = format(p.currentPosition)
            handler.postDelayed(this, 500)
        }
    }

    init {
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.setOnDismissListener {
            // The poll is removed before release, so it never reads a released player.
            handler.removeCallbacks(progress)
            player?.release()
            player = null
        }
        view.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { alertDialog.dismiss() }
        ivPlay.setOnClickListener {
            // Does nothing until initAudio has succeeded. After the toggle, isSelected is set to
            // isPlaying, so the button's selected state tracks playback.
            val p = player ?: return@setOnClickListener
            if (p.isPlaying) p.pause() else p.start()
            ivPlay.isSelected = p.isPlaying
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) {
                // The poll's own progress updates also fire this callback, but with fromUser
                // false, so only user drags seek.
                if (fromUser) player?.seekTo(value)
            }
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    fun initAudio(info: DocFileInfo) {
        view.findViewById<TextView>(R.id.tv_audio_name).text = info.name
        try {
            player = MediaPlayer()
            player!!.apply {
                setDataSource(info.imgPath)
                prepare()
            }
            // max is the duration in milliseconds, the same unit as currentPosition, so progress
            // maps one to one.
            seekBar.max = player!!.duration
            view.findViewById<TextView>(R.id.tv_total_time).text = format(player!!.duration)
            tvSchedule.text = format(0)
        } catch (e: Exception) {
            // On any failure the partly built player is released and left null, so showView only
            // opens the dialog and no poll starts.
            player?.release()
            player = null
            Toast.makeText(context, "Unable to play this audio file", Toast.LENGTH_SHORT).show()
        }
    }

    fun showView() {
        alertDialog.show()
        player?.let {
            it.start()
            ivPlay.isSelected = true
            handler.post(progress)
        }
    }

    /**
     * Truncates to whole seconds and never wraps into hours. For example, 125400 ms gives 125 s
     * and shows as 02:05, while 3700000 ms shows as 61:40.
     */
    private fun format(ms: Int): String {
        val s = ms / 1000
        return String.format("%02d:%02d", s / 60, s % 60)
    }
}
