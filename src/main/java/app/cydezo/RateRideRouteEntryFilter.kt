/*
 * Yields entry.b() when the route read via f() matches the rate-ride pattern, otherwise null.
 */
package app.cydezo

import j1.o1_2
import j1.t_2
import k6.i_2
import navroutes.isRouteMatching

object RateRideRouteEntryFilter : Function1<t_2, o1_2?> {
    override fun invoke(entry: t_2): o1_2? = when {
        (entry.f() as i_2).b.isRouteMatching("rateRideRoute/{argumentPlaceholder}") -> entry.b()
        else -> null
    }
}
