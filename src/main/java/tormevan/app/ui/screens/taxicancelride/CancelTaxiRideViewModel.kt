/*
 * Backs the ride-cancel confirmation. On construction it reads the ride id from the saved
 * navigation argument, and it exposes a loading flag as a read-only flow. On the positive button
 * it passes start, request, success and finish steps to ioDispatcher.launchRequest in
 * viewModelScope, so the work is tied to this ViewModel's lifetime.
 */
package tormevan.app.ui.screens.taxicancelride

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cancelride.CancelRideConfirmContinuation
import cancelride.CancelRideResultNavigation
import cancelride.ConfirmCancelRideCoroutine
import cancelride.HideDialogAction
import api.ApiClientHolder
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import app.taxi.TaxiRepository

class CancelTaxiRideViewModel(
	savedStateHandle: SavedStateHandle,
	val rideRepository: LocalizationFlowProvider,
	val navigator: Navigator,
	private val ioDispatcher: ApiClientHolder,
	val analytics: TaxiRepository,
) : ViewModel() {
	/**
	 * Construction throws a Throwable when the argument key is absent. Otherwise the value is
	 * URI-decoded and parsed by Moshi, which uses the generated CancelTaxiRideArgsJsonAdapter, so
	 * a missing or null rideId also throws here.
	 */
	val args = savedStateHandle
		.get<String>("argumentPlaceholder")
		.let { it ?: throw Throwable("argumentPlaceholder not set") }
		.let(Uri::decode)
		.let { Moshi.Builder().build().adapter(CancelTaxiRideArgs::class.java).fromJson(it) as CancelTaxiRideArgs }
	/**
	 * Starts false; only isLoading is meant for readers, as a read-only view of the same value.
	 */
	val loadingState = MutableStateFlow(false)
	val isLoading = loadingState.asStateFlow()

	/**
	 * Confirms the cancellation: loading shows while the ride is cancelled, then the screen closes
	 * and home gets the cancelled result; a failure shows the API error dialog instead.
	 */
	@Suppress("UNCHECKED_CAST")
	fun onPositiveButtonClick() {
		// The start and success steps are objects cast to suspend function types, which is why the
		// unchecked-cast warning is suppressed.
		ioDispatcher.launchRequest(
			viewModelScope,
			onStart = CancelRideConfirmContinuation(this, null) as suspend () -> Unit,
			request = { ConfirmCancelRideCoroutine(this) },
			onSuccess = CancelRideResultNavigation(this, null) as suspend (Unit) -> Unit,
			onFinish = { HideDialogAction(this)() },
		)
	}
}
