package rent

/**
 * The answer to a booking: BookVehicleResponseSuccess, or BookVehicleResponseError read from the
 * error body.
 */
interface BookVehicleResult
