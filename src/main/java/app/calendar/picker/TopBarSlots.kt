/*
 * Holds a navigation content lambda that ignores its animation scope and back-stack entry and
 * always shows CalendarScreen.
 */
package app.calendar.picker

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.rentalcalendar.CalendarScreen

private object TopBarSlots {
    val topBarContent: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit =
        { _, _ ->
            CalendarScreen()
        }
}
