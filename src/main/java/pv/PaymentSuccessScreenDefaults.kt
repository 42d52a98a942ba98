/*
 * Holds the destination content, which ignores the back stack entry and shows
 * PaymentSuccessScreen.
 */
package pv

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object PaymentSuccessScreenDefaults {
    val PaymentSuccessScreenContent: (@Composable (NavBackStackEntry) -> Unit) =
        { PaymentSuccessScreen() }
}
