/*
 * Sets launchSingleTop so navigating reuses a matching top entry instead.
 */
package app.ui.ratesharing

import androidx.navigation.NavOptionsBuilder as m0_2

internal object PromoVisibleLambda : (m0_2) -> Unit {
    override fun invoke(p0: m0_2) {
        p0.launchSingleTop = true
    }
}
