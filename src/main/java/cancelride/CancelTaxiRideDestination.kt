package cancelride

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Navigation destination content that shows the cancel taxi ride screen.
 */
val cancelTaxiRideDestination: @Composable (NavBackStackEntry) -> Unit = { _ ->
    CancelTaxiRideScreen()
}
