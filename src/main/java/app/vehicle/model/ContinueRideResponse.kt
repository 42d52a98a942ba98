package app.vehicle.model

/**
 * An answer to a continue-ride (unpause) request: ContinueRideResponseSuccess, or
 * ContinueRideResponseError read from the error body.
 */
interface ContinueRideResponse
