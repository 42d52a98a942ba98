/*
 * Decodes the screen's JSON navigation argument into vehicle ids and asks the repository for the
 * CalvaRio response for them. Each response is exposed as a Success state, and the flow starts
 * from Loading. The click handlers turn user actions into navigation events for the navigator,
 * either going back or opening subscriptions.
 */
package tormevan.app.ui.screens.calvario

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arguments.decodeArgument
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import com.squareup.moshi.Moshi
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.subscription.ui.SubscriptionRoute
import app.network.LocalizationFetcher
import tormevan.app.data.vehicle.CalvaRioResponse
import app.vehicle.model.VehicleRepository
import tormevan.app.ui.screens.subscriptions.SubscriptionArgs

class CalvaRioViewModel(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val localizationFetcher: LocalizationFetcher,
    repository: VehicleRepository,
) : ViewModel() {

    /**
     * It is assigned once in init, and collectors see Loading until the repository flow emits.
     */
    val calvaRioUiState: StateFlow<CalvaRioUiState>

    init {
        // The argument is required, so construction fails with a Throwable when it is not set.
        val argument = savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")
        val json = decodeArgument(argument)
        // Moshi finds the generated CalvaRioArgsJsonAdapter through the JsonClass annotation, and
        // if the JSON decodes to null the cast throws.
        val args = Moshi.Builder().build().adapter(CalvaRioArgs::class.java).fromJson(json) as CalvaRioArgs

        // Each emission is mapped: the additionalInfo lines are joined with newlines, and a
        // missing subscription flag becomes false. stateIn keeps the upstream collected while
        // subscribers exist and for 5 seconds after the last one leaves.
        calvaRioUiState = repository.getCalvaRio(
                        vehicleId = args.vehicleId,
                        vehicleModelId = args.vehicleModelId
                    ).map { response: CalvaRioResponse ->
                    CalvaRioUiState.Success(
                        priceGroups = response.priceGroups,
                        additionalInfo = response.additionalInfo.joinToString("\n"),
                        subscriptionApplied = response.subscriptionApplied ?: false,
                        subscriptionAvailable = response.subscriptionAvailable ?: false,
                        subscriptionSubAccountId = response.subscriptionSubAccountId,
                        increasedPrice = response.increasedPrice,
                        decreasedPrice = response.decreasedPrice
                    )
                }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            CalvaRioUiState.Loading
        )
    }

    fun onCloseButtonClick() {
        navigator.sendEvent(NavigationAction.NavigateUpAction)
    }

    /** Opens the subscriptions of the area the pricing named (any area when it named none). */
    fun onSubscriptionButtonClick(subAccountId: Int?) {
        navigator.sendEvent(SubscriptionRoute(SubscriptionArgs(subAccountId)))
    }
}
