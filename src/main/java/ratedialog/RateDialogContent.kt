/*
 * Maps the rate dialog destination to its composable, ignoring the back stack entry.
 */
package ratedialog

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object RateDialogContent {
    val contentLambda: @Composable (NavBackStackEntry) -> Unit = { RateRideGooglePlayDialog() }
}
