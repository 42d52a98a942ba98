/*
 * Draws a wheel of times of day spaced stepMinutes apart, labelled through TimeLabelFormatter, and
 * reports the chosen index through onValueChange.
 */
package app.calendar.picker

import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.components2.WheelPicker

internal class TimePickerContent(
    private val stepMinutes: Int,
    private val selectedValue: Int,
    private val onValueChange: (Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // One entry per step across the 1440 minutes of a day.
        val items = (0 until (1440 / stepMinutes)).toList()

        WheelPicker(
            modifier = i_2.g(Modifier),
            items = items,
            formatLabel = remember(stepMinutes) { TimeLabelFormatter(stepMinutes) },
            selectedIndex = selectedValue,
            onValueChange = onValueChange,
        )
    }
}
