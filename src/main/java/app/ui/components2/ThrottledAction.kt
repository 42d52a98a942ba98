package app.ui.components2

import android.os.SystemClock

class ThrottledAction(
    private val enabled: Boolean,
    private val intervalMillis: Int,
    private val action: () -> Unit,
    private val lastTimeState: f2.g1_2
) : () -> Unit {
    override fun invoke() {
        // Fires only when enabled is false and over intervalMillis have passed since the stored
        // time, e.g. stored 1000, interval 500 first fires at 1501.
        if (!enabled && lastTimeState.a() + intervalMillis < SystemClock.elapsedRealtime()) {
            lastTimeState.r(SystemClock.elapsedRealtime())
            action()
        }
    }
}
