package app.ui.tutorial

import android.widget.VideoView
import androidx.compose.runtime.MutableState

/** Play/pause toggle for video view; updates isPlaying state. */
fun VideoPlayPauseToggle(videoView: VideoView, isPlaying: MutableState<Boolean>): () -> Unit = {
    if (isPlaying.value) videoView.pause() else { if (videoView.currentPosition == 0) videoView.seekTo(1); videoView.start() }
    isPlaying.value = !isPlaying.value
}
