/*
 * The audio preview dialog: plays one file with the name, the elapsed and total time and a seek
 * bar; the play button pauses and resumes, and closing the dialog releases the player. While it
 * shows, a ProgressLoop moves the elapsed time and the seek bar.
 */
package core

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unzip.shartine.mobile.compressor.zipperfile.databinding.AudioDialogLayoutBinding
import unzip.shartine.mobile.dialog.ProgressLoop

/**
 * The player gets the file only when the dialog shows. If loading fails, the dialog is dismissed
 * before playback or the progress loop ever starts.
 */
class AudioDialog(context: Context, private val path: String) : Dialog(context) {
    /**
     * Public, so code outside the dialog can reach these five views by name without the generated
     * layout binding.
     */
    class Binding(val nameText: TextView, val elapsedText: TextView, val totalText: TextView, val seekBar: SeekBar, val playButton: ImageView)

    private val views = AudioDialogLayoutBinding.inflate(layoutInflater)
    val binding = Binding(views.tvAudioName, views.tvSchedule, views.tvTotalTime, views.seekbarSchedule, views.ivBtnPlay)
    /**
     * Created once with the dialog and released in the dismiss listener.
     */
    private val player = MediaPlayer()
    /**
     * The progress coroutine. It stays null until the dialog shows and the file loads.
     */
    private var loop: Job? = null

    init {
        setContentView(views.root)
        binding.nameText.text = File(path).name
        views.ivCancel.setOnClickListener { dismiss() }
        // Toggles on the player's own playing state, so no separate flag has to be kept in step
        // with it.
        binding.playButton.setOnClickListener { if (player.isPlaying) player.pause() else player.start() }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek. Progress set from code arrives with fromUser false,
                // so it doesn't move the player again.
                if (fromUser) player.seekTo(progress)
            }
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        setOnShowListener {
            runCatching {
                player.setDataSource(path)
                player.prepare()
                // The seek bar's range is the duration in milliseconds, so progress and seekTo
                // share one unit; a three-minute file gives a max of 180000 and a total of 3:00.
                binding.seekBar.max = player.duration
                binding.totalText.text = FileActions.formatDuration(player.duration.toLong())
                player.start()
            }.onFailure {
                Toast.makeText(context, it.message ?: it.toString(), Toast.LENGTH_SHORT).show()
                dismiss()
                // Returning skips starting the loop. The dismiss listener still runs, with loop
                // still null, so only the player is released.
                return@setOnShowListener
            }
            val scope = CoroutineScope(Dispatchers.Main)
            // The scope runs on the main dispatcher, so the loop can update views; the job is kept
            // so dismiss can cancel it.
            loop = scope.launch { ProgressLoop(this@AudioDialog, player).run(this) }
        }
        setOnDismissListener {
            // Cancelled before release, so the loop stops using the player before the player is
            // freed.
            loop?.cancel()
            player.release()
        }
    }
}
