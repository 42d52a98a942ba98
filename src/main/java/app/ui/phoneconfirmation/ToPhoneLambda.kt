/*
 * Transition lambda that calls toPhone(4) on the given transition scope and returns what it
 * returns.
 */
package app.ui.phoneconfirmation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import navigation.toPhone

private object ToPhoneLambda : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, Any?> {
    override fun invoke(from: AnimatedContentTransitionScope<NavBackStackEntry>) =
        from.toPhone(4)
}
