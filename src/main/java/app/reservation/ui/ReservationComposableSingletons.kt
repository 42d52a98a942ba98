/*
 * Holds a single shared dialog content lambda that ignores its back-stack entry and shows
 * ReservationScreen.
 */
package app.reservation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ReservationComposableSingletons {
    @JvmField
    val lambda: @Composable (NavBackStackEntry) -> Unit = { _: NavBackStackEntry ->
        ReservationScreen()
    }
}
