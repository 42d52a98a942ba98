package tormevan.app.ui.screens.reservation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import json.ArgumentCodec
import app.navigation.Navigator
import app.network.LocalizationFetcher

class ReservationViewModel(
    savedStateHandle: SavedStateHandle,
    val dispatcher: LocalizationFetcher,
    val navigator: Navigator,
) : ViewModel() {

  /**
   * The navigation argument is a string, decoded by ArgumentCodec and then parsed as
   * ReservationArgs; a missing argument throws while the view model is being built.
   */
  val args: ReservationArgs = s1_2.d(
      Moshi.Builder(),
      ReservationArgs::class.java,
      ArgumentCodec.decode(
          savedStateHandle.get<String>("argumentPlaceholder")
              ?: throw Throwable("argumentPlaceholder not set")
      )
  ) as ReservationArgs
}
