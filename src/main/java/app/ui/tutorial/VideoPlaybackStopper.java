package app.ui.tutorial;

import android.widget.VideoView;

import f2.g0_2;

public final class VideoPlaybackStopper implements g0_2 {

    public final VideoView view;

    /**
     * Stops playback and releases the VideoView's media resources.
     */
    @Override
    public final void c() {
        this.view.stopPlayback();
    }

    public VideoPlaybackStopper(VideoView view) {
        this.view = view;
    }
}
