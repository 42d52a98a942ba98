package tormevan.app.ui.screens.reservationcancel

import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import json.ArgumentCodec
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.LocalizationFetcher

class CancelReservationViewModel(
    savedStateHandle: SavedStateHandle,
    val dispatcher: LocalizationFetcher,
    val navigator: Navigator,
) : ViewModel() {

  /**
   * A missing argumentPlaceholder throws during construction.
   */
  val args: CancelReservationArgs = s1_2.d(
      Moshi.Builder(),
      CancelReservationArgs::class.java,
      ArgumentCodec.decode(
          savedStateHandle.get<String>("argumentPlaceholder")
              ?: throw Throwable("argumentPlaceholder not set")
      )
  ) as CancelReservationArgs

  /**
   * The timer runs in viewModelScope, so it stops when the view model is cleared.
   */
  init {
    viewModelScope.launch {
      // The expiry is on the elapsedRealtime clock, so subtracting the current elapsedRealtime
      // gives the remaining milliseconds; for example 90000 minus 60000 leaves a 30000 ms delay.
      val timeLeft = args.reservationExpirationRealtime - SystemClock.elapsedRealtime()
      // A deadline already passed skips the delay and navigates right away.
      if (timeLeft > 0) {
        delay(timeLeft)
      }
      openCancelRoute()
    }
  }

  fun openCancelRoute() {
    navigator.sendEvent(
        NavigationAction.PopBackStackUpToAction("cancelReservationRoute/{argumentPlaceholder}", true)
    )
  }
}
