package app.ui.tutorial

import android.widget.VideoView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/** Disposable effect bound to the video view. */
fun VideoViewDisposable(videoView: VideoView): (DisposableEffectScope) -> DisposableEffectResult = { VideoPlaybackStopper(videoView) }
