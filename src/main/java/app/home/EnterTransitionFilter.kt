/*
 * Maps a transition scope to a result: it returns null when the destination taken from scope.d()
 * has its "slideHorizontallyKey" flag set to true. Otherwise it reads the route from the same
 * scope.d() and returns l1_2.a when that route matches any of the seventeen listed patterns, and
 * null for every other route.
 */
package app.home

import app.navigation.isRoute
import j1.l1_2
import j1.t_2
import k6.i_2

object EnterTransitionFilter : (t_2<*>) -> Any? {
    override fun invoke(scope: t_2<*>): Any? {
        val dest = (scope.d() as i_2).b()
        // This check runs first, so a true flag gives null even for a listed route; a false or
        // missing value falls through.
        if (dest.b("slideHorizontallyKey") == true) return null
        
        val route = (scope.d() as i_2).b
        return when {
            // The isRoute checks are joined with ||, so the chain stops at the first matching
            // pattern.
            isRoute(route, "scanCodeRoute/{argumentPlaceholder}") ||
            isRoute(route, "sharePromoCodeRoute") ||
            isRoute(route, "selectFleetRoute") ||
            isRoute(route, "supportRoute/{argumentPlaceholder}") ||
            isRoute(route, "profileRoute") ||
            isRoute(route, "tutorialRoute/{argumentPlaceholder}") ||
            isRoute(route, "subscriptionsRoute/{argumentPlaceholder}") ||
            isRoute(route, "rideHistoryListRoute/{argumentPlaceholder}") ||
            isRoute(route, "walletRoute/{argumentPlaceholder}") ||
            isRoute(route, "startRideRoute/{argumentPlaceholder}") ||
            isRoute(route, "rateRideRoute/{argumentPlaceholder}") ||
            isRoute(route, "calendarRoute/{argumentPlaceholder}") ||
            isRoute(route, "paymentMethodRoute/{argumentPlaceholder}") ||
            isRoute(route, "endRideRoute/{argumentPlaceholder}") ||
            isRoute(route, "loyaltyRoute") ||
            isRoute(route, "taxiDriverInfoRoute/{argumentPlaceholder}") ||
            isRoute(route, "taxiWhereToGoRoute/{argumentPlaceholder}") -> {
                l1_2.a
            }
            else -> null
        }
    }
}
