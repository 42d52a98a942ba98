/*
 * Once the media player is prepared, this mutes it, sets its video scaling mode and then clears
 * the shared Compose loading state.
 */
package app.ui.tutorial;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MutableState<Boolean> loading;

    @Override
    public final void onPrepared(MediaPlayer it) {
        // The null checks guard only the player calls, so loading is cleared even without a
        // player.
        if (it != null) {
            it.setVolume(0.0F, 0.0F);
        }

        if (it != null) {
            it.setVideoScalingMode(1);
        }

        this.loading.setValue(false);
    }

    public PlaybackPreparedListener(MutableState<Boolean> loading) {
        this.loading = loading;
    }
}
