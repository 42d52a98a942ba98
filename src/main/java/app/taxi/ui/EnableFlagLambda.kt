/*
 * Sets navigation options so navigating to the destination already on top reuses it.
 */
package app.taxi.ui

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.functions.Function1

internal object EnableFlagLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(state: NavOptionsBuilder) { state.launchSingleTop = true }
}
