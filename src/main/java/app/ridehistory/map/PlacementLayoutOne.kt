package app.ridehistory.map

import app.navigation.enterTransition
import j1.t_2

object PlacementLayoutOne : (Any?) -> Any? {
    /**
     * Casts the input to t_2 and calls enterTransition with 4. Other input throws.
     */
    override fun invoke(input: Any?) =
        enterTransition(input as t_2, 4)
}
