/*
 * Effect cleanup result: when Compose disposes the effect, it stops playback on the held
 * VideoView.
 */
package app.ui.tutorial;

import android.widget.VideoView;

import androidx.compose.runtime.DisposableEffectResult;

public final class VideoPlaybackStopper implements DisposableEffectResult {

    public final VideoView view;

    @Override
    public final void dispose() {
        this.view.stopPlayback();
    }

    public VideoPlaybackStopper(VideoView view) {
        this.view = view;
    }
}
