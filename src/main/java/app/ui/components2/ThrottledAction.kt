package app.ui.components2

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

class ThrottledAction(
    private val enabled: Boolean,
    private val intervalMillis: Int,
    private val action: () -> Unit,
    private val lastTimeState: MutableLongState
) : () -> Unit {
    override fun invoke() {
        // Fires only when enabled is true and over intervalMillis have passed since the stored
        // time, e.g. stored 1000, interval 500 first fires at 1501.
        if (enabled && lastTimeState.longValue + intervalMillis < SystemClock.elapsedRealtime()) {
            lastTimeState.longValue = SystemClock.elapsedRealtime()
            action()
        }
    }
}
