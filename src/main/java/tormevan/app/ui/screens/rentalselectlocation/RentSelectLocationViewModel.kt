/*
 * Backs the zone-choosing list. Its arguments come from a percent-encoded JSON string in saved
 * state. Back and item clicks both pop the same route, and an item click also attaches the chosen
 * zone as a result.
 */
package tormevan.app.ui.screens.rentalselectlocation

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.rental2.RentSelectLocationResult
import core.data.localization.LocalizationFlowProvider
import com.squareup.moshi.Moshi

class RentSelectLocationViewModel(
    savedStateHandle: SavedStateHandle,
    val localizationRepository: LocalizationFlowProvider,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Runs when the view model is built: it throws if the key is missing, and the cast fails if
     * the decoded text is the JSON literal null.
     */
    val locationArgs: RentSelectLocationArgs = Moshi.Builder().build().adapter(RentSelectLocationArgs::class.java).fromJson(
        Uri.decode(
            savedStateHandle.get<String>("argumentPlaceholder")
                ?: throw Throwable("argumentPlaceholder not set"),
        ),
    ) as RentSelectLocationArgs

    fun onBackButtonClick() {
        navigator.sendEvent(NavigationAction.PopBackStackUpToAction(ROUTE, true))
    }

    /**
     * Closes the list and hands the chosen zone, as pick-up or return location, to the screen below.
     */
    fun onListItemClick(zoneId: Int) {
        // The result carries the zone id and the args' pickupLocation under
        // "RentSelectLocationNavigationResult".
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                ROUTE,
                true,
                NavigationAction.NavigationResultItem(
                    RentSelectLocationResult(zoneId, locationArgs.pickupLocation),
                    "RentSelectLocationNavigationResult",
                ),
            )
        )
    }

    private companion object {
        /**
         * The literal "{argumentPlaceholder}" stays in the string, so this is the route pattern
         * rather than a filled-in path.
         */
        const val ROUTE = "rentSelectLocationRoute/{argumentPlaceholder}"
    }
}
