/*
 * Supplies a fixed enter transition: each call passes its scope to enterTransition with the
 * argument 3, through one shared object instance.
 */
package app.ui.support

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import transitions.enterTransition

object WebRouteLambda : Lambda<EnterTransition>(1), Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return enterTransition(scope, 3)
    }
}
