package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableIntState

private class SeatCountClampEffect(private val max: Int, private val fallback: Int, private val seatCount: MutableIntState) {
    fun clamp() {
        // Lowers the seat count to max when it is above it, never raises it.
        if (seatCount.intValue > max) seatCount.intValue = max
        // Runs after the cap, so fallback applies whenever the count ends up zero.
        if (seatCount.intValue == 0) seatCount.intValue = fallback
    }
}
