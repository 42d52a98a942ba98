package app.taxi

import tormevan.app.data.taxi.TaxiRequestRideResponseError

// Decodes an error body into the request-ride result.
internal class RequestRideErrorMapper(
    private val repository: TaxiRepository
) : (String) -> TaxiRequestRideResponse {
    /**
     * The cast holds only if the converted error body is a TaxiRequestRideResponse; otherwise it throws.
     */
    override fun invoke(errorBody: String): TaxiRequestRideResponse =
        repository.errorConverter.adapter(TaxiRequestRideResponseError::class.java).fromJson(errorBody) as TaxiRequestRideResponse
}
