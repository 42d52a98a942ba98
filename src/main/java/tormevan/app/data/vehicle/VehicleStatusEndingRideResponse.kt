/*
 * Declares the ending-ride status payload, in which every field may be omitted; end_ride_photos is
 * read as nested string lists and defaults to empty.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class VehicleStatusEndingRideResponse(
    @param:Json(name = "message")
    public val message: String? = null,
    @param:Json(name = "scooter")
    public val vehicle: Vehicle? = null,
    @param:Json(name = "is_available")
    public val isAvailable: Boolean? = null,
    @param:Json(name = "end_ride_photos")
    public val cydeZoTexts: List<List<String>> = emptyList(),
)
