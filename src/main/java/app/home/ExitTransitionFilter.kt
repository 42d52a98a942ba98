/*
 * Applies the same seventeen-pattern route list as EnterTransitionFilter. It returns null when the
 * destination from scope.d() has its "slideHorizontallyKey" flag set to true. Otherwise it reads
 * the route from scope.f() instead of scope.d(), returns whatever scope.b() yields for a listed
 * route, and returns null for any other route.
 */
package app.home

import app.navigation.isRoute
import j1.n1_2
import j1.o1_2
import j1.t_2
import k6.i_2

object ExitTransitionFilter : (t_2<*>) -> Any? {
    override fun invoke(scope: t_2<*>): Any? {
        val dest = (scope.d() as i_2).b()
        // The flag comes from d() but the route below comes from f(), so the skip check and the
        // route match use two different calls.
        if (dest.b("slideHorizontallyKey") == true) return null
        
        val route = (scope.f() as i_2).b
        return when {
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
                val slideDirection: o1_2 = n1_2.a
                // For any matching route the result is simply the value of scope.b().
                scope.b()
            }
            else -> null
        }
    }
}
