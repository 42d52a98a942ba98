package app.taxi

/**
 * An answer to a taxi classes request: TaxiClassesResponseSuccess or, from an error body,
 * TaxiClassesResponseError.
 */
interface TaxiClassesResult
