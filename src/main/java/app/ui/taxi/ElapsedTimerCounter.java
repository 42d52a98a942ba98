/*
 * Count-down timer that ticks every second and writes the elapsed seconds, offset by startSeconds,
 * as text into a MutableState.
 */
package app.ui.taxi;

import android.os.CountDownTimer;

import androidx.compose.runtime.MutableState;

import formatting.FormattingKt;

public final class ElapsedTimerCounter extends CountDownTimer {
    public final int startSeconds;

    public final MutableState<String> output;


    public ElapsedTimerCounter(int i, MutableState<String> output) {
        super(Long.MAX_VALUE, 1000);
        this.startSeconds = i;
        this.output = output;

    }

    @Override
    public final void onTick(long j) {
        // Elapsed time is Long.MAX_VALUE minus the remaining millis. For example, 3000 ms in with
        // startSeconds 10 gives 13.
        String text = FormattingKt.formatSeconds("%s", (int) ((Long.MAX_VALUE - j) / 1000 + this.startSeconds));
        this.output.setValue(text);
    }

    @Override
    public final void onFinish() {
    }
}
