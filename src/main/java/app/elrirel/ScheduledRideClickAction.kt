/*
 * Click callback that reports the bound ride's id to onSelected each time it is invoked.
 */
package app.elrirel

import tormevan.app.data.taxi.ScheduledRide

class ScheduledRideClickAction(
  val onSelected: (Int) -> Unit,
  val ride: ScheduledRide,
) : () -> Unit {
  override fun invoke() {
    onSelected.invoke(ride.rideId)
  }
}
