/*
 * Returns t0_2.c(null, 3) for every transition scope, ignoring the scope itself.
 */
package app.calendar.picker

import j1.t0_2
import j1.t_2

internal object DefaultInsetsEndProvider : (t_2<*>) -> Any? {
    override fun invoke(transitionScope: t_2<*>): Any? {
        return t0_2.c(null, 3)
    }
}
