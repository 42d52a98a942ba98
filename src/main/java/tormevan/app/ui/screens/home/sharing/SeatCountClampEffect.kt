package tormevan.app.ui.screens.home.sharing

import f2.f1_2

private class SeatCountClampEffect(private val max: Int, private val fallback: Int, private val seatCount: f1_2) {
    fun clamp() {
        // Raises the seat count to max when it is below it, never lowers it.
        if (max > seatCount.c()) seatCount.m(max)
        // Runs after the raise, so fallback applies only when max was zero or negative and the
        // count stays zero.
        if (seatCount.c() == 0) seatCount.m(fallback)
    }
}
