/*
 * Destination content that renders the add card dialog and ignores the back stack entry.
 */
package app.ui.addpaymentcard

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object AddPaymentCardPreviews {
    val previewContent: @Composable (NavBackStackEntry) -> Unit = {
        AddPaymentCardScreen()
    }
}
