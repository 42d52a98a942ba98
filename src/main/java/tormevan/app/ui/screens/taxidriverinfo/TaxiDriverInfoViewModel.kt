package tormevan.app.ui.screens.taxidriverinfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import decoding.StringDecoder
import fetch.Fetcher
import flows.toViewState
import json.parseJson
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import app.navigation.Navigator
import app.taxi.TaxiRepository

class TaxiDriverInfoViewModel(
	taxiRepository: TaxiRepository,
	savedStateHandle: SavedStateHandle,
	private val navigator: Navigator,
) : ViewModel() {
	/**
	 * Throws during construction if the encoded "argumentPlaceholder" string is missing.
	 */
	private val args = savedStateHandle
		.get<String>("argumentPlaceholder")
		.let { it ?: throw Throwable("argumentPlaceholder not set") }
		.let(StringDecoder::decode)
		.let { parseJson(Moshi.Builder(), TaxiDriverInfoArgs::class.java, it) }
	/**
	 * stateIn keeps the fetch alive 5000 ms after the last subscriber leaves, so a brief
	 * recomposition or rotation does not restart it; it is null until the first state arrives.
	 */
	val driverInfo = Fetcher(
		fetch = { taxiRepository.getDriverInfo(args.rideId) },
		analytics = taxiRepository.analytics,
		refresh = { taxiRepository.refreshDriverInfo() },
	).flow
		.toViewState()
		.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
}
