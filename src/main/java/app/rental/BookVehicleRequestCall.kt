/*
 * Starts a vehicle booking from the chosen zones, dates and the view model's current selections,
 * and suspends until the first result arrives. BookVehicleCall is wrapped in a Fetcher that runs
 * in the repository's scope, with BookVehicleErrorMapper and BookVehicleFallback alongside it.
 */
package app.rental

import fetch.Fetcher
import kotlinx.coroutines.flow.first
import rent.BookVehicleCall
import rent.BookVehicleErrorMapper
import rent.BookVehicleFallback
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class BookVehicleRequestCall(
    private val viewModel: RentalHomeViewModel,
    private val request: RentalZones,
    private val paymentInfo: RentalDates,
) {
    /**
     * Both zone ids and the selected vehicle model must be set, or the non-null assertions throw;
     * the payment method may be null. first() throws if the flow completes without emitting, and
     * the caller must cast the untyped result.
     */
    suspend operator fun invoke(): Any? {
        val repository = viewModel.rentalRepository
        val call =
            BookVehicleCall(
                repository,
                request.startZoneId!!,
                request.endZoneId!!,
                paymentInfo.startDate,
                paymentInfo.endDate,
                viewModel.rentVehicleModelState.value!!.id,
                viewModel.allowedAddonIdsState.value.toList(),
                viewModel.selectedPaymentMethodState.value?.id,
            )
        // Runs the booking call through a fetcher with error mapping and fallback, then awaits its result
        return (
            Fetcher(call, repository.scope, BookVehicleErrorMapper(repository), BookVehicleFallback(repository))
                .flow.first()
        )
    }
}
