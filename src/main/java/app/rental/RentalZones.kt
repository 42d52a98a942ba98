/*
 * Pairs the optional start and end zone ids of a rental.
 */
package app.rental

data class RentalZones(
    val startZoneId: Int?,
    val endZoneId: Int?
)
