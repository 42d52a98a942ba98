/*
 * Transition lambda that calls toEmail(5) on the given transition scope and returns what it
 * returns.
 */
package app.ui.phoneconfirmation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import navigation.toEmail

private object ToEmailLambda : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, Any?> {
    override fun invoke(from: AnimatedContentTransitionScope<NavBackStackEntry>) =
        from.toEmail(5)
}
