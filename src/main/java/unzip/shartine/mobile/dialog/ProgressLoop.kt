/*
 * Polls a MediaPlayer's position into an AudioDialog's views; the loop stops only when the scope
 * passed to run is cancelled.
 */
package unzip.shartine.mobile.dialog

import android.media.MediaPlayer
import core.AudioDialog
import core.FileActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ProgressLoop(
    private val dialog: AudioDialog,
    private val player: MediaPlayer
) {
    // Refreshes the elapsed time and seek bar every 500 ms while the scope is active.
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(500L)
            // Any exception is swallowed, so a failed read skips one tick rather than ending the
            // loop.
            try {
                dialog.binding.elapsedText.text =
                    FileActions.formatDuration(player.currentPosition.toLong())
                dialog.binding.seekBar.progress = player.currentPosition
            } catch (e: Exception) {
                // ignored, polling goes on
            }
        }
    }
}
