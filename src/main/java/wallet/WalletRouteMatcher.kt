/*
 * Reports whether a back stack entry's route is exactly the wallet route pattern.
 */
package wallet

import androidx.navigation.NavBackStackEntry

class WalletRouteMatcher(private val result: NavBackStackEntry) {
    suspend operator fun invoke(): Boolean =
        result.destination.route == "walletRoute/{argumentPlaceholder}"
}
