package app.gesture

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

// Runs the action only if at least 300 ms have passed since the last accepted click.
class ThrottledClickAction(
    private val onAction: Function0<Unit>,
    private val clickClock: MutableLongState
) : Function0<Unit> {
    override fun invoke(): Unit {
        // Strictly more than 300 ms must have passed; a click at exactly 300 ms is dropped.
        return if (clickClock.longValue + 300.toLong() < SystemClock.elapsedRealtime()) {
            // Only accepted clicks reset the clock, so rejected taps do not extend the wait.
            clickClock.longValue = SystemClock.elapsedRealtime()
            onAction()
        } else {
        }
    }
}
