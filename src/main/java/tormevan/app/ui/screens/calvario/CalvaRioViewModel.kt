package tormevan.app.ui.screens.calvario

import androidx.activity.ResultFlows
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import arguments.ArgumentCodec
import flow.SharingStarted
import flow.StateFlow
import flowutil.FlowHelpers
import com.squareup.moshi.Moshi
import app.navigation.Navigator
import app.network.LocalizationFetcher
import tormevan.app.data.vehicle.CalvaRioResponse
import app.barcode.ComposeHelpers
import app.vehicle.model.VehicleRepository

/**
 * Decodes navigation arguments from saved state and exposes the pricing request as UI state.
 */
class CalvaRioViewModel(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val localizationFetcher: LocalizationFetcher,
    repository: VehicleRepository,
) : ViewModel() {

    val calvaRioUiState: StateFlow<CalvaRioUiState>

    init {
        // Missing arguments are treated as a programming error and abort construction.
        val argument = savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")
        val json = ArgumentCodec.decode(argument)
        // The cast fails if the decoded JSON is the literal null.
        val args = Moshi.Builder().build().adapter(CalvaRioArgs::class.java).fromJson(json) as CalvaRioArgs

        // Starts as Loading, stays shared for five seconds after the last subscriber leaves so
        // configuration changes do not refetch.
        calvaRioUiState = FlowHelpers.stateIn(
            FlowHelpers.mapEach(
                { response: CalvaRioResponse ->
                    CalvaRioUiState.Success(
                        priceGroups = response.priceGroups,
                        additionalInfo = response.additionalInfo.joinToString("\n"),
                        subscriptionApplied = response.subscriptionApplied ?: false,
                        subscriptionAvailable = response.subscriptionAvailable ?: false,
                        subscriptionSubAccountId = response.subscriptionSubAccountId,
                        increasedPrice = response.increasedPrice,
                        decreasedPrice = response.decreasedPrice
                    )
                },
                ResultFlows.dataOf(
                    repository.getCalvaRio(
                        vehicleId = args.vehicleId,
                        vehicleModelId = args.vehicleModelId
                    )
                )
            ),
            ComposeHelpers.scopeOf(this),
            SharingStarted.WhileSubscribed(5_000),
            CalvaRioUiState.Loading
        )
    }
}
