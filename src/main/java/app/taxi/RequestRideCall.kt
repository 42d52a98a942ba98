package app.taxi

/**
 * All four values are sent as given: the places' tokens, the class, and the scheduled date and
 * time (null for a ride now).
 */
internal suspend fun RequestRideCall(repository: TaxiRepository, places: List<String>, taxiClassId: Int, date: String?, time: String?) =
        repository.api
            .requestRide(mapOf("places" to places, "taxi_class_id" to taxiClassId, "date" to date, "time" to time))
