/*
 * Launches single-top and pops up to and including insufficientFundsRoute; RestoreStateLambda only
 * sets inclusive.
 */
package insufficientfunds

import androidx.navigation.NavOptionsBuilder

internal object InsufficientFundsNavOptionsRestore : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
        options.popUpTo(
            "insufficientFundsRoute/{argumentPlaceholder}",
            RestoreStateLambda
        )
    }
}
