package tormevan.app.ui.screens.taxicancelbooking

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.ApiClientHolder
import arguments.ArgumentCodec
import com.onesignal.s1_2
import flowextensions.asStateFlowHolder
import flowfactory.MutableStateFlowFactory
import com.squareup.moshi.Moshi
import app.navigation.Navigator
import app.network.LocalizationFetcher
import app.taxi.TaxiRepository

class CancelTaxiBookingViewModel(
  savedStateHandle: SavedStateHandle,
  private val repository: LocalizationFetcher,
  private val navigator: Navigator,
  private val ridesRepository: ApiClientHolder,
  private val cancelUseCase: TaxiRepository
) : ViewModel() {

  /**
   * Decoded once when the view model is created; a missing argument throws at construction.
   */
  val args: CancelTaxiBookingArgs =
    (savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"))
      .let { encoded ->
        ArgumentCodec.decode(encoded)
      }
      .let { json ->
        s1_2.d(Moshi.Builder(), CancelTaxiBookingArgs::class.java, json)
      }
  /**
   * Starts false, before any request has been made.
   */
  private val mutableIsLoading = MutableStateFlowFactory.create(false)
  val isLoading = mutableIsLoading.asStateFlowHolder()
}
