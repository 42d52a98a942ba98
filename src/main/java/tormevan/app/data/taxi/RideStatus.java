package tormevan.app.data.taxi;

import com.squareup.moshi.Json;

/**
 * Where a taxi ride stands. The order matters: the taxi home reads RideAccepted (3),
 * DriverArrived (5) and RideStarted (6) by ordinal as the statuses of an active ride.
 */
public enum RideStatus {
    @Json(name = "SCHEDULED") Scheduled,
    @Json(name = "RIDE_REQUESTED") RideRequested,
    @Json(name = "CANCELLED") RideCanceled,
    @Json(name = "RIDE_ACCEPTED") RideAccepted,
    @Json(name = "NO_DRIVER_FOUND") NoDriverFound,
    @Json(name = "DRIVER_ARRIVED") DriverArrived,
    @Json(name = "RIDE_STARTED") RideStarted,
    @Json(name = "ENDED") RideEnded
}
