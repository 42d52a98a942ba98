/*
 * Drives the cancel-reservation dialog: it decodes CancelReservationArgs from saved state. On
 * creation it starts a coroutine that waits until the expiration time and then pops the route. The
 * positive button pops the same route with a DialogResult item under
 * CancelReservationNavigationResult, so either the timer or the click removes the dialog. Because
 * the timer runs in viewModelScope, it is cancelled when the view model is cleared.
 */
package tormevan.app.ui.screens.reservationcancel

import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.NavigationAction
import app.navigation.Navigator
import dialog.DialogResult
import core.data.localization.LocalizationFlowProvider

class CancelReservationViewModel(
    savedStateHandle: SavedStateHandle,
    val dispatcher: LocalizationFlowProvider,
    val navigator: Navigator,
) : ViewModel() {

  val args: CancelReservationArgs = Moshi.Builder().build().adapter(CancelReservationArgs::class.java).fromJson(
      Uri.decode(
          savedStateHandle.get<String>("argumentPlaceholder")
              ?: throw Throwable("argumentPlaceholder not set")
      )
  ) as CancelReservationArgs

  init {
    viewModelScope.launch {
      // The expiration is measured on the elapsedRealtime clock, so the two values compare
      // directly; for example, an expiration of 90_000 at a current time of 60_000 waits 30_000
      // ms.
      val timeLeft = args.reservationExpirationRealtime - SystemClock.elapsedRealtime()
      // If the time has already passed or is exactly due, the delay is skipped and the route pops
      // at once.
      if (timeLeft > 0) {
        delay(timeLeft)
      }
      openCancelRoute()
    }
  }

  /**
   * Pops without a result item, so the screen below gets no cancellation request.
   */
  fun openCancelRoute() {
    navigator.sendEvent(
        NavigationAction.PopBackStackUpToAction("cancelReservationRoute/{argumentPlaceholder}", true)
    )
  }

  /**
   * Closes the dialog and asks the screen below it to cancel the reservation.
   */
  fun onPositiveButtonClick() {
    navigator.sendEvent(
        NavigationAction.PopBackStackUpToAction(
            "cancelReservationRoute/{argumentPlaceholder}",
            true,
            NavigationAction.NavigationResultItem(DialogResult, "CancelReservationNavigationResult"),
        )
    )
  }
}
