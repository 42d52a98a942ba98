/*
 * Turns a wheel index into an hours:minutes label by multiplying it by the step size.
 */
package app.calendar.picker

import util.twoDigits

internal class TimeLabelFormatter(
    private val minutesPerStep: Int,
) : (Int) -> String {
    override fun invoke(index: Int): String {
        // With a 15-minute step, index 37 gives 555 minutes, which splits into 9 hours and 15
        // minutes.
        val totalMinutes = index * minutesPerStep
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return "${hours.twoDigits()}:${minutes.twoDigits()}"
    }
}
