/*
 * When the media player finishes, sets the shared Compose playing state to false so the UI sees
 * that playback has ended.
 */
package app.ui.tutorial;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MutableState<Boolean> playing;

    @Override
    public final void onCompletion(MediaPlayer it) {
        this.playing.setValue(false);
    }

    public PlaybackCompletionListener(MutableState<Boolean> playing) {
        this.playing = playing;
    }
}
