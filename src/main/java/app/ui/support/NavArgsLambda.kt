/*
 * Supplies a fixed exit transition: each call hands its scope to exitTransition with the argument
 * 2. Because this is an object, one shared instance serves every caller.
 */
package app.ui.support

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import transitions.exitTransition

object NavArgsLambda : Lambda<ExitTransition>(1), Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return exitTransition(scope, 2)
    }
}
