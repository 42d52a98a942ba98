package app.taxi

/**
 * An answer to a taxi ride request: TaxiRequestRideResponseSuccess or TaxiRequestRideResponseError.
 */
interface TaxiRequestRideResponse
