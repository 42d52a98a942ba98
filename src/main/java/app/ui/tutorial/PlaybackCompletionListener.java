package app.ui.tutorial;

import android.media.MediaPlayer;

import f2.h1_2;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final h1_2<Boolean> playing;

    /**
     * Marks the video as no longer playing once it reaches its end.
     */
    @Override
    public final void onCompletion(MediaPlayer it) {
        this.playing.setValue(false);
    }

    public PlaybackCompletionListener(h1_2<Boolean> playing) {
        this.playing = playing;
    }
}
