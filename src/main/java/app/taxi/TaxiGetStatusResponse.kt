package app.taxi

/**
 * An answer to a taxi status request: TaxiGetStatusResponseSuccess or TaxiGetStatusResponseError.
 */
interface TaxiGetStatusResponse
