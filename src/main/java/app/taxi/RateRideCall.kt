/*
 * Sends the rating, ride id and comment to the API unchanged and in that order.
 */
package app.taxi

internal suspend fun RateRideCall(repository: TaxiRepository, rating: Int, rideId: Int, comment: String) =
    repository.api.rateRide(rating,rideId,comment)
