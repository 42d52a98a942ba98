package app.vehicle.model

/**
 * An answer to a start-ride request: StartRideResponseSuccess, or StartRideResponseError read
 * from the error body.
 */
interface StartRideResponse
