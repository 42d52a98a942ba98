package app.calendar.picker

import androidx.compose.runtime.Composable
import j1.p_2
import k6.i_2
import tormevan.app.ui.screens.rentalcalendar.CalendarScreen

/**
 * Both slot arguments are ignored; the slot always renders CalendarScreen.
 */
private object TopBarSlots {
    val topBarContent: @Composable (p_2, i_2) -> Unit =
        { _, _ ->
            CalendarScreen()
        }
}
