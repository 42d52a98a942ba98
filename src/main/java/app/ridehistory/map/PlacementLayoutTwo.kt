package app.ridehistory.map

import app.navigation.exitTransition
import j1.t_2

object PlacementLayoutTwo : (Any?) -> Any? {
    /**
     * Casts the input to t_2 and calls exitTransition with 5. Other input throws.
     */
    override fun invoke(input: Any?) =
        exitTransition(input as t_2, 5)
}
