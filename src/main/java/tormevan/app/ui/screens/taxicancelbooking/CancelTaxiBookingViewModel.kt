/*
 * Backs the dialog that cancels a scheduled taxi ride. It decodes the ride id from saved state and
 * exposes a loading flag. On confirm it passes a cancel request for that id to the request
 * launcher, along with start, success and finish callbacks.
 */
package tormevan.app.ui.screens.taxicancelbooking

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.taxicancel.CancelTaxiBookingClickCoroutine
import app.ui.taxicancel.CancelTaxiBookingResultCoroutine
import fetch.Fetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import tormevan.app.data.taxi.TaxiCancelScheduledRideResponse
import api.ApiClientHolder
import com.squareup.moshi.Moshi
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import app.taxi.TaxiRepository

class CancelTaxiBookingViewModel(
  savedStateHandle: SavedStateHandle,
  val repository: LocalizationFlowProvider,
  val navigator: Navigator,
  private val ridesRepository: ApiClientHolder,
  private val cancelUseCase: TaxiRepository
) : ViewModel() {

  /**
   * The ride id arrives URL-encoded under argumentPlaceholder, and a missing argument throws while
   * the view model is built.
   */
  val args: CancelTaxiBookingArgs =
    (savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"))
      .let { encoded ->
        Uri.decode(encoded)
      }
      .let { json ->
        Moshi.Builder().build().adapter(CancelTaxiBookingArgs::class.java).fromJson(json) as CancelTaxiBookingArgs
      }
  /**
   * This is the writable flag; the screen reads isLoading, and onFinish sets it back to false.
   */
  val mutableIsLoading = MutableStateFlow(false)
  val isLoading = mutableIsLoading.asStateFlow()

  /**
   * Cancels the booking: loading shows while the request runs, then home gets the result and the
   * dialog closes; a failure shows the API error dialog instead.
   */
  @Suppress("UNCHECKED_CAST")
  fun onPositiveButtonClick() {
    // The request asks the API to cancel the ride with args.rideId on the repository's dispatcher,
    // with the repository's retry given as the fallback source. first() suspends until the Fetcher
    // flow emits once and returns that value as the response passed to onSuccess.
    ridesRepository.launchRequest(
      viewModelScope,
      onStart = CancelTaxiBookingClickCoroutine(this, null) as suspend () -> Unit,
      request = {
        Fetcher(
          fetchSource = { cancelUseCase.api.cancelScheduledRide(args.rideId) },
          dispatcher = cancelUseCase.dispatcher,
          fallbackSource = { cancelUseCase.retry.execute() },
        ).flow.first()
      },
      onSuccess = CancelTaxiBookingResultCoroutine(this, null) as suspend (TaxiCancelScheduledRideResponse) -> Unit,
      onFinish = { mutableIsLoading.value = false },
    )
  }
}
