/*
 * One-argument callback that accepts any value and does nothing.
 */
package app.ridehistory.map

object StringIgnoreAction : Function1<Any?, Unit> {
    override fun invoke(p: Any?) = Unit
}
