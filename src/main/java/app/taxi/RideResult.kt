package app.taxi

/**
 * An answer to a taxi ride fetch: TaxiRideResponseSuccess or TaxiRideResponseError.
 */
interface RideResult
