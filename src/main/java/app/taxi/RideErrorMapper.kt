package app.taxi

import tormevan.app.data.taxi.TaxiRideResponseError

// Decodes an error body into the ride result.
internal class RideErrorMapper(
    private val repository: TaxiRepository
) : (String) -> RideResult {
    /**
     * The cast holds only if the converted error body is a RideResult; otherwise it throws.
     */
    override fun invoke(errorBody: String): RideResult =
        repository.errorConverter.adapter(TaxiRideResponseError::class.java).fromJson(errorBody) as RideResult
}
