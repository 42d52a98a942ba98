/*
 * Drives the ride history details screen: it reads RideHistoryDetailsArgs from saved state and
 * exposes the repository's details for that ride as a StateFlow. It also runs the invoice
 * download. A download first sets the loading flag; the request then fetches the invoice, opens it
 * on success and runs ResetDialogFlag when finished.
 */
package tormevan.app.ui.screens.ridehistorydetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import arguments.parseArgument
import history.HistoryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import app.navigation.Navigator
import app.navigation.NavigationAction
import app.ridehistory.map.InvoiceDownloadCoroutine
import app.ridehistory.map.InvoiceOpenCoroutine
import app.ridehistory.map.ResetDialogFlag
import app.navigation.ToastManager
import core.data.localization.LocalizationFlowProvider

class RideHistoryDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: HistoryRepository,
    val navigator: Navigator,
    val dispatcher: LocalizationFlowProvider,
    val errorReporter: ApiClientHolder,
    val eventHandler: ToastManager,
) : ViewModel() {

  val args: RideHistoryDetailsArgs = savedStateHandle.parseArgument()

  /**
   * Starts as null until the repository emits. The upstream is collected only while observed and
   * is kept for 5 s after the last subscriber leaves, so a brief resubscription does not restart
   * the query.
   */
  val details =
      repository.getRideHistoryDetails(args.rideId, args.controlFlow)
          .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

  /**
   * Writable source behind isLoading; the view exposes the read-only view of it.
   */
  val loadingState = MutableStateFlow(false)

  val isLoading: StateFlow<Boolean> = loadingState.asStateFlow()

  fun onBackButtonPressed() = navigator.sendEvent(NavigationAction.NavigateUpAction)

  /** Downloads the ride's invoice and opens it in a PDF viewer; the button shows loading meanwhile. */
  fun onDownloadInvoiceButtonClick(url: String) {
      // Set before the request starts so the loading state shows immediately.
      loadingState.value = true
      // onSuccess receives the downloaded result as it; onFinish is a separate callback from
      // onSuccess.
      errorReporter.launchRequest(
          viewModelScope,
          request = { InvoiceDownloadCoroutine(this, url)() },
          onSuccess = { InvoiceOpenCoroutine(this)(it) },
          onFinish = { ResetDialogFlag(this)() },
      )
  }
}
