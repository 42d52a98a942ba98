/*
 * Shared no-argument callback that does nothing when it is invoked.
 */
package app.ridehistory.map

object EmptyAction : Function0<Unit> {
    override fun invoke() = Unit
}
