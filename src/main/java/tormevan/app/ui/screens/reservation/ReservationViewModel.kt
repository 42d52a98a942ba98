package tormevan.app.ui.screens.reservation

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider

class ReservationViewModel(
    savedStateHandle: SavedStateHandle,
    val dispatcher: LocalizationFlowProvider,
    val navigator: Navigator,
) : ViewModel() {

  /**
   * The navigation argument is a string, decoded by ArgumentCodec and then parsed as
   * ReservationArgs; a missing argument throws while the view model is being built.
   */
  val args: ReservationArgs = Moshi.Builder().build().adapter(ReservationArgs::class.java).fromJson(
      Uri.decode(
          savedStateHandle.get<String>("argumentPlaceholder")
              ?: throw Throwable("argumentPlaceholder not set")
      )
  ) as ReservationArgs
}
