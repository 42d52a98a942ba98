/*
 * Navigation options that launch single-top and first pop the back stack up to and including the
 * insufficientFundsRoute entry.
 */
package insufficientfunds

import androidx.navigation.NavOptionsBuilder

internal object InsufficientFundsNavOptionsBuilder : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
        options.popUpTo(
            "insufficientFundsRoute/{argumentPlaceholder}",
            PopUpToInclusiveLambda
        )
    }
}
