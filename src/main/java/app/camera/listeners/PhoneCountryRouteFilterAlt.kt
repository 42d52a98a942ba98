package app.camera.listeners

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/**
 * Exit counterpart of PhoneCountryRouteFilter, keyed on the target entry instead of the initial
 * one.
 */
internal object PhoneCountryRouteFilterAlt : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition?> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // The destination's route is compared with the route strings.
        val destination: Any? = scope.targetState.destination.route
        // Only the two listed routes get slideOut; every other target yields null.
        return when (destination) {
            "phoneConfirmationRoute/{argumentPlaceholder}",
            "chooseCountryRoute",
            -> scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)

            else -> null
        }
    }
}
