/*
 * Shared one-argument predicate that accepts any value, null included.
 */
package app.ridehistory.map

object AlwaysTruePredicate : (Any?) -> Boolean {
    override fun invoke(p1: Any?) = true
}
