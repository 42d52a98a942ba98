/*
 * Holds the dialog content lambda that shows CancelReservationDialog and ignores the back stack
 * entry.
 */
package app.ui.cancel

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object CancelDialogHolder {

    val dialogContent: @Composable (NavBackStackEntry) -> Unit = { CancelReservationDialog() }
}
