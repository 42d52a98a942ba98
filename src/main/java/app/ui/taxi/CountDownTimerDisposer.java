/*
 * Compose dispose hook that cancels the ElapsedTimerCounter it holds, so the timer stops once the
 * effect leaves composition.
 */
package app.ui.taxi;

import androidx.compose.runtime.DisposableEffectResult;

public final class CountDownTimerDisposer implements DisposableEffectResult {
    public final ElapsedTimerCounter timer;

    public CountDownTimerDisposer(ElapsedTimerCounter elapsedTimerCounter) {
        this.timer = elapsedTimerCounter;
    }

    @Override
    public final void dispose() {
        this.timer.cancel();
    }
}
