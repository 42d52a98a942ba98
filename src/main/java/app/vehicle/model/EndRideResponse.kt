package app.vehicle.model

/**
 * An answer to an end-ride or location-update request; EndRideResponseError is the error form.
 */
interface EndRideResponse
