/*
 * Drives the reservation dialog: it decodes ReservationArgs from the URL-encoded JSON saved under
 * argumentPlaceholder. Both actions pop the reservation route; only the positive button attaches a
 * ReserveVehicleEvent for the vehicle under the ReservationNavigationResult key.
 */
package tormevan.app.ui.screens.reservation

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.reservation.ui.ReserveVehicleEvent
import core.data.localization.LocalizationFlowProvider

class ReservationViewModel(
    savedStateHandle: SavedStateHandle,
    val dispatcher: LocalizationFlowProvider,
    val navigator: Navigator,
) : ViewModel() {

  /**
   * Decoded eagerly at construction, so a missing key, malformed JSON or an absent vehicleId
   * throws and the view model is never created.
   */
  val args: ReservationArgs = Moshi.Builder().build().adapter(ReservationArgs::class.java).fromJson(
      Uri.decode(
          savedStateHandle.get<String>("argumentPlaceholder")
              ?: throw Throwable("argumentPlaceholder not set")
      )
  ) as ReservationArgs

  /**
   * Closes the dialog and hands the vehicle to reserve to the screen below it.
   */
  fun onPositiveButtonClick() {
    navigator.sendEvent(
        NavigationAction.PopBackStackUpToAction(
            "reservationRoute/{argumentPlaceholder}",
            true,
            NavigationAction.NavigationResultItem(ReserveVehicleEvent(args.vehicleId), "ReservationNavigationResult"),
        )
    )
  }

  /**
   * Sends the same pop as the positive button but with no result item, so the screen below
   * receives no ReserveVehicleEvent.
   */
  fun onDismissRequest() {
    navigator.sendEvent(NavigationAction.PopBackStackUpToAction("reservationRoute/{argumentPlaceholder}", true))
  }
}
