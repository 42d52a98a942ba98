package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableIntState

private class SeatCountClampEffect(private val max: Int, private val fallback: Int, private val seatCount: MutableIntState) {
    fun clamp() {
        // Raises the seat count to max when it is below it, never lowers it.
        if (max > seatCount.intValue) seatCount.intValue = max
        // Runs after the raise, so fallback applies only when max was zero or negative and the
        // count stays zero.
        if (seatCount.intValue == 0) seatCount.intValue = fallback
    }
}
