/*
 * Dialog content for insufficientFundsRoute: it ignores the NavBackStackEntry and draws
 * InsufficientFundsScreen.
 */
package insufficientfunds

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object InsufficientFundsContentHolder {

    val content: @Composable (NavBackStackEntry) -> Unit = {
        InsufficientFundsScreen()
    }
}
