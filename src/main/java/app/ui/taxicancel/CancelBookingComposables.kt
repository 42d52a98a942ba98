/*
 * Holds a composable lambda that ignores the back-stack entry it receives and shows the
 * cancel-booking dialog.
 */
package app.ui.taxicancel

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry as DialogEntry

internal object CancelBookingComposables {
    val previewContent: @Composable (DialogEntry) -> Unit = {
        cancelTaxiBookingDialog()
    }
}
