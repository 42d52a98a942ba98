/*
 * Shared predicate that returns true for every item, including null.
 */
package app.ridehistory.map

object AlwaysTrueFilter : Function1<Any?, Boolean> {
    override fun invoke(item: Any?) = true
}
