/*
 * Yields l1_2.a when the route read via d() matches the rate-ride pattern, otherwise null.
 */
package app.cydezo

import j1.l1_2
import j1.t_2
import k6.i_2
import navroutes.isRouteMatching

object RateRideRouteNodeFilter : Function1<t_2, l1_2?> {
    override fun invoke(entry: t_2): l1_2? = when {
        (entry.d() as i_2).b.isRouteMatching("rateRideRoute/{argumentPlaceholder}") -> l1_2.a
        else -> null
    }
}
