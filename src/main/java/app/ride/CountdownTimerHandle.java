/*
 * Ties an Android CountDownTimer to a Compose DisposableEffect, so the timer is cancelled and its
 * ticks stop when the effect is disposed.
 */
package app.ride;

public final class CountdownTimerHandle implements androidx.compose.runtime.DisposableEffectResult {
    public final android.os.CountDownTimer timer;

    public CountdownTimerHandle(android.os.CountDownTimer countDownTimer) {
        this.timer = countDownTimer;
    }

    @Override
    public final void dispose() {
        this.timer.cancel();
    }
}
