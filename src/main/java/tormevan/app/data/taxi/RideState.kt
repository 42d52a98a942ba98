package tormevan.app.data.taxi

/** Where a ride stands, as the ride card reads it: the ride's [RideStatus]. */
typealias RideState = RideStatus
