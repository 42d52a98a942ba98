package app.camera.listeners

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

/**
 * Transition for entries leaving the phone confirmation or country routes; any other initial
 * destination returns null, leaving the default transition.
 */
internal object PhoneCountryRouteFilter : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition?> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // The destination's route is compared with the route strings.
        val destination: Any? = scope.initialState.destination.route
        // A destination that is not equal to either string, including null, falls to the else
        // branch.
        return when (destination) {
            "phoneConfirmationRoute/{argumentPlaceholder}",
            "chooseCountryRoute",
            -> scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start)

            else -> null
        }
    }
}
