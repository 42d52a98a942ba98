package tormevan.app.ui.screens.taxicancelride

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.ApiClientHolder
import com.squareup.moshi.Moshi
import decoding.StringDecoder
import json.parseJson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation.Navigator
import app.network.LocalizationFetcher
import app.taxi.TaxiRepository

class CancelTaxiRideViewModel(
	savedStateHandle: SavedStateHandle,
	private val rideRepository: LocalizationFetcher,
	private val navigator: Navigator,
	private val ioDispatcher: ApiClientHolder,
	private val analytics: TaxiRepository,
) : ViewModel() {
	/**
	 * Navigation passes the args as an encoded JSON string under "argumentPlaceholder"; if it is
	 * absent, construction throws and the screen cannot start.
	 */
	private val args = savedStateHandle
		.get<String>("argumentPlaceholder")
		.let { it ?: throw Throwable("argumentPlaceholder not set") }
		.let(StringDecoder::decode)
		.let { parseJson(Moshi.Builder(), CancelTaxiRideArgs::class.java, it) }
	/**
	 * Starts false, so the screen shows no progress until some action sets it.
	 */
	private val loadingState = MutableStateFlow(false)
	val isLoading = loadingState.asStateFlow()
}
