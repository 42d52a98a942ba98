/*
 * Collects the inputs for a labelled selector so it can be drawn later by invoking the object,
 * forwarding every value unchanged to LabelWithSubtitle.
 */
package app.calendar.picker

import androidx.compose.runtime.Composable
import p1.n1_2
import tormevan.app.ui.screens.rentalcalendar.LabelWithSubtitle

internal class CalendarSectionContent(
    private val modifier: n1_2,
    private val label: String,
    private val selectedIndex: Int,
    private val itemCount: Int,
    private val onItemSelected: (Int) -> Unit,
) {
    /**
     * Holds no state of its own, so each recomposition rebuilds the selector from the constructor
     * values.
     */
    @Composable
    operator fun invoke() {
        LabelWithSubtitle(
            modifier = modifier,
            label = label,
            selectedIndex = selectedIndex,
            itemCount = itemCount,
            onItemSelected = onItemSelected,
        )
    }
}
