package app.taxi

/**
 * All four strings are sent as given, in this order.
 */
internal suspend fun RequestRideCall(repository: TaxiRepository, pickup: String, dropoff: String, taxiOption: String, paymentMethod: String) =
        repository.api
            .requestRide(pickup, dropoff, taxiOption, paymentMethod)
