/*
 * Chooses an exit transition from the route of the scope's initial destination. Tutorial routes
 * get ExitTransition.None, web view routes get exitTransition with argument 5, and any other route
 * returns null so the caller decides.
 */
package app.ui.support

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import routes.matchesRoute
import transitions.exitTransition

object RouteArgsLambda : Lambda<ExitTransition?>(1), Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition?> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        val destination = scope.initialState.destination
        return if (matchesRoute(destination, "tutorialRoute/{argumentPlaceholder}")) {
            ExitTransition.None
        } else if (matchesRoute(destination, "webViewRoute/{argumentPlaceholder}")) {
            exitTransition(scope, 5)
        } else {
            null
        }
    }
}
