/*
 * Shows a ride's driver information. The ride id comes from the navigation argument, and a Fetcher
 * built on the taxi repository supplies the data as a flow. The back button asks the navigator to
 * pop the back stack up to this screen's route.
 */
package tormevan.app.ui.screens.taxidriverinfo

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import fetch.Fetcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.taxi.TaxiRepository

class TaxiDriverInfoViewModel(
	taxiRepository: TaxiRepository,
	savedStateHandle: SavedStateHandle,
	private val navigator: Navigator,
) : ViewModel() {
	val args = savedStateHandle
		.get<String>("argumentPlaceholder")
		.let { it ?: throw Throwable("argumentPlaceholder not set") }
		.let(Uri::decode)
		.let { Moshi.Builder().build().adapter(TaxiDriverInfoArgs::class.java).fromJson(it) as TaxiDriverInfoArgs }
	/**
	 * The state starts as null. The upstream stays collected for five seconds after the last
	 * subscriber leaves, so a brief stop does not restart the fetch.
	 */
	val driverInfo = Fetcher(
		fetchSource = { taxiRepository.getDriverInfo(args.rideId) },
		dispatcher = taxiRepository.dispatcher,
		fallbackSource = { taxiRepository.refreshDriverInfo() },
	).flow
		.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

	fun onBackButtonClick() {
		navigator.sendEvent(NavigationAction.PopBackStackUpToAction("taxiDriverInfoRoute/{argumentPlaceholder}", true))
	}
}
