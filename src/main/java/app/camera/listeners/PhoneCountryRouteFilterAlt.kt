package app.camera.listeners

import animation.TransitionScope
import navigation.BackStackEntry
import transitions.slideOut

/**
 * Exit counterpart of PhoneCountryRouteFilter, keyed on the target entry instead of the initial
 * one.
 */
internal object PhoneCountryRouteFilterAlt : Function1<TransitionScope, Any?> {
    override fun invoke(scope: TransitionScope): Any? {
        // The destination object itself is compared with the route strings.
        val destination: Any? = (scope.targetState() as BackStackEntry).destination
        // Only the two listed routes get slideOut; every other target yields null.
        return when (destination) {
            "phoneConfirmationRoute/{argumentPlaceholder}",
            "chooseCountryRoute",
            -> slideOut(scope, 5)

            else -> null
        }
    }
}
