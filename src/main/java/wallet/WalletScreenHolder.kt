/*
 * Holds the animated navigation content lambda that renders WalletRoute and ignores the back stack
 * entry it receives.
 */
package wallet

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.wallet.WalletRoute

object WalletScreenHolder {

    val walletContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { WalletRoute() }
}
