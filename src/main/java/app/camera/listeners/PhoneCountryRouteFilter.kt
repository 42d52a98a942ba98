package app.camera.listeners

import animation.TransitionScope
import navigation.BackStackEntry
import transitions.slideIn

/**
 * Transition for entries leaving the phone confirmation or country routes; any other initial
 * destination returns null, leaving the default transition.
 */
internal object PhoneCountryRouteFilter : Function1<TransitionScope, Any?> {
    override fun invoke(scope: TransitionScope): Any? {
        // The destination object itself is compared with the route strings.
        val destination: Any? = (scope.initialState() as BackStackEntry).destination
        // A destination that is not equal to either string, including null, falls to the else
        // branch.
        return when (destination) {
            "phoneConfirmationRoute/{argumentPlaceholder}",
            "chooseCountryRoute",
            -> slideIn(scope, 4)

            else -> null
        }
    }
}
