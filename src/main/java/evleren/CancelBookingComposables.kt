/*
 * Dialog destination content that ignores its back stack entry and shows CancelBookingDialog.
 */
package evleren

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

val cancelBookingContent: @Composable (NavBackStackEntry) -> Unit = { backStackEntry: NavBackStackEntry ->
    CancelBookingDialog()
}
