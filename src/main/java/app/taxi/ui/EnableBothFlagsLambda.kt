/*
 * Sets navigation options to reuse a destination already on top and restore its saved state.
 */
package app.taxi.ui

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.functions.Function1

internal object EnableBothFlagsLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(state: NavOptionsBuilder) { state.launchSingleTop = true; state.restoreState = true }
}
