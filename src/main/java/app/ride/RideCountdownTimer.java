/*
 * Counts up in whole seconds from a starting offset and writes the formatted time into a Compose
 * state once per second.
 */
package app.ride;

public final class RideCountdownTimer extends android.os.CountDownTimer {
    public final long endTime;
    public final androidx.compose.runtime.MutableState<String> timeText;

    public RideCountdownTimer(long endTime, androidx.compose.runtime.MutableState<String> timeText) {
        // With a duration of Long.MAX_VALUE the timer effectively never finishes, so onFinish has
        // nothing to do.
        super(Long.MAX_VALUE, 1000L);
        this.endTime = endTime;
        this.timeText = timeText;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Long.MAX_VALUE minus the remaining millis is the elapsed time. Adding endTime and
        // dividing by 1000 gives seconds; for example, endTime 5000 after 3000 ms gives 8.
        this.timeText.setValue(util.ComposeUtilsKt.formatTime((int) ((((Long.MAX_VALUE - millisUntilFinished) + this.endTime) / 1000))));
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
    }
}
